/*
 * Watches the root's own height and reads a drop of more than a quarter as the keyboard opening.
 * It then hides the first panel found anywhere under the root, so the keyboard and the panel never
 * take space at the same time.
 */
package com.wellatra.library.groups.uis.uikeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 含 {@link KPSwitchPanelLinearLayout} 的根布局: 自身高度缩了四分之一以上即软键盘弹出，此时收起面板，
 * 软键盘与面板不同时占位
 */
public class KPSwitchRootLinearLayout extends LinearLayout {

    public KPSwitchRootLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh > 0 skips the very first layout. For example, going from 1600 to 1000 shrinks by
        // 600, which is more than 1600 / 4 = 400, so it counts.
        if (oldh > 0 && oldh - h > oldh / 4) {
            View panel = findPanel(this);
            if (panel != null && panel.getVisibility() == VISIBLE) {
                // Posted, so the visibility change runs after onSizeChanged returns instead of
                // during the current layout pass.
                post(() -> panel.setVisibility(GONE));
            }
        }
    }

    /**
     * Depth-first in child order, so with several panels only the first one met is hidden.
     */
    private static View findPanel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof KPSwitchPanelLinearLayout) return child;
            if (child instanceof ViewGroup) {
                View found = findPanel((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
