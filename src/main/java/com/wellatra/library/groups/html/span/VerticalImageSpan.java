/*
 * Centres an ImageSpan's drawable on the middle of the text's height rather than on its baseline.
 * getSize reserves the room by stretching the line's font metrics around that middle, and draw
 * later moves the canvas to the same spot, so both must keep the same centre formula.
 */
package com.wellatra.library.groups.html.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the text's height instead of sitting on its baseline (a
 * "pinned" mark before a title, an icon before a date). The drawable must have its bounds set.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * @param source the image's address, kept as the span's source
     */
    public VerticalImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    /**
     * Example: ascent -30 and descent 10 give a centre of -10; a 60 px image (half 30) makes
     * ascent min(-30, -40) = -40 and descent max(10, 20) = 20.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            // a line holding the image is at least as tall as the image, spread evenly around the
            // text's centre
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int centerY = (textFm.ascent + textFm.descent) / 2;
            int half = bounds.height() / 2;
            fm.ascent = Math.min(textFm.ascent, centerY - half);
            fm.descent = Math.max(textFm.descent, centerY + bounds.height() - half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // With that example and a baseline y of 100, transY is 100 - 10 - 30 = 60, so the image
        // fills 60 to 120, the room getSize reserved.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline; the text's centre lies halfway between ascent and descent
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
