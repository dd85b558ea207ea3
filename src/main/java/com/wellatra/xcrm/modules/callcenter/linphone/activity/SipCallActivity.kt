/*
 * A call screen with no logic of its own: its annotations name the presenter, UI model and view
 * model it works with, and it only supplies the call_activity layout.
 */
package com.wellatra.xcrm.modules.callcenter.linphone.activity

import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.base.BasePluginMvpvmActivity

/**
 * The SIP call screen (route /callcenter/sipwindow), opened by SipActivityManager for a call out,
 * a call in and from the floating window; the route's CallPhoneInfo says which call.
 */
@KPresenter(SipCallPresenter::class)
@KUiModels(SipCallUIModel::class)
@KViewModels(SipCallViewModel::class)
class SipCallActivity : BasePluginMvpvmActivity() {
    override fun getLayoutResId(): Int = R.layout.call_activity
}
