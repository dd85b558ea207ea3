/*
 * Measures and places child tags in rows that wrap at the available width, with
 * horizontalSpaceMargin between tags in a row. onMeasure and onLayout each apply the same row
 * rule. Measuring stops at the row limit, while layout places the remaining children off-screen.
 * The listener can take children out of layout through onUI, and after each pass it gets the last
 * row's spare room.
 */
package com.wellatra.xcrm.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tags laid out left to right, wrapping to new rows, at most maxRows rows. A child that does not
 * fit into those rows is laid out but moved out of sight (translationX); after each layout the
 * listener hears which child was the last one shown and how much room its row has left.
 */
public class UITagView extends ViewGroup {

    private int horizontalSpaceMargin;
    private int childPaddingHorizontal = -1;
    private int childPaddingVertical = -1;
    private int maxRows = Integer.MAX_VALUE;
    private OnUIListener onUIListener;

    public UITagView(Context context) {
        super(context);
    }

    public UITagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gap between two tags of a row, in px. */
    public int getHorizontalSpaceMargin() {
        return horizontalSpaceMargin;
    }

    public void setHorizontalSpaceMargin(int horizontalSpaceMargin) {
        this.horizontalSpaceMargin = horizontalSpaceMargin;
        requestLayout();
    }

    /** Padding of every tag, also of tags added later. */
    public void setChildPadding(int horizontal, int vertical) {
        childPaddingHorizontal = horizontal;
        childPaddingVertical = vertical;
        for (int i = 0; i < getChildCount(); i++) {
            applyChildPadding(getChildAt(i));
        }
        requestLayout();
    }

    public void setMaxRows(int maxRows) {
        // Zero or a negative value means no row limit.
        this.maxRows = maxRows > 0 ? maxRows : Integer.MAX_VALUE;
        requestLayout();
    }

    public void setOnUIListener(OnUIListener listener) {
        onUIListener = listener;
        requestLayout();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        applyChildPadding(child);
    }

    private void applyChildPadding(View child) {
        // A negative horizontal value (the default -1) leaves each tag's own padding untouched;
        // the vertical value is used only together with it.
        if (childPaddingHorizontal >= 0) {
            child.setPadding(childPaddingHorizontal, childPaddingVertical, childPaddingHorizontal, childPaddingVertical);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxWidth is the inner width; with an UNSPECIFIED width, every tag fits on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rows = 0, lineWidth = 0, lineHeight = 0, totalHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // AT_MOST lets no tag measure wider than a row.
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST), heightMeasureSpec);
            // The first child always opens row 1. After that, a child opens a new row when its
            // width plus the gap passes maxWidth. With maxWidth 300 and gap 10, widths 100 and 120
            // share a row (230), and 90 starts the next (330).
            if (rows == 0 || lineWidth + horizontalSpaceMargin + child.getMeasuredWidth() > maxWidth) {
                if (rows == maxRows) {
                    break;
                }
                // Adds the finished row's height. On the first row lineHeight is still 0, and the
                // last row is added after the loop.
                totalHeight += lineHeight;
                rows++;
                lineWidth = child.getMeasuredWidth();
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += horizontalSpaceMargin + child.getMeasuredWidth();
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        totalHeight += lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in the view's own coordinates; x tracks the right edge of the last
        // placed child, matching lineWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rows = 0, lineHeight = 0, lastVisibleChildIndex = -1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child the listener claims is skipped entirely, taking no room and never counting
            // as shown.
            if (child.getVisibility() == GONE || (onUIListener != null && onUIListener.onUI(i, child))) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!full && (rows == 0 || x + horizontalSpaceMargin + w > maxRight)) {
                if (rows == maxRows) {
                    // Once the rows are full, every later child is hidden too, even one small
                    // enough to fit in the last row.
                    full = true;
                } else {
                    if (rows > 0) {
                        y += lineHeight;
                    }
                    rows++;
                    x = getPaddingLeft();
                    lineHeight = 0;
                }
            } else if (!full) {
                x += horizontalSpaceMargin;
            }
            if (full) {
                // laid out, but out of sight beyond the right edge
                child.layout(getPaddingLeft(), y, getPaddingLeft() + w, y + h);
                // Shifting by the full width moves the child past the right edge. Shown children
                // get their shift reset to 0, because a child can switch between shown and hidden
                // across layouts.
                child.setTranslationX(r - l);
                continue;
            }
            child.setTranslationX(0f);
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            lastVisibleChildIndex = i;
        }
        if (onUIListener != null) {
            // The room to the right of the last shown child: a 90 px tag on a 300 px inner row
            // leaves 210. With nothing shown, the index is -1 and the whole inner width is
            // reported.
            onUIListener.onLayoutEnd(this, lastVisibleChildIndex, maxRight - x);
        }
    }

    public interface OnUIListener {
        /** Called after each layout with the last child shown and the room left in its row (px). */
        void onLayoutEnd(UITagView tagView, int lastVisibleChildIndex, int lastLineSurplusSpace);

        /** Called for each child before it is placed; true: the listener placed it itself. */
        boolean onUI(int index, View childView);
    }
}
