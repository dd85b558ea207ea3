/*
 * Opens the to-do list screen. Apart from its layout, the page's behaviour comes from the
 * presenter, UI model and view model classes named in the annotations, which the BaseMvpvmActivity
 * framework uses.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PlanListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PlanListUIModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel.PlanListViewModel

/**
 * Function:代办列表
 */
@KPresenter(PlanListPresenter::class)
@KUiModels(PlanListUIModel::class)
@KViewModels(PlanListViewModel::class)
class PlanListActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_plan_list
}
