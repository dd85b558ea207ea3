/*
 * Turns a fling that runs past either end of a refreshable view into a partial reveal of the
 * PullToRefreshBase header or footer. It takes the arguments of View.overScrollBy plus the
 * content's scroll range. Only non-touch scrolling moves the container. The OVERSCROLLING state
 * marks such a reveal, and switching back to RESET undoes it with a smooth scroll to 0.
 */
package com.wellatra.library.groups.uis.pullrefresh;

/**
 * 可滚动 View 惯性滚过头 (非触摸) 时，让 PullToRefreshBase 的头部/尾部随之露出，回到范围内时收回
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * @param scrollRange 可滚动 View 的最大滚动距离
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        // Only the axis the container pulls along counts.
        final int deltaValue, currentScrollValue;
        if (view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL) {
            deltaValue = deltaX;
            currentScrollValue = scrollX;
        } else {
            deltaValue = deltaY;
            currentScrollValue = scrollY;
        }
        final PullToRefreshBase.Mode mode = view.getMode();
        // Acts only on non-touch scrolling with real movement, never during a refresh, and only
        // for modes that allow pulling.
        if (mode.permitsPullToRefresh() && !isTouchEvent && deltaValue != 0 && !view.isRefreshing()) {
            final int newScrollValue = deltaValue + currentScrollValue;
            // A negative target means past the start: scrollY 0 with deltaY -40 gives -40, so the
            // header shows 40px.
            if (newScrollValue < 0) {
                if (mode.showHeaderLoadingLayout()) {
                    // Only a resting container is moved into OVERSCROLLING; any other state keeps
                    // its value.
                    if (view.getState() == PullToRefreshBase.State.RESET) {
                        view.setState(PullToRefreshBase.State.OVERSCROLLING);
                    }
                    view.setHeaderScroll(newScrollValue);
                }
            } else if (newScrollValue > scrollRange) {
                if (mode.showFooterLoadingLayout()) {
                    if (view.getState() == PullToRefreshBase.State.RESET) {
                        view.setState(PullToRefreshBase.State.OVERSCROLLING);
                    }
                    view.setHeaderScroll(newScrollValue - scrollRange);
                }
            } else if (view.getState() == PullToRefreshBase.State.OVERSCROLLING) {
                view.setState(PullToRefreshBase.State.RESET);
            }
        } else if (isTouchEvent && view.getState() == PullToRefreshBase.State.OVERSCROLLING) {
            view.setState(PullToRefreshBase.State.RESET);
        }
    }
}
