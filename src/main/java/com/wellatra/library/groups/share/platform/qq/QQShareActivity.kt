/*
 * Helper screen that hosts a QQ share. onCreate asks the QQ platform to share the Bundle passed in
 * its intent, and onActivityResult hands the SDK result to QQ's uiListener before closing. On API
 * 26, for translucent or floating windows, it reads the window style through reflection and clears
 * the orientation stored in the activity.
 */
package com.wellatra.library.groups.share.platform.qq

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.tauth.Tencent
import com.wellatra.library.groups.share.ShareSDK

class QQShareActivity : AppCompatActivity() {

    /**
     * Counts resumes; the first follows creation, so a second means the screen was returned to
     * after the share was launched, and it closes.
     */
    private var count: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        //Android 8.0（API 26）上透明或浮动窗口时取消固定的屏幕方向
        if (android.os.Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }
        super.onCreate(savedInstanceState)
        doShare()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing qq?.uiListener sends the SDK result to the same listener that share registered.
        val qq = ShareSDK.instance.createPlatform(QQ::class) as QQ?
        Tencent.onActivityResultData(requestCode, resultCode, data, qq?.uiListener)

        finishNoAnim()
    }

    override fun onResume() {
        super.onResume()
        count++
        if (count >= 2) {
            finishNoAnim()
        }
    }

    private fun finishNoAnim() {
        finish()
        // Zero animation resources suppress the closing transition.
        overridePendingTransition(0, 0)
    }

    private fun doShare() {
        val data = getIntent().getBundleExtra("shareBundle")
        val qq = ShareSDK.instance.createPlatform(QQ::class) as QQ?
        if (qq == null) {
            finishNoAnim()
            return
        }
        qq.share(this@QQShareActivity, data)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        //Android 8.0（API 26）上透明或浮动窗口时不设置屏幕方向
        if (android.os.Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            // Reads the framework Window styleable array and calls the hidden
            // ActivityInfo.isTranslucentOrFloating on the theme attributes; any reflection failure
            // leaves the answer false, so the workaround is skipped.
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
