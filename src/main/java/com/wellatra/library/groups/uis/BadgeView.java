/*
 * Styles a text view as a badge entirely in code: a rounded GradientDrawable background, white
 * centered 10sp text and horizontal padding. XML attributes reach super first, and this styling
 * then overrides any background, color, size, gravity or padding they set.
 */
package com.wellatra.library.groups.uis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 角标: 红底白字的圆角数字
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF5222D"));
        // 8dp is converted to pixels for the current density, e.g. 16px at density 2.
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // 4dp side padding with zero top and bottom, so the height follows the text.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(p, 0, p, 0);
    }
}
