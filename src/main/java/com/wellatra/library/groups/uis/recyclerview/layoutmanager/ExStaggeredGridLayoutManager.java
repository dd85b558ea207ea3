/*
 * Gives StaggeredGridLayoutManager a vertical smooth scroll that brings a target item's top edge
 * to offset pixels below the list's top, an instant scroll with offset, and hooks around the
 * layout pass. The first smooth scroll creates a NestedScrollingChildHelper for the RecyclerView.
 * After that, scrollHorizontallyBy and scrollVerticallyBy let a nested scrolling parent consume
 * part of each distance first. The inner scroller opens and closes a nested scroll around its run
 * through that shared helper. It takes its direction from the first attached child via
 * calculateScrollDirectionForPosition. Optional listeners run before children are laid out and
 * after a layout completes.
 */
package com.wellatra.library.groups.uis.recyclerview.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.wellatra.library.groups.uis.recyclerview.ISmoothScroll;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements ISmoothScroll, ILayoutSafeCompleted {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public ExStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stays null until smoothScrollToPositionFromTop runs, so scrolls before that skip the nested
     * scrolling parent.
     */
    private NestedScrollingChildHelper nestedScrollingChildHelper = null;

    /**
     * Lets the nested scrolling parent take part of dx first and scrolls the remainder. The
     * parent's share is added back to the result. Example: dx 80 with the parent taking 20 scrolls
     * 60 here and reports 80 if all 60 move.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int[] consumed = new int[2];
        if (nestedScrollingChildHelper != null && nestedScrollingChildHelper.hasNestedScrollingParent()) {
            this.nestedScrollingChildHelper.dispatchNestedPreScroll(dx, 0, consumed, null);
            dx -= consumed[0];
        }
        return super.scrollHorizontallyBy(dx, recycler, state) + consumed[0];
    }

    /**
     * Splits the distance with the parent the same way. An exception from the base scroll is
     * printed and counted as zero layout movement, so only the parent's share is returned.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        int[] consumed = new int[2];
        if (this.nestedScrollingChildHelper != null && this.nestedScrollingChildHelper.hasNestedScrollingParent()) {
            this.nestedScrollingChildHelper.dispatchNestedPreScroll(0, dy, consumed, null);
            dy -= consumed[1];
        }
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result + consumed[1];
    }

    /**
     * The helper must exist before the scroller starts, because onStart uses it to open the nested
     * scroll.
     */
    @Override
    public void smoothScrollToPositionFromTop(RecyclerView recyclerView, int position, int offset) {
        initNestedScrollingChildHelper(recyclerView);
        TopLinearSmoothScroller scroller = new TopLinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        scroller.setOffset(offset);
        startSmoothScroll(scroller);
    }

    /**
     * Jumps without animation, placing the item offset pixels from the start edge as
     * scrollToPositionWithOffset defines.
     */
    @Override
    public void scrollToPositionOffset(int position, int offset) {
        scrollToPositionWithOffset(position, offset);
    }

    /**
     * Creates the helper once, bound to the first RecyclerView passed in. Later calls only copy
     * that view's nested-scrolling enabled flag.
     */
    private void initNestedScrollingChildHelper(RecyclerView recyclerView) {
        if (nestedScrollingChildHelper == null) {
            nestedScrollingChildHelper = new NestedScrollingChildHelper(recyclerView);
        }
        nestedScrollingChildHelper.setNestedScrollingEnabled(recyclerView.isNestedScrollingEnabled());
    }

    /**
     * A vertical-only smooth scroller. It keeps moving up or down until the target is laid out,
     * then moves it so its top edge sits offset pixels below the list's top, ignoring padding and
     * snap preference.
     */
    class TopLinearSmoothScroller extends LinearSmoothScroller {

        /**
         * Pixels between the list's top and the target's top once the scroll ends.
         */
        private int offset = 0;

        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected void onStart() {
            super.onStart();
            if (nestedScrollingChildHelper != null) {
                boolean canScrollHorizontal = canScrollHorizontally();
                boolean canScrollVertical = canScrollVertically();
                // Bits 1 and 2 are ViewCompat.SCROLL_AXIS_HORIZONTAL and SCROLL_AXIS_VERTICAL. The
                // canScroll calls resolve to the outer layout manager, so the axes follow its
                // orientation.
                int type = 0;
                if (canScrollHorizontal) {
                    type |= 1;
                }
                if (canScrollVertical) {
                    type |= 2;
                }
                nestedScrollingChildHelper.startNestedScroll(type);
            }

        }

        /**
         * Ends the nested scroll opened in onStart, so the parent stops receiving pre-scroll
         * dispatches from this animation.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (nestedScrollingChildHelper != null) {
                nestedScrollingChildHelper.stopNestedScroll();
            }
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The direction is vertical only: y is -1 when the target lies before the first
            // attached child (after it with reverse layout), otherwise 1, and 0 when no children exist.
            return new PointF(0, calculateScrollDirectionForPosition(targetPosition));
        }

        /**
         * x is forced to 0, so the seek runs only vertically. y becomes ±Integer.MAX_VALUE after
         * normalizing the (0, ±1) vector, and the 1.2f scaling saturates at the int limits. With
         * no attached children the vector is (0, 0), which falls through to the jump below.
         */
        @Override
        protected void updateActionForInterimTarget(Action action) {

            PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
            if (scrollVector != null && (scrollVector.x != 0 || scrollVector.y != 0)) {
                normalize(scrollVector);
                mTargetVector = scrollVector;

                mInterimTargetDx = 0;
                mInterimTargetDy = (int) (Integer.MAX_VALUE * scrollVector.y);
                final int time = calculateTimeForScrolling(Integer.MAX_VALUE);
                action.update((int) (mInterimTargetDx * 1.2f), (int) (mInterimTargetDy * 1.2f),
                        (int) (time * 1.2f), mLinearInterpolator);
                return;
            }
            // No usable direction towards the target: jump there directly
            action.jumpTo(getTargetPosition());
            stop();
        }

        /**
         * Offset is added even when the target's top is already at 0. Top 0 with offset 50 gives
         * dy 50 and a scroll of -50, moving the content down so the top lands at 50. Top 300 gives
         * dy -250 and a scroll of 250.
         */
        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference()) + offset;

            // The square root of dy squared is just the absolute dy. A zero distance gives zero
            // time and leaves the action unchanged, so the scroller stops where it is.
            final int distance = (int) Math.sqrt(dy * dy);
            final int time = calculateTimeForDeceleration(distance);
            if (time > 0) {
                action.update(0, -dy, time, mDecelerateInterpolator);
            }


        }

        /**
         * Aligns the view's start to coordinate zero whatever the box bounds, padding or snap
         * preference. A view starting at 120 yields -120.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return -viewStart;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }


    /**
     * Returns 0 with no attached children, which makes the scroller jump straight to the target.
     * Example: with the first child at 10, target 4 gives -1, and with reverse layout the same
     * case gives 1.
     */
    private int calculateScrollDirectionForPosition(int position) {
        if (getChildCount() == 0) {
            return 0;
        }
        final int firstChildPos = getFirstChildPosition();
        // Positions at or after the first child count as forward (before it with reverse layout),
        // which includes targets that are already visible.
        return (position < firstChildPos) != getReverseLayout() ? -1 : 1;
    }


    /**
     * Adapter position of the child at index 0, or 0 when nothing is attached.
     */
    private int getFirstChildPosition() {
        final int childCount = getChildCount();
        return childCount == 0 ? 0 : getPosition(getChildAt(0));
    }


    /**
     * Either listener may be null, in which case its callback is skipped.
     */
    private OnLayoutCompletedListener onLayoutCompletedListener = null;
    private OnLayoutChildrenListener onLayoutChildrenListener;

    /**
     * Notifies before the base layout runs, ahead of this pass's child placement.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (onLayoutChildrenListener != null) {
            onLayoutChildrenListener.onLayoutChildren(state);
        }
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Notifies only after the base class has finished its own completion work.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (onLayoutCompletedListener != null) {
            onLayoutCompletedListener.onLayoutCompleted(state);
        }
    }

    @Override
    public OnLayoutCompletedListener getOnLayoutCompletedListener() {
        return onLayoutCompletedListener;
    }

    @Override
    public void setOnLayoutCompletedListener(OnLayoutCompletedListener onLayoutCompletedListener) {
        this.onLayoutCompletedListener = onLayoutCompletedListener;
    }

    @Override
    public OnLayoutChildrenListener getOnLayoutChildrenListener() {
        return onLayoutChildrenListener;
    }

    @Override
    public void setOnLayoutChildrenListener(OnLayoutChildrenListener onLayoutChildrenListener) {
        this.onLayoutChildrenListener = onLayoutChildrenListener;
    }

}
