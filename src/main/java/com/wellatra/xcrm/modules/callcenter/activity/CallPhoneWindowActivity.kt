/*
 * A call window screen built on the plugin MVPVM base activity, with its presenter, UI model and
 * view model named by annotations. It swallows the Back key so the window stays open during a
 * call. hangUp lets other code end the call through the same path as tapping the hang-up button.
 */
package com.wellatra.xcrm.modules.callcenter.activity

import android.view.KeyEvent
import android.view.View

import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KPresenter
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KUiModels
import com.wellatra.xcrm.module_mvpvm.frame.util.reflect.KViewModels
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.activity.presenter.CallPhoneWindowPresenter
import com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel
import com.wellatra.xcrm.modules.callcenter.activity.viewmodel.CallPhoneWindowViewModel
import com.wellatra.xcrm.modules.callcenter.base.BasePluginMvpvmActivity

@KPresenter(CallPhoneWindowPresenter::class)
@KUiModels(CallPhoneWindowUIModel::class)
@KViewModels(CallPhoneWindowViewModel::class)
class CallPhoneWindowActivity : BasePluginMvpvmActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_call_phone_window

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            // Returning true for both down and up Back events stops them from reaching super, so
            // Back never closes this window.
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Simulating a click runs whatever listener the hang-up button has, so programmatic and manual
     * hang-ups share one code path.
     */
    fun hangUp() {
        findViewById<View>(R.id.hangUpButton).performClick()
    }
}
