/*
 * Hosts the login auth page in a transparent activity that lives only as long as that page does.
 * startActivity leaves the request, callbacks included, in a static slot, and onCreate takes it
 * and clears the slot. If no request is waiting, the activity finishes at once. The three flags
 * record whether the auth page is on top of this activity. After the page has opened and this
 * activity has paused, the next onResume means the page has closed.
 */
package com.wellatra.library.groups.onelogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import com.wellatra.library.groups.common.ApplicationWrapper

import java.io.Serializable

/**
 * des: 模拟授权页
 *  透明页面，打开后拉起一键登录授权页，授权页关闭后自身也关闭；
 *  拉起失败或用户返回时关闭自身。
 */
class OneLoginAuthActivity : AppCompatActivity() {

    //授权页已拉起
    private var authPageOpened = false
    //授权页已盖在本页之上
    private var authPageCovered = false
    //本页已进入暂停
    private var paused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the slot at once means a recreated instance finds null and finishes, rather
        // than reusing the same callbacks.
        val req = pendingRequest
        pendingRequest = null
        if (req == null) {
            finish()
            return
        }
        // The observer is added before the SDK call, so it sees this activity's lifecycle from
        // that point on.
        req.mockAuthLifecycle?.let {
            lifecycle.addObserver(it)
            it.init()
        }
        // The open callback can arrive before or after onPause: if the activity has already
        // paused, the page is marked as covering it here, and otherwise onPause marks it.
        OneLoginSDK.getInstance().openLoginAuth(
            req.authType,
            false,
            req.target,
            openAuthCallback = {
                authPageOpened = it.isSuccess
                if (authPageOpened && paused) authPageCovered = true
                req.openAuthCallback?.invoke(it)
                if (!it.isSuccess) finish()
            },
            userLoginCallback = {
                req.userLoginCallback?.invoke(it)
                if (it.isBack) finish()
            }
        )
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Example: the open succeeds, onPause marks the page as covering, the user closes the
        // page, and onResume then finishes this activity.
        if (authPageOpened) authPageCovered = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // 授权页关闭后回到本页
        if (authPageCovered) finish()
    }

    private class Request(
        val authType: Int,
        val target: Serializable?,
        val openAuthCallback: ((entity: OneLoginCallbackInfo) -> Unit)?,
        val userLoginCallback: ((entity: OneLoginCallbackInfo) -> Unit)?,
        val mockAuthLifecycle: OneLoginSDK.IMockAuthLifecycle?
    )

    companion object {
        //回调无法放进 Intent，由下一个打开的模拟授权页取走
        private var pendingRequest: Request? = null

        @JvmStatic
        fun startActivity(
            authType: Int,
            target: Serializable?,
            enterAnim: Int,
            exitAnim: Int,
            openAuthCallback: ((entity: OneLoginCallbackInfo) -> Unit)?,
            userLoginCallback: ((entity: OneLoginCallbackInfo) -> Unit)?,
            mockAuthLifecycle: OneLoginSDK.IMockAuthLifecycle?
        ) {
            // Only one request can wait at a time, so a second call made before the activity is
            // created replaces the first, and the first request's callbacks never run.
            pendingRequest = Request(authType, target, openAuthCallback, userLoginCallback, mockAuthLifecycle)
            // The top activity is preferred, and when only the application context is available
            // the intent gets FLAG_ACTIVITY_NEW_TASK below.
            val context = ApplicationWrapper.aInstance.commonActivityLifecycle.getTopActivity()
                ?: ApplicationWrapper.aInstance.application
            val intent = Intent(context, OneLoginAuthActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //-1 为不指定动画
            val options = if (enterAnim != -1 || exitAnim != -1) {
                // A -1 on one side is clamped to 0, meaning no animation for it, so enterAnim A
                // with exitAnim -1 gives (A, 0).
                ActivityOptionsCompat.makeCustomAnimation(context, maxOf(enterAnim, 0), maxOf(exitAnim, 0)).toBundle()
            } else null
            context.startActivity(intent, options)
        }
    }
}
