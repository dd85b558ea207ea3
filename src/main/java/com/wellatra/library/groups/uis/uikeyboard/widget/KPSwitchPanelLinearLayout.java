/*
 * Sizes a panel shown in place of the soft keyboard so it always takes the last recorded keyboard
 * height, letting keyboard and panel swap without the layout above moving.
 */
package com.wellatra.library.groups.uis.uikeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatra.library.groups.uis.uikeyboard.util.KeyboardUtil;

/**
 * 软键盘下方的面板 (表情、更多等): 高度与最近一次软键盘的高度相同，切换时界面不跳动
 */
public class KPSwitchPanelLinearLayout extends LinearLayout {

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, and EXACTLY forces this height even when the layout
        // asks for wrap_content or match_parent.
        int height = KeyboardUtil.getKeyboardHeight(getContext());
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
