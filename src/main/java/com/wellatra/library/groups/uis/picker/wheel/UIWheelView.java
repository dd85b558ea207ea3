/*
 * Draws the text items of a DateWheelAdapter as a column five rows tall and lets the user drag the
 * column to change the selection. The selected item sits in the middle row, between two divider
 * lines. Touch moves add up in scrollingOffset. scrollBy turns each whole row of that offset into
 * a step of currentItem and draws the remainder as a sub-row shift. On release the wheel snaps to
 * the nearest row. Every index change goes through setCurrentItem, which clamps it to the
 * adapter's range, and listeners hear once when a drag starts and once when it ends.
 */
package com.wellatra.library.groups.uis.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wellatra.library.groups.uis.picker.wheel.date.adapter.DateWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑轮选择器: 竖直排列 adapter 的各项，中间一行为当前选中项；上下拖动切换选中项，
 * 拖动开始/结束时通知 {@link OnWheelScrollListener}
 */
public class UIWheelView extends View {

    /**
     * 可见的行数(奇数，中间一行为选中行)
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Read on every draw and touch; while it is null or empty the view draws no text and ignores
     * touches.
     */
    private DateWheelAdapter adapter;
    /**
     * Index of the item in the middle row; setCurrentItem keeps it within 0..count-1 whenever the
     * adapter has items.
     */
    private int currentItem = 0;
    /**
     * Row height in pixels, 40dp converted once here; every row position, the snap threshold and
     * the measured height derive from it.
     */
    private final int itemHeight;
    /**
     * Pixel shift of the drawn rows from their resting place; a positive value moves the rows
     * down. scrollBy keeps it below one row height in magnitude, and release sets it back to 0.
     */
    private float scrollingOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float lastTouchY;
    /**
     * True between the first move of a gesture and its release, so started and finished callbacks
     * come in pairs.
     */
    private boolean isScrollingPerformed;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public UIWheelView(Context context) {
        this(context, null);
    }

    public UIWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is in sp and follows the user's font scale, while the row height is fixed in
        // dp.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(1);
    }

    public void setAdapter(DateWheelAdapter adapter) {
        this.adapter = adapter;
        // Re-clamps the kept index against the new list's size; for example, index 30 with a
        // 12-item list becomes 11.
        setCurrentItem(currentItem);
        invalidate();
    }

    public DateWheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 下标越界时取最近的一项
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items only negative values are clamped, so an index set before the adapter keeps
        // its value until setAdapter clamps it again.
        if (count > 0) {
            index = Math.max(0, Math.min(index, count - 1));
        } else {
            index = Math.max(0, index);
        }
        // Redraws only when the index really changes.
        if (index != currentItem) {
            currentItem = index;
            invalidate();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getDataList().size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows plus vertical padding; for example, 120px rows with no
        // padding request 600px, which resolveSize then fits to the parent's limit.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // Top edge of the middle row; the two lines drawn next bound the selected item.
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);

        int count = getItemsCount();
        // Visits three rows on each side, one more than the two that are visible, so the row
        // sliding in at an edge is already drawn while scrollingOffset is not zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent puts the text's vertical
        // centre on centerY; scrollingOffset then moves all rows together.
        float baseline = centerY - (fm.ascent + fm.descent) / 2f + scrollingOffset;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // Positions before the first item or after the last one stay blank.
            if (i < 0 || i >= count) continue;
            int distance = Math.abs(i - currentItem);
            // Fades with distance from the selected row: alpha 255 for the selected row, 175 one
            // row away, 95 two rows away and 60 three rows away, where 255-240=15 is raised to the
            // floor of 60.
            textPaint.setAlpha(distance == 0 ? 255 : Math.max(60, 255 - distance * 80));
            // Each row sits a whole itemHeight above or below the selected one.
            canvas.drawText(adapter.getDataList().get(i), getWidth() / 2f, baseline + (i - currentItem) * itemHeight, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views when the wheel is disabled or has
        // nothing to scroll.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Passes only the change since the previous event; lastTouchY is updated right
                // after.
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手后停在最近的一项上
                if (Math.abs(scrollingOffset) > itemHeight / 2f) {
                    // Moving more than half a row past rest selects one row over: with 120px rows,
                    // an offset of +70 selects the previous item and +50 stays put. The offset
                    // never reaches a full row here, because scrollBy has already turned whole
                    // rows into index steps.
                    setCurrentItem(currentItem - (int) Math.signum(scrollingOffset));
                }
                // Any remaining shift is dropped, so the rows jump back to rest without animation.
                scrollingOffset = 0;
                invalidate();
                // Finished is sent only if started was sent, so a tap without a move notifies no
                // listener.
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 手指下移(dy>0)露出前面的项，选中项随之前移；到两端时不再移动
     */
    private void scrollBy(float dy) {
        scrollingOffset += dy;
        // Counts whole rows, truncated toward zero. With 120px rows, an offset of 250 gives 2
        // steps: currentItem moves back by 2 and 10 remains. An offset of -130 gives -1 step: the
        // selection moves forward by one and -10 remains.
        int steps = (int) (scrollingOffset / itemHeight);
        if (steps != 0) {
            int target = currentItem - steps;
            // setCurrentItem clamps at the ends, but the full steps are still taken off the
            // offset.
            setCurrentItem(target);
            scrollingOffset -= steps * itemHeight;
        }
        // At the first item a downward shift, and at the last item an upward one, would reveal
        // empty rows, so the offset is zeroed there.
        if ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == getItemsCount() - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * 滑轮滚动的开始与结束
     */
    public interface OnWheelScrollListener {
        void onScrollingStarted(UIWheelView wheel);

        void onScrollingFinished(UIWheelView wheel);
    }
}
