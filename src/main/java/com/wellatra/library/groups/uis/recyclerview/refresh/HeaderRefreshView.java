/*
 * Supplies the pull-down header for ExRecyclerView: an ImageView whose size, scale type and
 * vertical padding come from ExRecyclerView's defaultHeader settings. Its animated drawable runs
 * while refreshing. The constructor collapses the header to zero visible height right after it is
 * built.
 */
package com.wellatra.library.groups.uis.recyclerview.refresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView;

/**
 * 默认的下拉刷新头: 一张图 (animResId，可为帧动画)，刷新中播放动画；尺寸、缩放方式、内边距取
 * ExRecyclerView 的 defaultHeader* 设置。拉出的高度超过整个头部的高度时松手即刷新
 */
public class HeaderRefreshView extends RefreshView {

    private ImageView imageView;

    public HeaderRefreshView(Context context, int animResId) {
        super(context, animResId);
        // measured at its full height (the refresh threshold), then collapsed until pulled
        setVisibleHeight(0);
    }

    @Override
    protected int getInitRefreshViewHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View getInnerRefreshView() {
        // Stored for setStateInternal, which does nothing until this view exists.
        imageView = new ImageView(getContext());
        imageView.setScaleType(ExRecyclerView.defaultHeaderScaleType);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ExRecyclerView.defaultHeaderImgViewWidth, ExRecyclerView.defaultHeaderImgViewHeight);
        imageView.setLayoutParams(lp);
        // The padding adds to the header's full height, and so to how far it must be pulled before
        // release refreshes.
        imageView.setPadding(0, ExRecyclerView.defaultHeaderContainerPaddingTop, 0, ExRecyclerView.defaultHeaderContainerPaddingBottom);
        // -1 leaves the image empty.
        if (animResId != -1) {
            imageView.setImageResource(animResId);
        }
        return imageView;
    }

    @Override
    public void setStateInternal(int state) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof Animatable)) return;
        // State 2 starts the animation, states 0 and 3 stop it, and state 1 leaves it as it was.
        if (state == 2) {
            ((Animatable) drawable).start();
        } else if (state == 0 || state == 3) {
            ((Animatable) drawable).stop();
        }
    }
}
