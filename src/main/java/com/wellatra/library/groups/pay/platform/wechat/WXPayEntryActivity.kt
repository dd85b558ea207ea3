/*
 * A relay activity with no screen of its own. Each launch or new intent is passed to the Wechat
 * platform's handleIntent, and the activity then finishes at once without a transition animation.
 * On Android 8.0 only, when its window is translucent or floating, it resets and then blocks
 * orientation changes through reflection.
 */
package com.wellatra.library.groups.pay.platform.wechat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.wellatra.library.groups.pay.PaySDK

import java.lang.reflect.Field

class WXPayEntryActivity : AppCompatActivity() {

    @SuppressLint("SoonBlockedPrivateApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上透明或浮动窗口时重置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // The reset runs before super.onCreate so that the orientation check made during that
            // call sees an unspecified orientation.
            fixOrientation()
        }
        super.onCreate(savedInstanceState)
        handleIntent(intent)
        finishNoAnim()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent being handled, not the one that first
        // launched the activity.
        setIntent(intent)
        handleIntent(intent)
        finishNoAnim()
    }

    // 不要过渡动画
    private fun finishNoAnim() {
        finish()
        overridePendingTransition(0, 0)
    }

    private fun handleIntent(intent: Intent) {
        val wx = PaySDK.instance.createPlatform(Wechat::class.simpleName) as Wechat
        wx?.run {
            handleIntent(intent)
        }
    }


    /**
     * Under the same Android 8.0 translucent-window condition, requests are dropped so the reset
     * done in onCreate is not undone later.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    @SuppressLint("PrivateApi")
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getField("Window").get(null)
            val ta = obtainStyledAttributes(styleableRes as IntArray)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    @SuppressLint("PrivateApi")
    private fun fixOrientation(): Boolean {
        try {
            val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field[this] as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
