/*
 * Screen for choosing a way to join, built on BaseMvpvmActivity. The activity adds nothing beyond
 * its layout id. Its logic is in the annotated presenter, UI model and view model.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.SelectWayJoinPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.SelectWayJoinViewModel

/**
 * Ties SelectWayJoinPresenter, SelectWayJoinUIModel and SelectWayJoinViewModel to this screen.
 */
@KPresenter(SelectWayJoinPresenter::class)
@KUiModels(SelectWayJoinUIModel::class)
@KViewModels(SelectWayJoinViewModel::class)
class SelectWayJoinActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_select_way_join
    }
}
