/*
 * Scrolling contract a layout manager implements so ExRecyclerView can scroll to a position with
 * an offset.
 */
package com.wellatra.library.groups.uis.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public abstract interface ISmoothScroll {
    void smoothScrollToPositionFromTop(RecyclerView view, int position, int offset);
    void scrollToPositionOffset(int position, int offset);
}
