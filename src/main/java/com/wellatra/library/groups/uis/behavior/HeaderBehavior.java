/*
 * Moves a header view vertically through the inherited top/bottom offset, always clamped to a
 * caller-given [minOffset, maxOffset]. scroll turns a distance into a target offset, and
 * setHeaderTopBottomOffset applies it and reports the consumed distance. fling starts an
 * OverScroller and a FlingRunnable that feeds the scroller's position to flingScroll each
 * animation frame. It stops when the scroller finishes or a step returns false, and then calls
 * onFlingFinished.
 */
package com.wellatra.library.groups.uis.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

/**
 * 可上下滚动(偏移)的头部 Behavior: {@link #scroll} 按位移移动头部，{@link #fling} 按速度惯性移动，
 * 两者都限制在 [minOffset, maxOffset] 内；惯性结束时回调 {@link #onFlingFinished}
 */
public class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {

    private OverScroller scroller;
    private Runnable flingRunnable;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把偏移设为 newOffset (限制在范围内)
     *
     * @return 实际消耗的位移 (旧偏移 - 新偏移)
     */
    protected int setHeaderTopBottomOffset(CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset) {
        final int curOffset = getTopAndBottomOffset();
        int consumed = 0;
        // Nothing moves when minOffset is 0 or the current offset lies outside the range; consumed
        // then stays 0.
        if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
            newOffset = MathUtils.clamp(newOffset, minOffset, maxOffset);
            if (curOffset != newOffset) {
                setTopAndBottomOffset(newOffset);
                // Positive consumed means the header moved up: going from 0 to -30 gives 30.
                consumed = curOffset - newOffset;
                dispatchOnScroll(0, consumed);
            }
        }
        return consumed;
    }

    /**
     * 头部随内容滚动 dy (dy>0 向上收起)
     *
     * @return 消耗的位移
     */
    protected final int scroll(CoordinatorLayout coordinatorLayout, V header, int dy, int minOffset, int maxOffset) {
        // dy is subtracted: dy=20 at offset -10 targets -30, and dy=-20 targets 10, which the
        // clamp limits to maxOffset.
        return setHeaderTopBottomOffset(coordinatorLayout, header, getTopAndBottomOffset() - dy, minOffset, maxOffset);
    }

    /**
     * 以 velocityY 惯性移动头部 (velocityY>0 向下展开)
     *
     * @return 是否开始了惯性移动
     */
    public boolean fling(CoordinatorLayout coordinatorLayout, V layout, int minOffset, int maxOffset, float velocityY) {
        // A new fling cancels a still-pending step of the previous one so two runnables never
        // drive the same scroller.
        if (flingRunnable != null) {
            layout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        if (scroller == null) {
            scroller = new OverScroller(layout.getContext());
        }
        scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(velocityY), 0, 0, minOffset, maxOffset);
        // If the scroller reports it has already finished, no runnable is posted, false is
        // returned and onFlingFinished runs at once.
        if (scroller.computeScrollOffset()) {
            setScrollState(SCROLL_STATE_SETTLING);
            flingRunnable = new FlingRunnable(coordinatorLayout, layout, minOffset, maxOffset);
            ViewCompat.postOnAnimation(layout, flingRunnable);
            return true;
        }
        onFlingFinished(coordinatorLayout, layout);
        return false;
    }

    /**
     * 惯性移动的一步: 移到 newOffset
     *
     * @return 是否继续惯性移动
     */
    protected boolean flingScroll(CoordinatorLayout parent, V layout, int newOffset, int minOffset, int maxOffset) {
        // The consumed distance is ignored and true is always returned, so the base fling stops
        // only when the scroller finishes.
        setHeaderTopBottomOffset(parent, layout, newOffset, minOffset, maxOffset);
        return true;
    }

    /**
     * 惯性移动结束
     */
    protected void onFlingFinished(CoordinatorLayout parent, V layout) {
        setScrollState(SCROLL_STATE_IDLE);
    }

    private class FlingRunnable implements Runnable {
        private final CoordinatorLayout parent;
        private final V layout;
        private final int minOffset;
        private final int maxOffset;

        FlingRunnable(CoordinatorLayout parent, V layout, int minOffset, int maxOffset) {
            this.parent = parent;
            this.layout = layout;
            this.minOffset = minOffset;
            this.maxOffset = maxOffset;
        }

        @Override
        public void run() {
            if (layout != null && scroller != null) {
                // Steps are re-posted only while the scroller still moves and flingScroll agrees;
                // otherwise the field is cleared and onFlingFinished runs once.
                if (scroller.computeScrollOffset() && flingScroll(parent, layout, scroller.getCurrY(), minOffset, maxOffset)) {
                    ViewCompat.postOnAnimation(layout, this);
                } else {
                    flingRunnable = null;
                    onFlingFinished(parent, layout);
                }
            }
        }
    }
}
