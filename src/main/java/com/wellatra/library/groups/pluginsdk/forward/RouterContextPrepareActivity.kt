/*
 * Gives a queued callback an activity context, then closes itself without being seen.
 * prepareContext stores the callback in the companion and starts this activity from the
 * application context as a new task. onCreate takes the callback out and runs it. The activity
 * stays through its first resume and finishes on the second. On API 26 only, translucent or
 * floating themes get orientation set to unspecified, and later orientation requests are ignored.
 */
package com.wellatra.library.groups.pluginsdk.forward

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.wellatra.library.groups.common.ApplicationWrapper

import java.lang.reflect.Method

class RouterContextPrepareActivity : AppCompatActivity() {
    private var resumeCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the orientation in the activity info is already
        // unspecified when the base class sets up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }

        // The pending block set by prepareContext runs once this activity has a context; it is
        // cleared before running, so a later recreation does not run it again.
        val pending = block
        block = null
        pending?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Pre-increment: the first resume gives 1 and keeps the activity, and the second gives 2
        // and finishes it.
        if (++resumeCount >= 2) {
            finishNoAnim()
        }
    }


    private fun finishNoAnim() {
        try {
            finish()
            // Passing 0, 0 removes the exit animation.
            overridePendingTransition(0, 0)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Reads the platform's internal Window style array from this activity's theme and passes it to
     * ActivityInfo's hidden check; any reflection failure yields false.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var result = false
        try {
            val styleableClass =
                Class.forName("com.android.internal.R\$styleable")
            val windowStyle = styleableClass.getField("Window").get(null) as IntArray
            val ta = obtainStyledAttributes(windowStyle)
            val m: Method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            result = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Writes unspecified orientation into the activity's private ActivityInfo; returns true only
     * if the reflection succeeded.
     */
    private fun fixOrientation(): Boolean {
        var result = false
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    companion object {
        /**
         * Holds at most one callback; a second prepareContext before onCreate replaces the first.
         */
        private var block: (() -> Unit)? = null

        fun prepareContext(block: () -> Unit) {
            RouterContextPrepareActivity.block = block
            ApplicationWrapper.aInstance.getApplication().startActivity(Intent(ApplicationWrapper.aInstance.getApplication(),
                RouterContextPrepareActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
