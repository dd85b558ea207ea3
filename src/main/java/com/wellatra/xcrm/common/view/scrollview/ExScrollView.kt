/*
 * A ScrollView that lets registered listeners stop it from intercepting touches, so nested
 * scrolling children can keep a gesture. On each intercept check it asks the listeners in the
 * order they were added. The first one returning true makes it decline interception; otherwise the
 * normal ScrollView logic decides.
 */
package com.wellatra.xcrm.common.view.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class ExScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(
    context,
    attrs,
    defStyleAttr
) {

    private val mOnTouchListenerList = mutableListOf<OnTouchListener>()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 用于滑动冲突处理
        if (dispatchOnItemTouchIntercept(ev)) {
            // Returning false leaves the event with the child view instead of letting the
            // ScrollView take over the drag.
            return false
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 用于滑动冲突处理
     *
     * 作用：是否拦截ScrollView的事件
     */
    private fun dispatchOnItemTouchIntercept(ev: MotionEvent): Boolean {
        for (onItemTouchListener in mOnTouchListenerList) {
            if (onItemTouchListener.onInterceptTouchEvent(this, ev)) {
                return true
            }
        }
        return false
    }

    fun addTouchListener(onTouchListener: OnTouchListener) {
        // Duplicates are skipped, so a listener is asked only once per event.
        if (!mOnTouchListenerList.contains(onTouchListener)) {
            mOnTouchListenerList += onTouchListener
        }
    }

    fun removeTouchListener(onTouchListener: OnTouchListener) {
        mOnTouchListenerList -= onTouchListener
    }

    //------------------------------------------------------------------------------------------
    // 滑动冲突策略
    //------------------------------------------------------------------------------------------

    /**
     * 用于滑动冲突策略
     */
    interface OnTouchListener {
        /**
         * @param event 用于拦截ScrollView的touch事件
         * @return true表示拦截，false表示不拦截
         */
        fun onInterceptTouchEvent(scrollView: ExScrollView, event: MotionEvent): Boolean {
            // The default never intercepts, so implementers override it only when they need to.
            return false
        }
    }

}
