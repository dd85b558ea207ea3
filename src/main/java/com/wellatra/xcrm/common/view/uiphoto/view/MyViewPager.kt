/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException thrown inside it ends that
 * one event instead of the app. Every other event behaves exactly as in ViewPager.
 */
package com.wellatra.xcrm.common.view.uiphoto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager of zoomable photos: a pinch that ends while the pager intercepts may give it a
 * pointer index that no longer exists, which ViewPager would throw on; such a touch is dropped.
 */
class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        // Returning false means the pager neither intercepts nor consumes that event; later events
        // are handled as usual.
        false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
