/*
 * Watches the touches passing through this bottom bar for a mostly vertical upward swipe. It
 * reports the swipe once per gesture to an optional listener. A down event records the start point
 * and rearms the trigger. Moves that qualify are consumed instead of being passed on to child
 * views.
 */
package com.wellatra.xcrm.modules.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout

class MainBottomView : LinearLayout {

    interface OnTabGestureListener {
        fun onSlipUp()
    }

    private var tabGestureListener: OnTabGestureListener? = null

    /**
     * The platform's minimum travel in pixels before a drag counts as a swipe.
     */
    private var mTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    var mDownX: Float = 0f
    var mDownY: Float = 0f
    private var mSlipTriggered: Boolean = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.rawX
                mDownY = ev.rawY
                mSlipTriggered = false
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.rawX
                val moveY = ev.rawY
                val absDeltaX = Math.abs(moveX - mDownX)
                val absDeltaY = Math.abs(moveY - mDownY)
                // 向上滑动
                if (moveY < mDownY) {
                    // A move qualifies when vertical travel exceeds the slop and is more than
                    // twice the horizontal travel. For example, 40px up with 15px sideways passes
                    // (20 > 15), but 25px sideways does not.
                    if (absDeltaY > mTouchSlop && absDeltaY / 2 > absDeltaX) {
                        if (!mSlipTriggered) {
                            mSlipTriggered = true
                            tabGestureListener?.onSlipUp()
                        }
                        // Each qualifying move is consumed, even after the listener has fired, so
                        // children never see that part of the gesture.
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    fun setOnTabGestureListener(tabGestureListener: OnTabGestureListener?) {
        this.tabGestureListener = tabGestureListener
    }
}
