/*
 * Extends GridLayoutManager with span sizes that account for an InnerAdapter, nested pre-scroll
 * dispatch, and a smooth scroll that places a target item at a pixel offset from the top. The span
 * lookup is wrapped in InnerSpanSizeLookupWrapper by every constructor and by setSpanSizeLookup.
 * The nested-scrolling helper is created only by smoothScrollToPositionFromTop; before that,
 * scroll calls go straight to the superclass. Layout listeners are called before and after the
 * superclass layout passes.
 */
package com.wellatra.library.groups.uis.recyclerview.layoutmanager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.Action
import androidx.recyclerview.widget.RecyclerView.State

import com.wellatra.library.groups.uis.recyclerview.ISmoothScroll
import com.wellatra.library.groups.uis.recyclerview.InnerAdapter

import kotlin.math.sqrt

open class ExGridLayoutManager : GridLayoutManager, ISmoothScroll,
    ILayoutSafeCompleted {

    /**
     * When set, span sizes use its item view types and map positions through its getRealPosition.
     */
    var innerAdapter : InnerAdapter?= null

    /**
     * Stays null until the first smoothScrollToPositionFromTop, then stays bound to that
     * RecyclerView.
     */
    private var nestedScrollingChildHelper : NestedScrollingChildHelper? = null


    override var onLayoutChildrenListener: OnLayoutChildrenListener? = null

    override var onLayoutCompletedListener: OnLayoutCompletedListener? = null

    /**
     * Every item gets span 1 until a lookup is supplied, except for the view types handled in the
     * wrapper.
     */
    @SuppressLint("WrongConstant")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes){
        super.setSpanSizeLookup(InnerSpanSizeLookupWrapper())
    }

    constructor(context: Context, spanCount: Int): super(context, spanCount){
        super.setSpanSizeLookup(InnerSpanSizeLookupWrapper())
    }

    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean): super(context, spanCount, orientation, reverseLayout){
        super.setSpanSizeLookup(InnerSpanSizeLookupWrapper())
    }

    /**
     * A caller's lookup is wrapped, not stored directly; null yields the default span of 1.
     */
    override fun setSpanSizeLookup(spanSizeLookup: SpanSizeLookup?){
        super.setSpanSizeLookup(InnerSpanSizeLookupWrapper(spanSizeLookup))
    }

    /**
     * A nested-scrolling parent consumes first, and the rest scrolls the grid. For dx 30 with 10
     * consumed, the grid scrolls 20 and the return includes the parent's 10.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler?, state: State?): Int {
        var dx = dx
        val res = IntArray(2)
        if (nestedScrollingChildHelper != null && nestedScrollingChildHelper!!.hasNestedScrollingParent()) {
            nestedScrollingChildHelper!!.dispatchNestedPreScroll(dx, 0, res, null)
            dx -= res[0]
        }
        return super.scrollHorizontallyBy(dx, recycler, state) + res[0]
    }

    override fun scrollVerticallyBy(dy: Int, recycler: Recycler?, state: State?): Int {
        var dy = dy
        val res = IntArray(2)
        if (nestedScrollingChildHelper != null && nestedScrollingChildHelper!!.hasNestedScrollingParent()) {
            nestedScrollingChildHelper!!.dispatchNestedPreScroll(0, dy, res, null)
            dy -= res[1]
        }
        // An exception from the superclass counts as 0 pixels scrolled, but the parent's consumed
        // share is still returned.
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } + res[1]
    }

    /**
     * The target item's top ends up offset pixels below the top.
     */
    override fun smoothScrollToPositionFromTop(recyclerView: RecyclerView, position: Int, offset: Int) {
        initNestedScrollingChildHelper(recyclerView)
        val linearSmoothScroller = TopLinearSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        linearSmoothScroller.offset = offset
        startSmoothScroll(linearSmoothScroller)
    }

    override fun scrollToPositionOffset(position: Int, offset: Int) {
        scrollToPositionWithOffset(position, offset)
    }

    private fun initNestedScrollingChildHelper(recyclerView: RecyclerView) {
        if (nestedScrollingChildHelper == null) {
            nestedScrollingChildHelper = NestedScrollingChildHelper(recyclerView)
        }
        // The view's flag is copied on each call, so a later change to RecyclerView nested
        // scrolling is picked up at the next smooth scroll.
        nestedScrollingChildHelper!!.isNestedScrollingEnabled = recyclerView.isNestedScrollingEnabled
    }

    inner class TopLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        var offset = 0
        /**
         * Opens a nested scroll on the axes this manager scrolls, so pre-scroll dispatch in
         * scrollBy finds the parent. onStop closes it.
         */
        override fun onStart() {
            super.onStart()
            if (nestedScrollingChildHelper != null) {
                val canScrollHorizontally = canScrollHorizontally()
                val canScrollVertically = canScrollVertically()
                var axes = 0
                if (canScrollHorizontally) {
                    axes = axes or ViewCompat.SCROLL_AXIS_HORIZONTAL
                }
                if (canScrollVertically) {
                    axes = axes or ViewCompat.SCROLL_AXIS_VERTICAL
                }
                nestedScrollingChildHelper!!.startNestedScroll(axes)
            }
        }

        override fun onStop() {
            super.onStop()
            nestedScrollingChildHelper?.let {
                it.stopNestedScroll()
            }
        }

        /**
         * Until the target is laid out, it scrolls vertically only. The huge interim distance
         * keeps it moving until onTargetFound takes over. A zero vector, such as with no children,
         * jumps straight to the target.
         */
        override fun updateActionForInterimTarget(action: Action) {
            val scrollVector = computeScrollVectorForPosition(targetPosition)
            if (scrollVector == null || scrollVector.x == 0f && scrollVector.y == 0f) {
                action.jumpTo(targetPosition)
                stop()
                return
            }
            normalize(scrollVector)
            mTargetVector = scrollVector
            mInterimTargetDx = 0
            mInterimTargetDy = (Int.MAX_VALUE * scrollVector.y).toInt()
            val time = calculateTimeForScrolling(Int.MAX_VALUE)
            // Scroll a little further than the interim target.
            action.update((mInterimTargetDx * 1.2f).toInt(), (mInterimTargetDy * 1.2f).toInt(), (time * 1.2f).toInt(), mLinearInterpolator)
        }

        override fun onTargetFound(targetView: View, state: State, action: Action) {
            // With calculateDtToFit returning -viewStart, an item whose top is at 500 with offset
            // 40 gives dy = -460. The update then scrolls 460 pixels, landing the top at 40.
            val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference) + offset
            val dx = 0
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
            val time = calculateTimeForDeceleration(distance)
            // Zero distance gives zero time, so no update is issued.
            if (time > 0) {
                action.update(-dx, -dy, time, mDecelerateInterpolator)
            }
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            val scrollDirection = calculateScrollDirectionForPosition(targetPosition)
            // Direction is always vertical: -1 up if the target is before the first visible item
            // (after it with reverse layout), else 1 down.
            return PointF(0f, scrollDirection.toFloat())
        }

        /**
         * Measured from coordinate 0, ignoring boxStart and the snap preference.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return -viewStart
        }
    }

    /**
     * Returns 0 with no children; reverseLayout flips the sign.
     */
    private fun calculateScrollDirectionForPosition(position: Int): Int {
        if (childCount == 0) {
            return 0
        }
        val firstChildPos: Int = firstChildPosition
        return if ((position < firstChildPos) != reverseLayout) {
            -1
        } else {
            1
        }
    }

    /**
     * The adapter position of the first attached child, or 0 when none is attached.
     */
    private val firstChildPosition: Int
        private get() {
            if (childCount <= 0) return 0
            val child = getChildAt(0) ?: return 0
            return getPosition(child)
        }
    open inner class InnerSpanSizeLookupWrapper(var spanSizeLookup : SpanSizeLookup? = null): SpanSizeLookup() {
        override fun getSpanSize(pos: Int): Int {
            // Without innerAdapter, positions reach the caller's lookup unmapped.
            if (innerAdapter == null){
                return spanSizeLookup?.getSpanSize(pos)?:1
            }
            val viewType : Int? = innerAdapter?.getItemViewType(pos)
            return when (viewType) {
                // 头部和尾部占满整行
                -1, -2 -> spanCount
                else -> {
                    // Other items are looked up by their mapped position, with 1 as the default.
                    val realPosition = innerAdapter!!.getRealPosition(pos)
                    spanSizeLookup?.getSpanSize(realPosition) ?: 1
                }
            }
        }
    }

    override fun onLayoutChildren(recycler: Recycler?, state: State?) {
        // The listener runs before the superclass lays out children.
        onLayoutChildrenListener?.onLayoutChildren(state)
        super.onLayoutChildren(recycler, state)
    }

    override fun onLayoutCompleted(state: State?) {
        super.onLayoutCompleted(state)
        // The listener runs after the superclass has finished the layout pass.
        onLayoutCompletedListener?.onLayoutCompleted(state)
    }
}
