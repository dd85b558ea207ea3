/*
 * Binds the invite-mate guide screen to its UI model with no behavior beyond what BaseViewModel
 * provides.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.InviteMateGuideUIModel

class InviteMateGuideViewModel(application: Application) : BaseViewModel<InviteMateGuideUIModel>(application)
