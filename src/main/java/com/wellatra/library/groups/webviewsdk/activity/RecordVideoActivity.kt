/*
 * Launches the system video camera and passes its result back to the caller. onCreate starts the
 * capture with an optional size limit read from the "param" extra. onActivityResult wraps the
 * returned intent under "videoData", sets the same result code and closes without animation. On
 * API 26 with a translucent or floating theme, the orientation is cleared and later orientation
 * requests are ignored.
 */
package com.wellatra.library.groups.webviewsdk.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.webviewsdk.entity.RecordVideoOption
import com.wellatra.library.groups.wjson.WJSON

class RecordVideoActivity : AppCompatActivity() {

    /**
     * Counts onResume calls: the first comes right after launch, the second once the capture
     * screen hands control back.
     */
    private var count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 throws when a translucent or floating activity has a fixed orientation, so
        // the recorded orientation is cleared before super.onCreate runs that check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        }
        super.onCreate(savedInstanceState)
        recordVideo()
    }

    override fun onResume() {
        super.onResume()
        count++
        // 第二次onResume时结束页面
        if (count >= 2) {
            finishNoAnim()
        }
    }

    private fun recordVideo() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // 质量， 0最低， 1最高
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        // 临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // 限制大小(单位为兆MB)
        if (this.intent != null) {
            val option: RecordVideoOption? = parseRouteParam(this.intent, RecordVideoOption::class.java)
            if (option?.limitSize != null) {
                val maxSize: Long? = option.limitSize
                if (maxSize != null && maxSize > 0) {
                    // limitSize is in megabytes and the extra takes bytes, so 5 becomes 5 * 1024 *
                    // 1024 = 5242880. A zero or negative value sets no limit.
                    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxSize * 1024 * 1024)
                }
            }
        }
        startActivityForResult(intent, CAMERA_VIDEO_REQUEST_CODE)
    }

    /**
     * Returns null for a null intent, an absent or empty "param" extra, or any parse exception, so
     * a malformed option just means no size limit.
     */
    private fun <T> parseRouteParam(intent: Intent?, clazz: Class<T>?): T? {
        var paramObject: T? = null
        try {
            if (intent == null) {
                return null
            }
            val paramJsonStr: String? = intent.getStringExtra("param")

            if (!paramJsonStr.isNullOrEmpty()) {
                paramObject = WJSON.parseObject(paramJsonStr, clazz)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paramObject
    }

    /**
     * The request code is not checked: whatever result and data the camera returned are forwarded,
     * with the data nested as a whole Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val intent = Intent()
        intent.putExtra("videoData", data)
        setResult(resultCode, intent)
        finishNoAnim()
    }

    private fun finishNoAnim() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * This covers the same API 26 translucent case as onCreate; requests are dropped so the
     * platform check cannot fire later.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Reads the window attributes through the internal styleable array and the hidden
     * ActivityInfo.isTranslucentOrFloating. Any reflection failure counts as not translucent.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window")[null] as IntArray
            val ta: TypedArray = this.obtainStyledAttributes(styleableRes)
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
            val o = field[this] as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        private const val CAMERA_VIDEO_REQUEST_CODE = 10018
    }
}
