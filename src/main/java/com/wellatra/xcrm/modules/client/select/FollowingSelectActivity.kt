/*
 * Screen for picking a follow-up entry: it names its presenter, UI model and view model classes
 * through the reflect annotations, and only supplies the layout. Everything else it does is
 * inherited from BaseMvpvmActivity.
 */
package com.wellatra.xcrm.modules.client.select

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.select.presenter.FollowingSelectPresenter
import com.wellatra.xcrm.modules.client.select.uimodel.FollowingSelectUIModel
import com.wellatra.xcrm.modules.client.select.viewmodel.FollowingSelectViewModel

@KPresenter(FollowingSelectPresenter::class)
@KUiModels(FollowingSelectUIModel::class)
@KViewModels(FollowingSelectViewModel::class)
class FollowingSelectActivity : BaseMvpvmActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_following_select
    }
}
