/*
 * Replaces a view's click listener, reached through reflection on View's private listener holder,
 * with a throttling wrapper. hookViewClick handles one view and hookAllClick walks the activity's
 * whole view tree. Only views that exist and listeners that are set when the posted task runs get
 * wrapped; later ones keep their own listener.
 */
package com.wellatra.xcrm.common.util

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

/**
 * 防重复点击: wraps click listeners so that a second click within [MIN_CLICK_INTERVAL] ms of the
 * last one is dropped. The wrapping runs once the view's current setup is done (posted), so a
 * listener set right after the call is wrapped too.
 */
object HookClickUtil {

    private const val MIN_CLICK_INTERVAL = 500L

    @JvmStatic
    fun hookViewClick(view: View?) {
        view?.post { hook(view) }
    }

    /** Wraps the listeners of every view on the activity's screen. */
    @JvmStatic
    fun hookAllClick(activity: Activity?) {
        val decorView = activity?.window?.decorView ?: return
        decorView.post { hookTree(decorView) }
    }

    private fun hookTree(view: View) {
        hook(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) hookTree(view.getChildAt(i))
        }
    }

    private fun hook(view: View) {
        if (!view.hasOnClickListeners()) return
        try {
            // View keeps its listeners in a ListenerInfo; there is no public getter.
            val listenerInfo = View::class.java.getDeclaredMethod("getListenerInfo")
                .apply { isAccessible = true }.invoke(view) ?: return
            val field = listenerInfo.javaClass.getDeclaredField("mOnClickListener").apply { isAccessible = true }
            val listener = field.get(listenerInfo) as? View.OnClickListener ?: return
            // The type check keeps a view hooked twice, for example by both entry points, from
            // stacking wrappers.
            if (listener !is ThrottledClickListener) field.set(listenerInfo, ThrottledClickListener(listener))
        } catch (e: Exception) {
            // On any reflection failure the original listener stays in place, unthrottled.
            e.printStackTrace()
        }
    }

    private class ThrottledClickListener(private val listener: View.OnClickListener) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            // The first click always passes, and dropped clicks do not move the timer: clicks at
            // 1000, 1300 and 1600 ms run, drop and run.
            if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) return
            lastClickTime = now
            listener.onClick(v)
        }
    }
}
