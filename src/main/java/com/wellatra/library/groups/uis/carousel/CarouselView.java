/*
 * Shows one child at a time from a BaseAdapter and, once started, flips upward to the next every
 * playDuration milliseconds, with ViewFlipper wrapping from the last child to the first. fill
 * builds the children from the adapter on setAdapter and on every change the adapter reports,
 * reusing the existing child at each index. The caller must start auto play after children exist,
 * and it does nothing with fewer than two.
 */
package com.wellatra.library.groups.uis.carousel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * 竖直轮播: 一次显示 adapter 的一项，每 {@link #getPlayDuration()} 毫秒向上翻到下一项，末项后回到首项
 */
public class CarouselView extends ViewFlipper {

    private BaseAdapter adapter;
    private int playDuration = 3000;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The new item slides in from one full height below while the old one slides up by its own
        // height, both over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /**
     * 按 adapter 重建各项，复用已有的子 View
     */
    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            android.view.View old = i < getChildCount() ? getChildAt(i) : null;
            android.view.View view = adapter.getView(i, old, this);
            // The adapter may return the passed-in old view to rebind it in place; only a
            // different view replaces the child at that index.
            if (view != old) {
                if (old != null) removeViewAt(i);
                addView(view, i);
            }
        }
        // Children beyond the new count are trimmed from the end, so a null adapter or an empty
        // one leaves no children.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
        setFlipInterval(playDuration);
    }

    /**
     * 多于一项时开始轮播
     */
    public void startAutoPlay() {
        setFlipInterval(playDuration);
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopAutoPlay() {
        stopFlipping();
    }
}
