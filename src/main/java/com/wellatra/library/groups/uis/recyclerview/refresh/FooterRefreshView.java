/*
 * Supplies a wrap-content footer for ExRecyclerView's load-more row: an ImageView sized from
 * ExRecyclerView's footer defaults. Its drawable animates only in state 1, and state 3 hides the
 * whole frame.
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
 * 默认的加载更多尾: 显示 animResId 的图 (它露出时 ExRecyclerView 即加载更多)，加载中 (状态 1) 播放动画，
 * 没有更多 (3) 时隐藏
 */
public class FooterRefreshView extends RefreshView {

    private ImageView imageView;

    public FooterRefreshView(Context context, int animResId) {
        super(context, animResId);
    }

    @Override
    protected int getInitRefreshViewHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View getInnerRefreshView() {
        // Kept in a field because setStateInternal starts and stops its drawable.
        imageView = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ExRecyclerView.defaultFooterImgViewWidth, ExRecyclerView.defaultFooterImgViewHeight);
        imageView.setLayoutParams(lp);
        // -1 means no image.
        if (animResId != -1) {
            imageView.setImageResource(animResId);
        }
        return imageView;
    }

    @Override
    public void setStateInternal(int state) {
        // Before getInnerRefreshView has run there is no drawable, so only the visibility changes.
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable instanceof Animatable) {
            if (state == 1) ((Animatable) drawable).start();
            else ((Animatable) drawable).stop();
        }
        // Only state 3 hides the frame; any other state shows it again.
        refreshFrameLay.setVisibility(state == 3 ? GONE : VISIBLE);
    }
}
