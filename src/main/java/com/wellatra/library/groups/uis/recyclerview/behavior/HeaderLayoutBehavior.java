/*
 * Collapses and expands a LinearLayout header in a CoordinatorLayout in step with a nested
 * RecyclerView's scrolls and flings, keeping the header's offset between minus its measured height
 * and 0. onStartNestedScroll records the coordinator, header and scrolling target and attaches a
 * scroll listener. The later nested-scroll, fling and listener callbacks all rely on those
 * recorded views. currVelocityY carries a fling's speed from onNestedPreFling to onFlingFinished
 * or to the listener, so the fling can continue in the other view.
 */
package com.wellatra.library.groups.uis.recyclerview.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.uis.behavior.HeaderBehavior;
import com.wellatra.library.groups.uis.util.RecyclerViewUtil;

import java.util.Arrays;

public class HeaderLayoutBehavior extends HeaderBehavior<LinearLayout> {


    private float currVelocityY;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout child;
    private View target;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When the list comes to rest with its first item fully visible after a downward
            // fling, the header is flung open using the negated stored velocity.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && RecyclerViewUtil.findFirstCompletelyVisibleItemPosition(recyclerView) == 0) {
                fling(coordinatorLayout, child, -child.getMeasuredHeight(), 0, -currVelocityY);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    public HeaderLayoutBehavior() {

    }

    /**
     * Constructor used when the behavior is named in a layout attribute.
     */
    public HeaderLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        log("HeaderLayoutBehavior onStartNestedScroll==============> target: " + target);
        // Stored because the scroll listener and onFlingFinished run outside these nested-scroll
        // callbacks and need the same views.
        this.coordinatorLayout = coordinatorLayout;
        this.child = child;
        this.target = target;
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).removeOnScrollListener(onScrollListener);
            ((RecyclerView) target).addOnScrollListener(onScrollListener);
        }
        // Accepts nested scrolls on any axis.
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        log("HeaderLayoutBehavior onNestedPreScroll==============> dy: " + dy + " child.top: " + child.getTop() + "  child.getMeasuredHeight: " + child.getMeasuredHeight() + "  getScrollState: " + ((RecyclerView) target).getScrollState());
        if (dy != 0) {
            // Upward drags move the header first, and the amount it moved is reported as consumed,
            // so the list only scrolls the remainder once the header is fully collapsed.
            if (dy > 0) {
                int scroll = scroll(coordinatorLayout, child, dy, -child.getMeasuredHeight(), 0);
                consumed[1] = scroll;
            }
        }
        log("HeaderLayoutBehavior onNestedPreScroll2222==============> dy: " + dy + "  consumed: " + Arrays.toString(consumed));

    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        log("HeaderLayoutBehavior onNestedScroll==============> dyConsumed: " + dyConsumed + "  dyUnconsumed: " + dyUnconsumed + "  getScrollState: " + ((RecyclerView) target).getScrollState());
        // Downward movement reaches this point only after the list has used what it can, so the
        // header expands only once the list is at its top.
        if (dyUnconsumed < 0) {
            scroll(coordinatorLayout, child, dyUnconsumed, -child.getMeasuredHeight(), 0);

        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child, @NonNull View target, float velocityX, float velocityY) {
        log("HeaderLayoutBehavior onNestedPreFling==============> velocityX: " + velocityX + "  velocityY: " + velocityY + "   child: " + child);
        if (velocityY > 0) {
            // An upward fling while the header is not fully collapsed is consumed by the header;
            // the velocity is kept so onFlingFinished can pass the rest to the list.
            if (child.getBottom() != 0) {
                currVelocityY = velocityY;
                fling(coordinatorLayout, child, -child.getMeasuredHeight(), 0, -velocityY);
                return true;
            }
        } else if (velocityY < 0) {
            // A downward fling while the header is not fully expanded goes to the list first; the
            // stored velocity lets the scroll listener open the header when the list reaches its
            // top.
            if (child.getTop() != 0) {
                currVelocityY = velocityY;
                return false;
            }
        }
        currVelocityY = 0;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    protected void onFlingFinished(CoordinatorLayout parent, LinearLayout layout) {
        super.onFlingFinished(parent, layout);
        // If the header ended fully collapsed, the rest of an upward fling is handed to the list;
        // the velocity is then cleared so it is not reused.
        if (currVelocityY > 0 && layout.getBottom() == 0) {
            ((RecyclerView) target).fling(0, (int) currVelocityY);
        }
        currVelocityY = 0;
    }

    private void log(String msg) {
        L.v("HeaderLayoutBehavior", msg);
    }
}
