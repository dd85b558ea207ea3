/*
 * Lays children out in rows. onMeasure packs visible children left to right, starting a new row
 * when the next child plus horizontalSpaceMargin would pass the content width, and sums row
 * heights with verticalSpaceMargin between rows. onLayout repeats the same packing on the final
 * width. With isForceFillLine, it also widens each child of a non-final row by an equal share of
 * the leftover space and re-measures it. GONE children take no space, and every setter calls
 * requestLayout so both passes run again.
 */
package com.wellatra.library.groups.uis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局: 子 View 从左到右排，放不下时换到下一行；可设水平/垂直间距、统一的子 View 内边距，
 * 以及是否把每行剩余宽度平分给该行的子 View (铺满一行)
 */
public class AutoWrapView extends ViewGroup {

    private int horizontalSpaceMargin;
    private int verticalSpaceMargin;
    /**
     * -1 means no child padding is applied; applyChildPadding checks only the horizontal value.
     */
    private int childPaddingHorizontal = -1;
    private int childPaddingVertical = -1;
    private boolean isForceFillLine = true;

    public AutoWrapView(Context context) {
        super(context);
    }

    public AutoWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpaceMargin(int horizontalSpaceMargin) {
        this.horizontalSpaceMargin = horizontalSpaceMargin;
        requestLayout();
    }

    public void setVerticalSpaceMargin(int verticalSpaceMargin) {
        this.verticalSpaceMargin = verticalSpaceMargin;
        requestLayout();
    }

    /**
     * 给已有和之后加入的子 View 设左右 horizontal、上下 vertical 的内边距
     */
    public void setChildPadding(int horizontal, int vertical) {
        this.childPaddingHorizontal = horizontal;
        this.childPaddingVertical = vertical;
        for (int i = 0; i < getChildCount(); i++) {
            applyChildPadding(getChildAt(i));
        }
        requestLayout();
    }

    public void setIsForceFillLine(boolean isForceFillLine) {
        this.isForceFillLine = isForceFillLine;
        requestLayout();
    }

    private void applyChildPadding(View child) {
        if (childPaddingHorizontal >= 0) {
            child.setPadding(childPaddingHorizontal, childPaddingVertical, childPaddingHorizontal, childPaddingVertical);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children added after setChildPadding receive the same padding here, so the order of
        // adding children and setting padding does not matter.
        applyChildPadding(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every child fits, so all of them stay on one row.
        if (widthMode == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, usedWidth = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child may be at most the content width. Math.max keeps a negative width, from
            // padding wider than the view, out of makeMeasureSpec.
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST), heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Wraps only when the row already has a child, so an over-wide child still gets a row
            // of its own. Example: content width 300, margin 10, widths 120, 120, 100. 120+10+120
            // = 250 fits, but 250+10+100 = 360 does not, so the 100 starts row two.
            if (lineWidth > 0 && lineWidth + horizontalSpaceMargin + cw > maxWidth) {
                // The vertical gap is added before every row except the first.
                totalHeight += lineHeight + (firstLine ? 0 : verticalSpaceMargin);
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpaceMargin : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Closes the last open row; with no visible child, the height is just the padding.
        if (lineWidth > 0) {
            totalHeight += lineHeight + (firstLine ? 0 : verticalSpaceMargin);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // A non-exact width takes the widest row plus padding; the height is reconciled with its
        // spec by resolveSize.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        int count = getChildCount();
        while (start < count) {
            // 找出这一行的子 View [start, end)
            int end = start, lineWidth = 0, lineHeight = 0, visible = 0;
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    int add = (visible > 0 ? horizontalSpaceMargin : 0) + child.getMeasuredWidth();
                    // Same wrap rule as onMeasure, counted by visible children instead of width.
                    if (visible > 0 && lineWidth + add > maxWidth) break;
                    lineWidth += add;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                    visible++;
                }
                end++;
            }
            // Fill applies only when children remain after this row, so the last row keeps natural
            // widths. Example: width 300 and a row of 250 with 2 children gives each child 25
            // more. Integer division drops any remainder. A lone over-wide child gets a negative
            // share and is laid out at the row width without re-measuring.
            int extra = isForceFillLine && visible > 0 && end < count ? (maxWidth - lineWidth) / visible : 0;
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                int cw = child.getMeasuredWidth() + extra;
                if (extra > 0) {
                    // Re-measured at the widened width with its measured height pinned, so its
                    // content lays out in the wider slot.
                    child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                child.layout(left, top, left + cw, top + child.getMeasuredHeight());
                left += cw + horizontalSpaceMargin;
            }
            // Each row's height is that of its tallest child.
            top += lineHeight + verticalSpaceMargin;
            start = end;
        }
    }
}
