/*
 * Extends LinearLayoutManager with a smooth scroll that brings a target item's leading edge to the
 * start of the list plus an offset, an instant scroll to a position with offset, and hooks around
 * the layout pass. The first smooth scroll creates a NestedScrollingChildHelper for the
 * RecyclerView. From then on scrollHorizontallyBy and scrollVerticallyBy first offer their
 * distance to a nested scrolling parent, and the layout consumes only what is left. The inner
 * scroller opens a nested scroll in onStart and closes it in onStop through that same helper. Two
 * optional listeners are called before children are laid out and after a layout completes.
 */
package com.wellatra.library.groups.uis.recyclerview.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.uis.recyclerview.ISmoothScroll;

public class ExLinearLayoutManager extends LinearLayoutManager implements ISmoothScroll, ILayoutSafeCompleted {


    /**
     * Stays null until smoothScrollToPositionFromTop runs, so scrolls before that skip the nested
     * scrolling parent entirely.
     */
    private NestedScrollingChildHelper nestedScrollingChildHelper = null;

    public ExLinearLayoutManager(Context context) {
        super(context);
    }

    public ExLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ExLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Lets the nested scrolling parent consume part of dx first and scrolls only the rest here.
     * The return adds the parent's share back, so the caller sees the whole distance as consumed.
     * Example: dx 100 with the parent taking 30 scrolls 70 here, and returns 100 if the layout
     * moves all 70.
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
     * Splits the distance with the parent in the same way as the horizontal case. An exception
     * from the base scroll is printed and counted as zero layout movement, so only the parent's
     * share is returned.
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
     * Sets up the helper before the scroller starts, because TopLinearSmoothScroller.onStart needs
     * it to open a nested scroll.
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
     * that view's current nested-scrolling enabled flag.
     */
    private void initNestedScrollingChildHelper(RecyclerView recyclerView) {
        if (nestedScrollingChildHelper == null) {
            nestedScrollingChildHelper = new NestedScrollingChildHelper(recyclerView);
        }
        nestedScrollingChildHelper.setNestedScrollingEnabled(recyclerView.isNestedScrollingEnabled());
    }

    /**
     * Keeps scrolling toward the target until it is laid out. It then moves the target so its
     * start edge sits offset pixels from the list's start, ignoring padding and snap preference.
     */
    class TopLinearSmoothScroller extends LinearSmoothScroller {

        /**
         * Pixels between the list's start edge and the target's start edge once the scroll ends.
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
         * dispatches once this animation stops.
         */
        @Override
        protected void onStop() {
            super.onStop();
            if (nestedScrollingChildHelper != null) {
                nestedScrollingChildHelper.stopNestedScroll();
            }
        }

        /**
         * Delegates to the layout manager, so the direction follows its orientation and
         * reverse-layout setting.
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ExLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        /**
         * Runs while the target is not yet laid out. Instead of a fixed seek distance it aims
         * Integer.MAX_VALUE pixels along the unit direction, so the scroll keeps going until
         * onTargetFound replaces the action.
         */
        @Override
        protected void updateActionForInterimTarget(Action action) {

            PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
            if (scrollVector != null && (scrollVector.x != 0 || scrollVector.y != 0)) {
                normalize(scrollVector);
                mTargetVector = scrollVector;

                mInterimTargetDx = (int) (Integer.MAX_VALUE * scrollVector.x);
                mInterimTargetDy = (int) (Integer.MAX_VALUE * scrollVector.y);
                final int time = calculateTimeForScrolling(Integer.MAX_VALUE);
                // Multiplying by 1.2f in float and casting back saturates. A full MAX_VALUE
                // component stays at Integer.MAX_VALUE (MIN_VALUE when negative) instead of
                // wrapping.
                action.update((int) (mInterimTargetDx * 1.2f), (int) (mInterimTargetDy * 1.2f),
                        (int) (time * 1.2f), mLinearInterpolator);
                return;
            }
            // No usable direction towards the target: jump there directly
            action.jumpTo(getTargetPosition());
            stop();
        }

        /**
         * Both make-visible calls go through the overridden calculateDtToFit, so each gives minus
         * the view's start edge. Each gives zero on an axis the layout does not scroll.
         */
        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
            final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());

            // Offset is applied only on an axis that needs movement, so a target already at the
            // start edge gets 0 and stays there. Example: a top at 300 with offset 50 gives dy
            // -300 and dyNew -250, and a scroll of 250 leaves the top at 50.
            final int dxNew = dx == 0 ? 0 : dx + offset;
            final int dyNew = dy == 0 ? 0 : dy + offset;

            final int distance = (int) Math.sqrt(dxNew * dxNew + dyNew * dyNew);
            final int time = calculateTimeForDeceleration(distance);
            // A zero distance yields zero time, which leaves the action unchanged, so the scroller
            // finishes without moving further.
            if (time > 0) {
                action.update(-dxNew, -dyNew, time, mDecelerateInterpolator);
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
     * Either listener may be null, in which case its callback is skipped.
     */
    private OnLayoutCompletedListener onLayoutCompletedListener = null;
    private OnLayoutChildrenListener onLayoutChildrenListener;


    /**
     * Notifies before the base layout runs, so the listener is called ahead of this pass's child
     * placement.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (onLayoutChildrenListener != null) {
            onLayoutChildrenListener.onLayoutChildren(state);
        }
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Notifies only after the base class has finished its own completion work for the pass.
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
