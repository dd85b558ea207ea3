/*
 * An EditText that ignores touches while it is not clickable, and can turn short strings into
 * bitmaps shown as compound drawables around its text. withEndText builds and stores the end
 * drawable. drawText builds the start, top and bottom drawables from the text fields and applies
 * all four slots at once, so the end text appears only after withEndText has run and drawText is
 * then called. Each string is painted with the view's own paint onto a white bitmap.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.wellatra.library.groups.common.util.DensityUtil;

public class FieldComponentEditText extends AppCompatEditText {

    private String mTopText;
    private String mBottomText;
    private String mStartText;
    private String mEndText;
    private Drawable endDrawable;

    public FieldComponentEditText(Context context) {
        super(context);
    }

    public FieldComponentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldComponentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are not consumed when the view is not clickable, so the cursor does not move and
        // the keyboard does not open, and parent views get the event instead.
        if (!isClickable()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * 设置末尾显示文字
     *
     * @param endText
     * @param color   字体颜色
     * @return
     */
    public FieldComponentEditText withEndText(String endText, String color) {
        // Only stores the drawable; it shows up on the next drawText call. Null or empty text
        // stores null, which clears the end slot.
        endDrawable = TextToDrawable(endText, color);
        return this;
    }

    /**
     * 设置末尾显示文字
     * 默认使用当前字体颜色
     *
     * @param endText
     * @return
     */
    public FieldComponentEditText withEndText(String endText) {
        return withEndText(endText, null);
    }

    public void drawText() {
        // Empty fields give null, which leaves that slot blank; the relative setter puts start and
        // end on the correct sides in right-to-left layouts.
        Drawable startDrawable = TextUtils.isEmpty(mStartText) ? null : TextToDrawable(mStartText, null);
        Drawable topDrawable = TextUtils.isEmpty(mTopText) ? null : TextToDrawable(mTopText, null);
        Drawable bottomDrawable = TextUtils.isEmpty(mBottomText) ? null : TextToDrawable(mBottomText, null);
        setCompoundDrawablesRelative(startDrawable, topDrawable, endDrawable, bottomDrawable);
    }

    /**
     * 文字转Drawable
     *
     * @param text  要转换的文字
     * @param color TextView的字体颜色
     * @return
     */
    private Drawable TextToDrawable(String text, String color) {
        // Null or empty text gives no drawable, as createBitmap throws on a zero width.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The view's current text color is used when color is null, empty or cannot be parsed; a
        // parse failure is swallowed by the empty catch.
        int textColor = getCurrentTextColor();
        if (!TextUtils.isEmpty(color)) {
            try {
                textColor = Color.parseColor(color);
            } catch (Throwable e) {
            }
        }

        // The bitmap is as wide as the measured text and as tall as the text size; for example, a
        // 42.0 px size and a 37.6 px measure give a 38 by 42 bitmap.
        int width = Math.round(getPaint().measureText(text));
        int textSize = Math.round(getPaint().getTextSize());
        Bitmap bitmap = Bitmap.createBitmap(width, textSize, Bitmap.Config.RGB_565);
        getPaint().setColor(textColor);
        Canvas canvasTemp = new Canvas(bitmap);
        canvasTemp.drawColor(Color.WHITE);
        // The y argument is the baseline, so the baseline sits on the bitmap's bottom edge.
        canvasTemp.drawText(text, 0, textSize, getPaint());
        Drawable drawable = new BitmapDrawable(bitmap);
        // Bounds are required because setCompoundDrawablesRelative uses each drawable's existing
        // bounds; the height is the text size minus DensityUtil.px2dp(2).
        drawable.setBounds(0, 0, width, textSize - DensityUtil.px2dp(2));
        return drawable;
    }
}
