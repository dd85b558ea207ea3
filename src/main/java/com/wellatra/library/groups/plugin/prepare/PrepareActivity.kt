/*
 * Runs a queued callback inside a short-lived activity, so that work started with no visible
 * activity gets one first. PrepareContext stores the callback in BLOCK_MAP under a random key and
 * launches this activity with the key as an extra. onCreate runs the callback once, and onDestroy
 * removes the entry. A missing or unknown key makes the activity finish at once without animation.
 * Other members handle the API 26 orientation rule for translucent activities and swap the
 * framework fragment manager when isMainInProcess holds.
 */
package com.wellatra.library.groups.plugin.prepare

import android.app.Activity
import android.app.FragmentManager
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.LruCache
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.lang.reflect.Field

/**
 * 用于准备宿主ApplicationContext -> PartApplication 的上下文环境
 */
internal class PrepareActivity : AppCompatActivity() {

    companion object {
        val KEY_PREPARE = "prepareKey"
        /**
         * Holds at most 8 pending callbacks; if more are queued before their activities start, the
         * oldest is evicted and its activity finds nothing and finishes.
         */
        val BLOCK_MAP = LruCache<String, (() -> Unit)>(8)
    }

    private var prepareFragmentManager: FragmentManager? = null
    private var prepareKey: String? = null
    private var block: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 26 the platform rejects a fixed orientation for a translucent or floating
        // activity, and that check runs in super.onCreate, so the orientation is reset to
        // unspecified beforehand.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            fixOrientation()
        }

        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= 21) {
            //设置透明状态栏
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }

        val key = intent.getStringExtra(KEY_PREPARE)
        prepareKey = key
        if (key.isNullOrEmpty()) {
            finishNoAnim()
            return
        }
        block = BLOCK_MAP[key]
        if (block == null) {
            finishNoAnim()
            return
        }
        block?.invoke()
        // The activity drops its own reference; the map entry stays until onDestroy.
        block = null
    }


    override fun onResume() {
        super.onResume()
    }


    override fun onDestroy() {
        super.onDestroy()
        prepareKey?.takeIf { it.isNotEmpty() }?.let {
            BLOCK_MAP.remove(it)
        }
    }


    override fun getFragmentManager(): FragmentManager {
        val manager = super.getFragmentManager()
        return if (PluginUtil.isPluginMode() && PluginUtil.isMainInProcess) {
            if (prepareFragmentManager == null) {
                // Created once and reused for the life of this activity, wrapping the framework
                // manager.
                prepareFragmentManager = PrepareFragmentManager(manager)
            }
            prepareFragmentManager!!
        } else manager
    }

    fun finishNoAnim() {
        try {
            finish()
            // Zero animations suppress the exit transition.
            this.overridePendingTransition(0, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == 26) {
            // Ignored on API 26 for translucent or floating windows, for the same reason as in
            // onCreate.
            if (isTranslucentOrFloating()) {
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }


    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            // Reads the hidden Window styleable array and asks the hidden
            // ActivityInfo.isTranslucentOrFloating about this activity's theme; any reflective
            // failure is printed and treated as false.
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val windowStyleField: Field = styleableClass.getField("Window")
            val styleable = windowStyleField.get(null) as IntArray
            val a: TypedArray = obtainStyledAttributes(styleable)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            val result = m.invoke(null, a) as Boolean
            if (result) {
                isTranslucentOrFloating = true
            }
            m.isAccessible = false
        } catch (e: java.lang.Exception) {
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
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

}
