/*
 * Keeps a view shifted by a requested offset from its last laid-out position. onViewLayout must be
 * called after every layout, because layout puts the view back at its laid-out place.
 */
package com.wellatra.library.groups.uis.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 记录 View 布局后的位置，并在其上施加上下/左右偏移 (布局后调用 {@link #onViewLayout()})
 */
public class ViewOffsetHelper {

    private final View view;

    private int layoutTop;
    private int layoutLeft;
    private int offsetTop;
    private int offsetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void onViewLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        updateOffsets();
    }

    private void updateOffsets() {
        // Moves by the requested offset minus the shift already present; e.g. laid out at top 100,
        // sitting at 70, setting -50 moves by -50-(70-100) = -20.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }

    /**
     * @return 偏移是否有变化
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            updateOffsets();
            return true;
        }
        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (offsetLeft != offset) {
            offsetLeft = offset;
            updateOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }

    public int getLeftAndRightOffset() {
        return offsetLeft;
    }

    public View getView() {
        return view;
    }
}
