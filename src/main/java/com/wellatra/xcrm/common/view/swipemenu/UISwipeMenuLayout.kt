package com.wellatra.xcrm.common.view.swipemenu

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * A list row whose first child is the content and whose further children are menu buttons,
 * hidden beside it. A horizontal drag reveals the menu (to the right of the content with
 * leftSwipe, else to its left); on release the row snaps open or shut. A tap on the content of an
 * open row closes it.
 */
class UISwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var leftSwipe = true
    private var swipeEnable = true
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    /** true: dragging to the left shows the menu on the right side. */
    fun setLeftSwipe(leftSwipe: Boolean) {
        if (this.leftSwipe != leftSwipe) {
            this.leftSwipe = leftSwipe
            scrollTo(0, 0)
            requestLayout()
        }
    }

    /** false: the row cannot be dragged (an open row is shut at once). */
    fun setSwipeEnable(swipeEnable: Boolean) {
        this.swipeEnable = swipeEnable
        if (!swipeEnable) {
            animator?.cancel()
            scrollTo(0, 0)
        }
    }

    fun smoothClose() = smoothScrollTo(0)

    private fun isOpen() = scrollX != 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0)
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val width = content.measuredWidth + paddingLeft + paddingRight
        val height = content.measuredHeight + paddingTop + paddingBottom
        val menuHeightSpec = MeasureSpec.makeMeasureSpec(content.measuredHeight, MeasureSpec.EXACTLY)
        menuWidth = 0
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            if (menu.visibility == View.GONE) continue
            measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec)
            menuWidth += menu.measuredWidth
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val content = getChildAt(0) ?: return
        content.layout(paddingLeft, paddingTop, paddingLeft + content.measuredWidth, paddingTop + content.measuredHeight)
        var x = if (leftSwipe) content.right else content.left - menuWidth
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            if (menu.visibility == View.GONE) continue
            menu.layout(x, paddingTop, x + menu.measuredWidth, paddingTop + menu.measuredHeight)
            x += menu.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable || menuWidth == 0) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animator?.cancel()
                downX = ev.x
                lastX = ev.x
                dragging = false
                // a touch on the content of an open row only closes it
                return isOpen() && isOnContent(ev.x)
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable || menuWidth == 0) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(ev.x - downX) > touchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    scrollTo(clamp(scrollX + (lastX - ev.x).toInt()), 0)
                }
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    smoothScrollTo(if (abs(scrollX) > menuWidth / 2) openScrollX() else 0)
                } else {
                    smoothClose()
                }
                dragging = false
            }
        }
        return true
    }

    private fun isOnContent(x: Float): Boolean {
        val content = getChildAt(0) ?: return false
        val contentX = x + scrollX
        return contentX >= content.left && contentX < content.right
    }

    private fun openScrollX() = if (leftSwipe) menuWidth else -menuWidth

    private fun clamp(x: Int) = if (leftSwipe) x.coerceIn(0, menuWidth) else x.coerceIn(-menuWidth, 0)

    private fun smoothScrollTo(target: Int) {
        animator?.cancel()
        if (scrollX == target) return
        animator = ValueAnimator.ofInt(scrollX, target).setDuration(200).apply {
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        scrollTo(0, 0)
        super.onDetachedFromWindow()
    }
}
