/*
 * Receives WeChat callback intents, both on creation and on re-delivery, passes each one to a
 * BaseWechat instance for decoding, then closes without animation. It prefers the instance that
 * started the current share and creates a Wechat platform only when none is recorded. Responses of
 * one type are also forwarded to the MiniProgram platform. Before super.onCreate it applies the
 * same API 26 orientation workaround as the QQ helper.
 */
package com.wellatra.library.groups.share.platform.wechat

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.share.ShareSDK

/**
 * 处理微信回调的 Activity
 *
 */
class WXEntryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        //Android 8.0（API 26）上透明或浮动窗口时取消固定的屏幕方向
        if (android.os.Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }

        super.onCreate(savedInstanceState)
        handleIntent(intent)
        finishNoAnim()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent)
        handleIntent(intent)
        finishNoAnim()

    }

    private fun finishNoAnim() {
        // Called both from the response callback and after handleIntent, so one intent can reach
        // it twice; any throwable is printed rather than propagated.
        try {
            finish()
            overridePendingTransition(0, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun handleIntent(intent: Intent) {
        var wechat = BaseWechat.currDoShareInstance
        if (wechat == null) { //没有当前分享实例时重新创建
            // Platforms are looked up here by simple class name, unlike the class reference used
            // for QQ.
            wechat = (ShareSDK.instance.createPlatform(Wechat::class.java.simpleName) as? BaseWechat)
        }
        wechat?.handleIntent(intent) { resp ->
            finishNoAnim()
            // Only response type 19 gets extra handling; other types end with the close above.
            when (resp.type) {
                19 -> {
                    //拉起小程序的结果返回
                    val miniProgram = ShareSDK.instance.createPlatform(MiniProgram::class.java.simpleName) as? MiniProgram
                    miniProgram?.resultGoMiniProgram(resp)
                }
            }
        }
    }


    override fun setRequestedOrientation(requestedOrientation: Int) {
        //Android 8.0（API 26）上透明或浮动窗口时不设置屏幕方向
        if (android.os.Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Returns false whenever reflection fails, which leaves the orientation untouched.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
            val ta = this.obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isTranslucentOrFloating
    }

    private fun fixOrientation(): Boolean {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

}
