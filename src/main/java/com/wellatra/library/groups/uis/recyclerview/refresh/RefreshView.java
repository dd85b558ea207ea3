/*
 * A pull-to-refresh header whose visible height follows drag deltas and property animations, while
 * subclasses supply the inner view and the per-state visuals. init inflates a container, gives it
 * the height from getInitRefreshViewHeight, puts the subclass view into refreshFrameLay and
 * records the measured height as the refresh threshold. onMove grows or shrinks the container and
 * switches between states 0 and 1 around that threshold. releaseAction either enters state 2 and
 * animates back to the threshold height, or animates to 0; refreshComplete sets state 3 and resets
 * after 200 ms. Each state change goes through setState, which calls setStateInternal before
 * storing mState and notifying onPullListener.
 */
package com.wellatra.library.groups.uis.recyclerview.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellatra.library.groups.uis.R;

/**
 * FootCell刷新头部实现基准
 * <p>
 * 注意：继承此类的子刷新头，visible高度为0时，支持看不见大小，所以在getInitRefreshViewHeight返回
 * 可见的刷新控件头部高度，如自己内部基础高度为100，在此处设置getInitRefreshViewPaddingBottom 返回100
 * 这样开始即可实现不可见，并且内部滑动到刷新高度时，正好可见100，其他ScrollView、LinearLayout等不可以这样
 * 因为它们的自身大小值为0.
 * <p>
 * 注意：本基准采用属性动画实现弹性回滚
 */
public abstract class RefreshView extends LinearLayout implements IRefreshLayout {
    /**
     * 刷新组合子类，用来包含 子刷新头的FrameLayout
     */
    protected View mContainerView;
    /**
     * 实际高度
     */
    private int mMeasuredHeight;
    /**
     * 刷新头部视图状态
     */
    private int mState = 0;
    /**
     * Set only by the two-argument constructor; the AttributeSet constructors leave it at -1, and
     * it is read back only through getAnimResId.
     */
    protected int animResId = -1;
    /**
     * 刷新结果监听器
     */
    protected OnPullListener onPullListener;
    /**
     * Frame inside the inflated container that hosts the subclass view; init pads it from the
     * getInitRefreshViewPadding hooks.
     */
    protected FrameLayout refreshFrameLay;

    public RefreshView(Context context, int animResId) {
        super(context);
        // Assigned before init, so the subclass hooks that init calls can already read it.
        this.animResId = animResId;
        init();
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        setLayoutParams(lp);
        setPadding(0, 0, 0, 0);
        mContainerView = LayoutInflater.from(getContext()).inflate(R.layout.uis_header_footer_refresh, null);
        // These overridable hooks run inside the superclass constructor, before a subclass's own
        // fields are assigned, so overrides must not depend on those fields. The container starts
        // at getInitRefreshViewHeight (0 by default), so the header stays collapsed until onMove
        // grows it.
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, getInitRefreshViewHeight()));
        setGravity(Gravity.BOTTOM);

        refreshFrameLay = findViewById(R.id.refreshFrameLay);
        refreshFrameLay.setPadding(0, getInitRefreshViewPaddingTop(), 0, getInitRefreshViewPaddingBottom());
        View innerView = getInnerRefreshView();
        if (innerView != null) {
            refreshFrameLay.addView(innerView);
        }
        /**
         * 测量实际高度
         */
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This height is the threshold: onMove enters state 1 and releaseAction enters state 2
        // only when the visible height exceeds it, and releaseAction animates back to it while
        // refreshing.
        mMeasuredHeight = getMeasuredHeight();
    }

    /**
     * 获取子刷新头初始值高度
     */
    protected int getInitRefreshViewHeight() {
        return 0;
    }

    /**
     * 获取子刷新头初始值bottom padding
     */
    protected int getInitRefreshViewPaddingBottom() {
        return 0;
    }

    /**
     * 获取子刷新头初始值top padding
     */
    protected int getInitRefreshViewPaddingTop() {
        return 0;
    }

    /**
     * 将外部质的FootView放入该方法重写返回 到 FrameLayout中显示
     *
     * @return refreshView
     */
    public abstract View getInnerRefreshView();

    /**
     * 子需要实现的外部传入刷新结果
     * 内部只会传入【非释放刷新】的结果，如下拉刷新、松开释放
     * 外部会传入【释放刷新】的结果，如释放刷新后加载中
     * 释放刷新中的动画，放到该方法内完全处理
     * 非释放刷新完全放入该方法内处理
     *
     * @param state 结果
     */
    public abstract void setStateInternal(int state);

    /**
     * 设置容器可见高度，小于0时按0处理；属性动画通过 "visibleHeight" 调用
     */
    public void setVisibleHeight(int height) {
        // Clamping matters because a negative layout height would be read as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) rather than as a collapsed header.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) mContainerView.getLayoutParams();
        lp.height = height;
        mContainerView.setLayoutParams(lp);
    }

    /**
     * Returns the container's layout height, which setVisibleHeight keeps at 0 or above;
     * ObjectAnimator reads it as the start value.
     */
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) mContainerView.getLayoutParams();
        return lp.height;
    }

    /**
     * 获取实际测量高度
     *
     * @return
     */
    public int getRefreshHeight() {
        return mMeasuredHeight;
    }

    public int getState() {
        return mState;
    }

    /**
     * 设置内部允许解释的加载状态
     * 可以传入 【非释放刷新】的结果
     */
    @Override
    public final void setState(int state) {
        // The values this class passes are 0 (below threshold), 1 (past threshold), 2 (refreshing)
        // and 3 (complete); only 1 and 2 change the frame's visibility here.
        switch (state) {
            case 1:
                //准备刷新，显示刷新控件
                refreshFrameLay.setVisibility(VISIBLE);
                break;
            case 2:
                refreshFrameLay.setVisibility(VISIBLE);
                break;
        }
        // The subclass sees the new state before mState is stored, so getState() inside
        // setStateInternal still returns the previous state.
        setStateInternal(state);
        mState = state;

        if (onPullListener != null) {
            onPullListener.onStateChange(state);
        }

    }

    /**
     * 开始移动的时候，刷新头显示出来
     */
    @Override
    public void onMove(float delta) {
        /*只有当已可见或向外拉动时，才根据位移值改变高度*/
        if (getVisibleHeight() > 0 || delta > 0) {
            // The delta is truncated toward zero, so a drag of 12.7 adds 12 px. A negative delta
            // shrinks the header, and onPull receives this height before setVisibleHeight clamps
            // it, so the value can be negative.
            int height = (int) delta + getVisibleHeight();
            setVisibleHeight(height);
            if (onPullListener != null) {
                onPullListener.onPull(height);
            }
            // Only states 0 and 1 follow the drag; in state 2 or 3 the height changes but the
            // state does not. With a threshold of 100, a height of 120 gives state 1 and dragging
            // back to 90 gives state 0. setState runs on every move, so onStateChange repeats the
            // same value.
            if (mState <= 1) {
                if (getVisibleHeight() > mMeasuredHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /**
     * 释放时刷新处理
     */
    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;

        getVisibleHeight();
        /*如果状态到刷新, 回滚到刷新，如果不行则重置*/
        if (getVisibleHeight() > mMeasuredHeight && mState < 2) {
            setState(2);
            isOnRefresh = true;
        }

        /*不在刷新中，则回滚到正常位置*/
        if (mState != 2) {
            reset();
        }
        /* 如果在刷新, 则回滚到具体刷新高度*/
        if (mState == 2) {
            smoothScrollTo(mMeasuredHeight);
        }
        return isOnRefresh;
    }

    @Override
    public void refreshComplete() {
        setState(3);
        // The 200 ms delay keeps state 3 visible before the collapse starts.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    /**
     * 重设状态,并弹性收回至0
     */
    private void reset() {
        // mState stays 2 or 3 until the animation ends or pauses, so onMove does not change the
        // state during the collapse.
        smoothScrollTo(0, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setState(0);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                setState(0);
            }
        });
    }

    private void smoothScrollTo(int height) {
        smoothScrollTo(height, null);
    }

    private void smoothScrollTo(int height, AnimatorListenerAdapter listener) {
        // ObjectAnimator calls the public setVisibleHeight and getVisibleHeight through the
        // "visibleHeight" name, so renaming them breaks every animation; each run lasts 300 ms
        // from the current height.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "visibleHeight", getVisibleHeight(), height)
                .setDuration(300);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public OnPullListener getOnPullListener() {
        return onPullListener;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public int getAnimResId() {
        return animResId;
    }

    /**
     * Both callbacks are empty, so a listener overrides only the ones it needs.
     */
    public static abstract class OnPullListener {

        public void onPull(int pullHeight) {
        }

        public void onStateChange(int state) {
        }
    }

}
