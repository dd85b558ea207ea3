/*
 * Moves an AppBarWrapperLayout between expanded offset 0 and collapsed offset
 * -getTotalScrollRange(). Three things drive it: nested scrolling of the content below, touches on
 * the bar itself, and flings handled by HeaderBehavior. Each entry point first asks the optional
 * BehaviorListener's matching interceptor, and a true answer skips the default handling for that
 * step. The velocity tracker is shared by onInterceptTouchEvent and onTouchEvent and is recycled
 * when a gesture ends.
 */
package com.wellatra.library.groups.uis.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarWrapperLayout;

/**
 * AppBarWrapperLayout 的 Behavior: 随下方内容的嵌套滚动收起/展开 (偏移在 -totalScrollRange..0)，
 * 也可直接拖动、甩动 app bar。每一步先问 {@link BehaviorListener} 的各 Interceptor，返回 true 时由它接管该步
 */
public class AppBarWrapperLayoutBehavior extends HeaderBehavior<AppBarWrapperLayout> {

    /**
     * -1 means not yet read; the first intercepted event loads the scaled touch slop from the
     * parent's Context.
     */
    private int touchSlop = -1;
    private boolean isBeingDragged;
    private float lastMotionY;
    private VelocityTracker velocityTracker;
    /**
     * Velocity of the last fling handed to super.fling, kept so flingScrollInterceptor can see it
     * on every fling step.
     */
    private float flingVelocityY;

    public AppBarWrapperLayoutBehavior() {
    }

    public AppBarWrapperLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private BehaviorListener<AppBarWrapperLayout> listener() {
        // The cast is unchecked and relies on behaviorListener having been set for this view type.
        return (BehaviorListener<AppBarWrapperLayout>) behaviorListener;
    }

    //------------------------------------------nested scroll--------------------------------------

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarWrapperLayout child,
                                       @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        if (listener() != null && listener().onStartNestedScrollInterceptor(parent, child, directTargetChild, target, nestedScrollAxes, type)) {
            return true;
        }
        // Only vertical nested scrolls are accepted, and only when the bar has something to
        // collapse; a total scroll range of 0 declines the scroll.
        boolean started = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && child.getTotalScrollRange() > 0;
        if (started && type == ViewCompat.TYPE_TOUCH) {
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        return started;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarWrapperLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (listener() != null && listener().onNestedPreScrollInterceptor(coordinatorLayout, child, target, dx, dy, consumed, type)) {
            return;
        }
        // 内容上滑时先收起 app bar
        if (dy > 0) {
            // Runs before the content scrolls, so with the bar at 0 and range 100, dy=30 moves the
            // bar to -30 and consumes all 30, leaving nothing for the content; at -100 it consumes
            // 0 and the content scrolls.
            consumed[1] = scroll(coordinatorLayout, child, dy, -child.getTotalScrollRange(), 0);
        }
        if (listener() != null) {
            listener().onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarWrapperLayout child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, @NonNull int[] consumed) {
        if (listener() != null && listener().onNestedScrollInterceptor(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)) {
            return;
        }
        // 内容到顶后继续下拉时展开 app bar
        if (dyUnconsumed < 0) {
            // dyUnconsumed is negative only when the content is at its top and still pulled down;
            // e.g. -40 with the bar at -100 moves it to -60 and adds -40 to consumed.
            consumed[1] += scroll(coordinatorLayout, child, dyUnconsumed, -child.getTotalScrollRange(), 0);
        }
        if (listener() != null) {
            listener().onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarWrapperLayout child,
                                   @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (type == ViewCompat.TYPE_TOUCH) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    //------------------------------------------fling---------------------------------------------

    @Override
    public boolean fling(CoordinatorLayout coordinatorLayout, AppBarWrapperLayout layout, int minOffset, int maxOffset, float velocityY) {
        if (listener() != null && listener().flingInterceptor(coordinatorLayout, layout, minOffset, maxOffset, velocityY)) {
            // Returning false reports that no fling started, which makes onTouchEvent's ACTION_UP
            // fall back to the idle state.
            return false;
        }
        // Stored before super.fling posts its first step, so flingScrollInterceptor always gets
        // this fling's velocity.
        flingVelocityY = velocityY;
        return super.fling(coordinatorLayout, layout, minOffset, maxOffset, velocityY);
    }

    @Override
    protected boolean flingScroll(CoordinatorLayout parent, AppBarWrapperLayout layout, int newOffset, int minOffset, int maxOffset) {
        if (listener() != null && listener().flingScrollInterceptor(parent, layout, flingVelocityY)) {
            // A false step makes FlingRunnable stop posting and call onFlingFinished, ending the
            // fling at the current offset.
            return false;
        }
        return super.flingScroll(parent, layout, newOffset, minOffset, maxOffset);
    }

    //------------------------------------------touch on the app bar-------------------------------

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarWrapperLayout child, @NonNull MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isBeingDragged = false;
                // A DOWN outside the bar starts no velocity tracking, and the MOVE check requires
                // a tracker, so such a gesture is never intercepted.
                if (parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY())) {
                    lastMotionY = ev.getY();
                    obtainVelocityTracker().addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception starts once the finger moves more than the slop from the DOWN
                // point; with slop 8, moving from y=100 to y=109 intercepts, but moving to 107
                // does not.
                if (velocityTracker != null && Math.abs(ev.getY() - lastMotionY) > touchSlop) {
                    isBeingDragged = true;
                    lastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                recycleVelocityTracker();
                break;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarWrapperLayout child, @NonNull MotionEvent ev) {
        int minOffset = -child.getTotalScrollRange();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY())) {
                    return false;
                }
                lastMotionY = ev.getY();
                obtainVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = ev.getY() - lastMotionY;
                // A downward finger move gives a positive deltaY, which becomes a negative dy that
                // expands the bar; moving from y=200 to y=215 gives dy=-15 and raises the offset
                // by 15.
                float dy = -deltaY;
                lastMotionY = ev.getY();
                isBeingDragged = true;
                setScrollState(SCROLL_STATE_DRAGGING);
                if (listener() == null || !listener().onTouchMoveScrollInterceptor(parent, child, dy, minOffset, 0, deltaY)) {
                    scroll(parent, child, (int) dy, minOffset, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second; a positive y velocity (finger moving
                    // down) flings toward offset 0.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = velocityTracker.getYVelocity();
                    if (!fling(parent, child, minOffset, 0, yVelocity)) {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                endTouch();
                if (listener() != null) listener().onTouchActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                endTouch();
                if (listener() != null) listener().onTouchActionCancel();
                return true;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return true;
    }

    private VelocityTracker obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void endTouch() {
        isBeingDragged = false;
        recycleVelocityTracker();
    }
}
