package com.wellatra.xcrm.modules.enterprise.presenter

import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityInviteMateGuideBinding

/**
 * 邀请指导
 */
class InviteMateGuidePresenter : BasePresenter<ActivityInviteMateGuideBinding>() {

}
