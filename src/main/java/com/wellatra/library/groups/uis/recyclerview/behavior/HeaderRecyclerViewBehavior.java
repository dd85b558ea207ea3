/*
 * Lays out a RecyclerView directly below a LinearLayout sibling in a CoordinatorLayout and keeps
 * it attached to that sibling's bottom edge as the sibling moves. CoordinatorLayout uses
 * layoutDependsOn to find the sibling, calls onLayoutChild for placement and calls
 * onDependentViewChanged after each change to the sibling.
 */
package com.wellatra.library.groups.uis.recyclerview.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.uis.behavior.ViewOffsetBehavior;

import java.util.List;

public class HeaderRecyclerViewBehavior extends ViewOffsetBehavior<RecyclerView> {


    public HeaderRecyclerViewBehavior(){}
    public HeaderRecyclerViewBehavior(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        log("HeaderRecyclerViewBehavior layoutDependsOn================> "+child+"  "+dependency);
        // Any LinearLayout sibling counts as a dependency; onLayoutChild only uses the first one
        // returned.
        return dependency instanceof LinearLayout ;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Returning false leaves measuring to CoordinatorLayout's default.
        return false;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, int layoutDirection) {
        List<View> dependencies = parent.getDependencies(child);
        if(dependencies.size()>0){
            View dependencie = dependencies.get(0);
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            final Rect parentRect = new Rect();
            // The area is the parent's padded and margined box shifted down by the dependency's
            // bottom; e.g. with a 1000-pixel parent, no padding or margins and a dependency bottom
            // of 200, it runs from 200 to 1200, so the list keeps the parent's full height below
            // the header.
            parentRect.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    dependencie.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + dependencie.getBottom()- parent.getPaddingBottom() - lp.bottomMargin);
            final Rect out = new Rect();
            // The child's gravity places its measured size within that area.
            GravityCompat. apply(lp.gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), parentRect, out, layoutDirection);
            log("HeaderRecyclerViewBehavior onLayoutChild================> "+out);
            child.layout(out.left, out.top, out.right, out.bottom);
            return true;
        }
        // Without a dependency, CoordinatorLayout lays the child out itself.
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {

        log("HeaderRecyclerViewBehavior onDependentViewChanged================> "+"child.top: "+child.getTop()+"  dependency.top: "+dependency.getTop()+"  dependency.bottom: "+dependency.getBottom());
        // Moves the list by the gap between its top and the dependency's bottom; e.g. a top of 200
        // and a dependency bottom of 150 give an offset of -50. Returning true reports that the
        // child's position changed.
        ViewCompat.offsetTopAndBottom(child, dependency.getBottom()-child.getTop());
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, RecyclerView child, View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
    }

    private void log(String msg){
        L.v("HeaderRecyclerViewBehavior",msg);
    }
}
