/*
 * Declares the create-page screen on the MVPVM base activity. Annotations name its view models, UI
 * models and presenter, and an override supplies its layout.
 */
package com.wellatra.xcrm.modules.client.acitvity.createPage

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.createPage.presenter.CreatePagePresenter
import com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel
import com.wellatra.xcrm.modules.client.acitvity.createPage.viewmodel.CreatePageViewModel

/**
 * The screen lists two view-model classes and two UI-model classes: its own, plus the shared
 * field-component ones. It has one presenter.
 */
@KViewModels(CreatePageViewModel::class, FieldComponentViewModel::class)
@KUiModels(CreatePageUIModel::class, FieldComponentUIModel::class)
@KPresenter(CreatePagePresenter::class)
class CreatePageActivity : BaseMvpvmActivity() {

    /**
     * Overrides the base-class hook that returns this screen's layout resource id.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_create_page
    }
}
