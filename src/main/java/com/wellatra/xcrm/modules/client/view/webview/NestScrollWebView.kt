/*
 * A web view that reports each vertical touch drag to a nested scrolling parent and lets the page
 * scroll the rest. onTouchEvent keeps lastY and nestedOffsetY over one gesture. On each move it
 * calls dispatchNestedPreScroll, then dispatchNestedScroll, and feeds a shifted copy of the event
 * to the web view. Every nested scrolling method delegates to childHelper, which keeps the link to
 * the parent.
 */
package com.wellatra.xcrm.modules.client.view.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.wellatra.library.groups.webviewsdk.view.OWebView
import kotlin.math.max

/**
 * Hybrid web view that takes part in nested scrolling (e.g. inside a CoordinatorLayout under a
 * collapsing app bar): each vertical touch move is first offered to the nested scrolling parent,
 * the page scrolls what is left, and what the page cannot scroll is handed back to the parent.
 */
class NestScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : OWebView(context, attrs), NestedScrollingChild2 {

    private val childHelper = NestedScrollingChildHelper(this)
    /**
     * Filled by each dispatch with how far this view moved in its window; index 1 is Y.
     */
    private val scrollOffset = IntArray(2)
    /**
     * Filled by dispatchNestedPreScroll with what the parent used; index 1 is Y.
     */
    private val scrollConsumed = IntArray(2)
    private var lastY = 0
    /**
     * Running total of scrollOffset[1] over the current gesture, added to each copied event; reset
     * on ACTION_DOWN.
     */
    private var nestedOffsetY = 0

    init {
        // The setter ignores the call made during View's constructor, so this is the call that
        // turns nested scrolling on.
        isNestedScrollingEnabled = true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A copy, so offsets never change the caller's event; it is recycled after
        // super.onTouchEvent.
        val event = MotionEvent.obtain(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        val eventY = ev.y.toInt()
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = eventY
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastY 500 and eventY 480 give 20.
                var deltaY = lastY - eventY
                // the parent (app bar) takes its part of the move first
                lastY = eventY
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    // Example: the parent uses 12 and moves this view up by 12 (offset -12), so
                    // deltaY drops to 8 and lastY becomes 480 + 12 = 492.
                    deltaY -= scrollConsumed[1]
                    lastY = eventY - scrollOffset[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // what the page cannot scroll (above its top) goes back to the parent
                val oldScrollY = scrollY
                // Keeps scrollY from going below 0: with scrollY 5 and deltaY -20, dyConsumed is
                // -5 and -15 goes to the parent as unconsumed. Only the top edge is checked, so a
                // downward move counts as fully consumed.
                val dyConsumed = max(0, oldScrollY + deltaY) - oldScrollY
                if (dispatchNestedScroll(0, dyConsumed, 0, deltaY - dyConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    event.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
            }
            // Ends the touch-type nested scroll, so the parent no longer takes later moves as part
            // of this gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
        val handled = super.onTouchEvent(event)
        event.recycle()
        return handled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // called from View's constructor, before the helper exists
        @Suppress("SENSELESS_COMPARISON")
        if (childHelper != null) childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = childHelper.stopNestedScroll()

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    /**
     * onTouchEvent sends no fling to the parent; these two act only when called from elsewhere.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
