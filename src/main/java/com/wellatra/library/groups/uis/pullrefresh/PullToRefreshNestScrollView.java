/*
 * Supplies a vertical NestedScrollView as the refreshable content for PullToRefreshBase and
 * decides when a pull may begin: at scroll offset 0 for the top, and at the end once the scroll
 * offset reaches the child's height minus this view's height. createRefreshableView builds the
 * inner subclass. Its overScrollBy lets NestedScrollView handle the scroll first, then passes the
 * deltas, its own scroll range and the outer view to OverscrollHelper.
 */
package com.wellatra.library.groups.uis.pullrefresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class PullToRefreshNestScrollView extends PullToRefreshBase<NestedScrollView> {

    public PullToRefreshNestScrollView(Context context) {
        super(context);
    }

    public PullToRefreshNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshNestScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView;
        if (Build.VERSION.SDK_INT >= 9) {
            scrollView = new InternalScrollViewSDK9(context, attrs);
        } else {
            scrollView = new NestedScrollView(context, attrs);
        }
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Compares against this wrapper's height, not the scroll view's. With a 1500-pixel
            // child and a 1000-pixel wrapper, pulling from the end is allowed once scrollY reaches
            // 500. A child shorter than the wrapper gives a negative threshold, so the end is
            // ready at once.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

    final class InternalScrollViewSDK9 extends NestedScrollView {

        public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // NestedScrollView handles the overscroll first, and its result is returned unchanged
            // after the helper has run.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshNestScrollView.this, deltaX, scrollX, deltaY, scrollY,
                    getScrollRange(), isTouchEvent);

            return returnValue;
        }


        private int getScrollRange() {
            int scrollRange = 0;
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // Content height minus the padded viewport, floored at 0. A 1500-pixel child in a
                // 1000-pixel view with 20 pixels of padding top and bottom gives 1500 - 960 = 540.
                scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
            }
            return scrollRange;
        }
    }

}
