/*
 * A CoordinatorLayout behavior that lays its child out through the parent and then shifts it by
 * vertical and horizontal offsets, held by a ViewOffsetHelper created on the first layout pass.
 * Offsets set before that first layout are stored and applied once the helper exists, then
 * cleared. Each offset change notifies the optional BehaviorListener, even when the value is only
 * stored. Subclasses report scroll state and scroll amounts through protected methods that fan out
 * to the registered OnScrollListeners.
 */
package com.wellatra.library.groups.uis.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V>{

    /**
     * Scroll state values passed to listeners; mScrollState starts at IDLE.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Created on the first onLayoutChild and bound to that child; while it is null, getters return
     * 0 and setters only store pending values.
     */
    private ViewOffsetHelper viewOffsetHelper;

    /**
     * Pending offsets, where zero means nothing is pending, so a stored offset of zero is not
     * applied.
     */
    private int tempTopBottomOffset = 0;
    private int tempLeftRightOffset = 0;

    protected BehaviorListener behaviorListener;

    private List<OnScrollListener> mScrollListenerList = new ArrayList<>();
    private int mScrollState = SCROLL_STATE_IDLE;

    //------------------------------------------override---------------------------------------------

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: the child is first laid out normally, then the helper records that layout
     * before pending offsets are applied and reset to 0, so each is applied once. Example:
     * setTopAndBottomOffset(40) before any layout stores 40; the first layout applies 40 and
     * clears it.
     */
    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        layoutChild(parent,child,layoutDirection);
        if(viewOffsetHelper == null){
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        viewOffsetHelper.onViewLayout();
        if(tempTopBottomOffset != 0){
            viewOffsetHelper.setTopAndBottomOffset(tempTopBottomOffset);
            tempTopBottomOffset = 0;
        }
        if(tempLeftRightOffset != 0){
            viewOffsetHelper.setLeftAndRightOffset(tempLeftRightOffset);
            tempLeftRightOffset = 0;
        }

        return true;
    }

    /**
     * The default uses CoordinatorLayout's standard placement; subclasses can override it to
     * position the child differently.
     */
    protected void layoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }


    //------------------------------------------unique method----------------------------------------

    public boolean setTopAndBottomOffset(int offset){
        // Returns false when the value was only stored. The finally block fires the listener even
        // if the helper throws, passing null when no layout has happened yet.
        boolean result = false;
        try{
            if(viewOffsetHelper != null){
                result = viewOffsetHelper.setTopAndBottomOffset(offset);
            }else{
                tempTopBottomOffset = offset;
            }
        }finally {
            if(behaviorListener != null){
                behaviorListener.onLayoutChange(viewOffsetHelper != null ? viewOffsetHelper.getView() : null);
            }
        }
        return result;
    }

    /**
     * Works like setTopAndBottomOffset on the horizontal axis, with the same pending-value and
     * listener rules.
     */
    public boolean setLeftAndRightOffset(int offset){
        boolean result = false;
        try{
            if(viewOffsetHelper != null){
                result = viewOffsetHelper.setLeftAndRightOffset(offset);
            }else{
                tempLeftRightOffset = offset;
            }
        }finally {
            if(behaviorListener != null){
                behaviorListener.onLayoutChange(viewOffsetHelper != null ? viewOffsetHelper.getView() : null);
            }
        }
        return result;
    }

    /**
     * Dispatches only when the state actually changes unless force is true, so repeated DRAGGING
     * reports notify listeners once.
     */
    protected void setScrollState(int state, boolean force) {
        if (state == mScrollState && !force) {
            return;
        }
        mScrollState = state;
        dispatchOnScrollStateChanged(state);
    }

    protected void setScrollState(int state) {
        setScrollState(state, false);
    }


    protected void dispatchOnScrollStateChanged(int state) {
        if(mScrollListenerList!=null){
            // Walks from last to first, so the most recently added listener is called first.
            for (int i = mScrollListenerList.size() - 1; i >= 0; i--) {
                mScrollListenerList.get(i).onScrollStateChanged(state);
            }
        }
    }

    protected void dispatchOnScroll(int dx, int dy) {
        if(mScrollListenerList!=null){
            for (int i = mScrollListenerList.size() - 1; i >= 0; i--) {
                mScrollListenerList.get(i).onScrolled(dx, dy);
            }
        }
    }


    /**
     * Returns 0 before the first layout, even when a pending offset has been stored.
     */
    public int getTopAndBottomOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.getTopAndBottomOffset() : 0;
    }

    public int getLeftAndRightOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.getLeftAndRightOffset() : 0;
    }

    //------------------------------------------设置获取方法-----------------------------------------

    public BehaviorListener getBehaviorListener() {
        return behaviorListener;
    }

    public void setBehaviorListener(BehaviorListener behaviorListener) {
        this.behaviorListener = behaviorListener;
    }

    public void addOnScrollListener(OnScrollListener mScrollListener) {
        // Duplicates are not filtered, so a listener added twice is called twice; List.remove
        // below drops one occurrence per call.
        this.mScrollListenerList.add(mScrollListener);
    }

    public void removeOnScrollListener(OnScrollListener mScrollListener) {
        if(mScrollListenerList!=null)
            this.mScrollListenerList.remove(mScrollListener);
    }

    public void clearOnScrollListeners() {
        if(mScrollListenerList!=null)
            this.mScrollListenerList.clear();
    }

    //------------------------------------------other logic -------------------------------------------------------------

    public abstract static class OnScrollListener {

        /**
         * Both callbacks default to empty, so subclasses override only what they need.
         */
        public void onScrollStateChanged(int newState) {}

        public void onScrolled(int dx, int dy) {}


    }
}
