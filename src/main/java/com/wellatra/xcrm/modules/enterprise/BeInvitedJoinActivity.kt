/*
 * Screen for joining after being invited, built on BaseMvpvmActivity. Apart from choosing its
 * layout, it defines no behaviour. Its presenter, UI model and view model are declared through the
 * class annotations.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.BeInvitedJoinPresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.BeInvitedJoinUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.BeInvitedJoinViewModel

/**
 * Binds the BeInvitedJoin presenter, UI model and view model classes to this activity.
 */
@KPresenter(BeInvitedJoinPresenter::class)
@KUiModels(BeInvitedJoinUIModel::class)
@KViewModels(BeInvitedJoinViewModel::class)
class BeInvitedJoinActivity : BaseMvpvmActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_be_invited_join
    }
}
