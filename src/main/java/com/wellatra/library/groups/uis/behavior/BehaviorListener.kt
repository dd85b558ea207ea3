/*
 * Declares a listener interface whose methods each receive a CoordinatorLayout and a child of type
 * T, for nested-scroll, touch-move, fling and touch-end events and layout changes. Every method
 * has a default body: those ending in Interceptor return false and the rest do nothing, so an
 * implementer overrides only the events it cares about.
 */
package com.wellatra.library.groups.uis.behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

interface BehaviorListener<T> {
    fun onStartNestedScrollInterceptor(parent: CoordinatorLayout, child: T, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return false
    }

    /**
     * consumed is the caller's array, so an override can write consumed distances into it; the
     * default leaves it unchanged.
     */
    fun onNestedPreScrollInterceptor(coordinatorLayout: CoordinatorLayout, child: T, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int): Boolean {
        return false
    }

    fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: T, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
    }

    fun onNestedScrollInterceptor(coordinatorLayout: CoordinatorLayout, child: T, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int): Boolean {
        return false
    }

    fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: T, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    }

    /**
     * The touch delta comes with minOffset and maxOffset bounds, which the default ignores.
     */
    fun onTouchMoveScrollInterceptor(coordinatorLayout: CoordinatorLayout, child: T, dy: Float, minOffset: Int, maxOffset: Int, deltaY: Float): Boolean {
        return false
    }

    fun flingScrollInterceptor(coordinatorLayout: CoordinatorLayout, layout: T, velocityY: Float): Boolean {
        return false
    }

    /**
     * Unlike flingScrollInterceptor, this variant also gets the minOffset and maxOffset bounds
     * along with the velocity.
     */
    fun flingInterceptor(coordinatorLayout: CoordinatorLayout, layout: T, minOffset: Int, maxOffset: Int, velocityY: Float): Boolean {
        return false
    }

    fun onTouchActionCancel() {

    }

    fun onTouchActionUp() {

    }

    fun onLayoutChange(view: View?) {
    }
}
