/*
 * Shows a one-time offline notice after the user has been kicked out. On each resume it waits
 * until a login route or the one-key auth activity is in front. It then unregisters itself and
 * shows a dialog with the stored title and message. A flag shared by all instances prevents a
 * second dialog while one is open.
 */
package com.wellatra.xcrm.modules.login.dubbo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.onelogin.OneLoginSDK
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog

class LoginTip : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * The flag lives in the companion object, so every LoginTip shares it. It is set after
         * show and cleared on dismiss or when showing throws.
         */
        private var isDialogShowing = false
    }

    var kickedOfflineTipMsg: String? = null
    var kickedOfflineTipTitle: String? = null
    override fun onActivityResumed(activity: Activity) {
        showOfflineTipDialog(activity)
    }

    private fun showOfflineTipDialog(activity: Activity) {
        // A null message, an empty one, or the token-empty message means there is nothing to show,
        // and the listener stays registered.
        if (TextUtils.isEmpty(kickedOfflineTipMsg) || "token 为空" == kickedOfflineTipMsg) {
            //没有要展示的不需要监听
            return
        }
        val loginContent = kickedOfflineTipMsg
        // A null route class counts as not being a login page.
        val isLoginRoute = WRouter.getInstance().getRouteCls("/login/index")?.isInstance(activity)
                ?: false
        if (isLoginRoute || OneLoginSDK.getInstance().isAuthActivity(activity)) {
            // The listener unregisters before the showing check, so it stops firing even when a
            // dialog is already open.
            ApplicationWrapper.aInstance.application.unregisterActivityLifecycleCallbacks(this)
            if (isDialogShowing) return
            try {
                val dialog = UIAlertDialog(activity).apply {
                    title(kickedOfflineTipTitle ?: "下线通知")
                    message(loginContent)
                    leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().also {
                        it.txt = ""
                    })
                    rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().also {
                        it.txt = "确定"
                    })
                    setOnDismissListener {
                        isDialogShowing = false
                    }
                }
                dialog.show()
                isDialogShowing = true
            } catch (e: Exception) {
                e.printStackTrace()
                isDialogShowing = false
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
