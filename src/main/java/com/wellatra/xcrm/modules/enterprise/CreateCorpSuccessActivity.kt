/*
 * Screen shown after a corp is created, built on BaseMvpvmActivity. It contributes only a layout
 * id. The annotated presenter, UI model and view model carry its behaviour.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.CreateCorpSuccessPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.CreateCorpSuccessUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.CreateCorpSuccessViewModel

/**
 * Declares the CreateCorpSuccess presenter, UI model and view model types for this screen.
 */
@KPresenter(CreateCorpSuccessPresenter::class)
@KUiModels(CreateCorpSuccessUIModel::class)
@KViewModels(CreateCorpSuccessViewModel::class)
class CreateCorpSuccessActivity : BaseMvpvmActivity() {
    /**
     * Always activity_create_corp_success.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_create_corp_success
    }
}
