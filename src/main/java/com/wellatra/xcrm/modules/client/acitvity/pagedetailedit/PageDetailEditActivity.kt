/*
 * Declares the detail-edit screen mostly through annotations, which name the presenter, the UI
 * models and the view models for BaseMvpvmActivity to use. The class body only supplies the
 * layout, so all page behaviour comes from the classes listed in the annotations.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetailedit

import com.wellatra.xcrm.common.view.multiplexfieldcomponents.uimodel.FieldComponentUIModel
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewmodel.FieldComponentViewModel
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter.PageDetailEditPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.viewmodel.PageDetailEditViewModel

@KPresenter(
    PageDetailEditPresenter::class
)
/**
 * Each list pairs the page's own class with the shared field-component class of the same kind.
 */
@KUiModels(
    PageDetailEditUIModel::class,
    FieldComponentUIModel::class
)
@KViewModels(PageDetailEditViewModel::class, FieldComponentViewModel::class)
class PageDetailEditActivity : BaseMvpvmActivity() {
    /**
     * Supplies the layout resource that the base activity shows for this screen.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_detail_edit
    }

}
