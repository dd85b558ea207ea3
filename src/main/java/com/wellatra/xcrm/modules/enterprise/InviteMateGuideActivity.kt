/*
 * Guide screen for inviting mates, built on BaseMvpvmActivity. It overrides only the layout. Its
 * behaviour comes from the presenter, UI model and view model declared on the class.
 */
package com.wellatra.xcrm.modules.enterprise

import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.enterprise.presenter.InviteMateGuidePresenter
import com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateGuideUIModel
import com.wellatra.xcrm.modules.enterprise.viewmodel.InviteMateGuideViewModel

/**
 * Names the InviteMateGuide presenter, UI model and view model for this activity.
 */
@KPresenter(InviteMateGuidePresenter::class)
@KUiModels(InviteMateGuideUIModel::class)
@KViewModels(InviteMateGuideViewModel::class)
class InviteMateGuideActivity : BaseMvpvmActivity() {
    /**
     * Fixed layout activity_invite_mate_guide.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_invite_mate_guide
    }
}
