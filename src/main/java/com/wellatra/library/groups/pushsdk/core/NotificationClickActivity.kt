/*
 * Acts as a pass-through activity for notification clicks and links that open the app. On create
 * it reads the intent's "pushParamJson" extra and its data URI, and reports the click to PushSDK.
 * If a URI is present, it posts it on RxBus as an H5LinkAwakeEvent, then finishes without an exit
 * animation. If the instance is reused, onNewIntent handles the new intent the same way. On API 26
 * with a translucent or floating theme, orientation requests are dropped, and the cached
 * orientation is reset by reflection before super.onCreate.
 */
package com.wellatra.library.groups.pushsdk.core

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.pushsdk.event.H5LinkAwakeEvent

/**
 * 推送点击事件回调
 */
class NotificationClickActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // 修复8.0透明主题设置屏幕方向崩溃
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // This runs before super.onCreate, because on API 26 that call throws when a
            // translucent activity declares a fixed orientation.
            fixOrientation()
        }

        super.onCreate(savedInstanceState)
        val intent = getIntent()
        dealData(intent)

        // The activity shows no UI of its own, so it closes as soon as the intent is handled.
        finishNoAnim()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushSDK.getInstance().log("onNewIntent ====> ")
        if (intent != null) {
            dealData(intent)
        }
    }

    private fun dealData(intent: Intent) {
        val pushParamJson = intent.getStringExtra("pushParamJson")
        val uri = intent.data

        PushSDK.getInstance().log("推送Notification点击事件 ======> pushParamJson: $pushParamJson")
        PushSDK.getInstance().log("H5唤起App事件 ======> uri: $uri")

        // The click is reported even when the extra is null, as it is for a launch that carries
        // only a URI.
        PushSDK.getInstance().sendPushNotificationClickEvent(this, pushParamJson)

        if (uri != null) {
            // 通过RxBus转发H5唤起的uri
            RxBus.getInstance().post(H5LinkAwakeEvent(uri, uri.toString()))
        }
    }

    internal fun finishNoAnim() { //不使用系统自带的finish之后的滑动动画
        try {
            finish()
            // Passing 0, 0 right after finish suppresses the exit transition; any error is
            // swallowed and is printed only when debug logging is on.
            overridePendingTransition(0, 0)
        } catch (e: Throwable) {
            if (L.isIsDebug()) {
                e.printStackTrace()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        PushSDK.getInstance().log("onTouchEvent ====> ")
        // Any touch that reaches the activity finishes it again.
        finishNoAnim()
        return super.onTouchEvent(event)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Ignoring the request keeps the API 26 platform check from throwing for this
            // translucent activity.
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * 判断当前主题是否为透明、半透明或悬浮主题
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            // If this reflective lookup fails, the method returns false, and the orientation
            // workaround is skipped.
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val field = styleableClass.getField("Window")
            val styleable = field.get(null) as IntArray
            val ta = obtainStyledAttributes(styleable)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            // The hidden method is static, so it is invoked with a null receiver.
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    private fun fixOrientation(): Boolean {
        return try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o: ActivityInfo = field?.get(this) as ActivityInfo
            // With an unspecified orientation, the platform no longer treats this translucent
            // activity as requesting a fixed orientation.
            o?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
