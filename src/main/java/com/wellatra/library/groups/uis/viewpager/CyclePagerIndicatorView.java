/*
 * Stacks an auto-paging ViewPager and a 20dp strip of dots pinned to its bottom inside one
 * FrameLayout. The dots read the page count and current item from the pager's adapter each time
 * they draw, so the page listener, setAdapter and every style setter only need to invalidate them.
 * The dot view is an inner class so it can reach the enclosing pager and the dp helper. Auto-play
 * does nothing until startAutoPlay is called.
 */
package com.wellatra.library.groups.uis.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 可自动轮播的 ViewPager ({@link #getViewPager()}) 加底部圆点指示器 ({@link #getPageIndicator()})
 */
public class CyclePagerIndicatorView extends FrameLayout {

    private final CycleViewPager viewPager;
    private final CirclePageIndicator pageIndicator;

    public CyclePagerIndicatorView(Context context) {
        this(context, null);
    }

    public CyclePagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CycleViewPager(context);
        // Added first, so the indicator added after it draws on top of the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageIndicator = new CirclePageIndicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(20), Gravity.BOTTOM);
        addView(pageIndicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator keeps no page state of its own, so a redraw is enough to move the
                // filled dot.
                pageIndicator.invalidate();
            }
        });
    }

    /**
     * Truncates toward zero: 3dp at density 2.625 is 7.875 and gives 7.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public CycleViewPager getViewPager() {
        return viewPager;
    }

    public CirclePageIndicator getPageIndicator() {
        return pageIndicator;
    }

    public void setAdapter(PagerAdapter adapter) {
        // Redrawn at once so the number of dots follows the new adapter's count.
        viewPager.setAdapter(adapter);
        pageIndicator.invalidate();
    }

    public void setPageColor(int color) {
        pageIndicator.pagePaint.setColor(color);
        pageIndicator.invalidate();
    }

    public void setStrokeColor(int color) {
        pageIndicator.strokePaint.setColor(color);
        pageIndicator.invalidate();
    }

    public void setFillColor(int color) {
        pageIndicator.fillPaint.setColor(color);
        pageIndicator.invalidate();
    }

    /**
     * A width of 0 turns the outline off, because onDraw only strokes when the width is positive.
     */
    public void setStrokeWidth(float width) {
        pageIndicator.strokePaint.setStrokeWidth(width);
        pageIndicator.invalidate();
    }

    public void setRadius(int radius) {
        pageIndicator.radius = radius;
        pageIndicator.invalidate();
    }

    /**
     * 自动轮播的 ViewPager: 开启后每 playDuration 毫秒翻到下一页，末页后回到首页；手指按住时暂停
     */
    public static class CycleViewPager extends ViewPager {

        /**
         * Milliseconds between automatic page turns. It is read each time the runnable is posted,
         * so a change applies from the next post.
         */
        private int playDuration = 3000;
        private boolean enableAutoPlay = true;
        /**
         * True only between startAutoPlay and stopAutoPlay. The runnable and the touch handler
         * both check it before rescheduling.
         */
        private boolean playing;
        private final Runnable playRunnable = new Runnable() {
            @Override
            public void run() {
                PagerAdapter adapter = getAdapter();
                if (playing && adapter != null && adapter.getCount() > 1) {
                    // The modulo wraps the last page back to the first: with 4 pages, item 3 goes
                    // to (3 + 1) % 4 = 0. With 0 or 1 page nothing turns, but the loop keeps
                    // posting.
                    setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                }
                if (playing) {
                    // Reposts itself, so a single chain of callbacks runs until playing is
                    // cleared.
                    postDelayed(this, playDuration);
                }
            }
        };

        public CycleViewPager(Context context) {
            super(context);
        }

        public CycleViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setPlayDuration(int playDuration) {
            this.playDuration = playDuration;
        }

        public void setEnableAutoPlay(boolean enableAutoPlay) {
            this.enableAutoPlay = enableAutoPlay;
            if (!enableAutoPlay) stopAutoPlay();
        }

        public void startAutoPlay() {
            // Stopping first removes any pending callback, so repeated starts never leave two
            // chains running.
            stopAutoPlay();
            if (!enableAutoPlay) return;
            playing = true;
            postDelayed(playRunnable, playDuration);
        }

        public void stopAutoPlay() {
            playing = false;
            removeCallbacks(playRunnable);
        }

        @Override
        public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
            if (playing) {
                int action = ev.getActionMasked();
                // Any touch removes the pending turn, and only UP or CANCEL reposts it. The pages
                // therefore hold still while a finger is down, and a full interval starts again on
                // release.
                removeCallbacks(playRunnable);
                if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                    postDelayed(playRunnable, playDuration);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Drops the pending turn so the callback does not run after the view leaves its
            // window.
            removeCallbacks(playRunnable);
            super.onDetachedFromWindow();
        }
    }

    /**
     * 圆点指示器: 每页一个空心圆点，当前页实心
     */
    public class CirclePageIndicator extends View {

        final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = dp(3);

        CirclePageIndicator(Context context) {
            super(context);
            pagePaint.setColor(Color.parseColor("#80FFFFFF"));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#80FFFFFF"));
            fillPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // No adapter, or an empty one, draws nothing.
            if (count == 0) return;
            float gap = radius * 3;
            // Centres the row of dots. For example, with 3 dots and radius 8 the gap is 24, so the
            // first centre sits 24 left of the middle and the last sits 24 right of it.
            float startX = getWidth() / 2f - (count - 1) * gap / 2f;
            float cy = getHeight() / 2f;
            for (int i = 0; i < count; i++) {
                float cx = startX + i * gap;
                canvas.drawCircle(cx, cy, radius, pagePaint);
                // The outline is drawn over each dot only after a positive stroke width has been
                // set.
                if (strokePaint.getStrokeWidth() > 0) canvas.drawCircle(cx, cy, radius, strokePaint);
            }
            // The filled dot is drawn last, over the current page's slot.
            canvas.drawCircle(startX + viewPager.getCurrentItem() * gap, cy, radius, fillPaint);
        }
    }
}
