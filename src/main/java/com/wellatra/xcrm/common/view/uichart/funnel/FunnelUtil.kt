package com.wellatra.xcrm.common.view.uichart.funnel

import android.graphics.Paint

object FunnelUtil {
    /** Width of text drawn with paint, in px. */
    @JvmStatic
    fun getTextWidth(paint: Paint, text: String?): Int = if (text.isNullOrEmpty()) 0 else paint.measureText(text).toInt()

    /** Height of a line of paint's font (descent minus ascent), in px. */
    @JvmStatic
    fun getPaintFontHeight(paint: Paint): Float = paint.fontMetrics.let { it.descent - it.ascent }
}
