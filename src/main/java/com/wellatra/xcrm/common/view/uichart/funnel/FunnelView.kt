/*
 * Draws a funnel chart from a list of FunnelData and reports taps on its layers. setChartData
 * stores the list and triggers both a new measure and a redraw, because the view's height depends
 * on how many entries there are. onMeasure stacks one fixed-height row per entry. onDraw walks the
 * rows from top to bottom and reads the list in reverse, so the last entry sits on top.
 * onTouchEvent maps a tap's y position back to a row with the same row arithmetic and hands that
 * entry to the listener.
 */
package com.wellatra.xcrm.common.view.uichart.funnel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.wellatra.library.groups.common.util.DensityUtil

/**
 * Funnel chart: the first entry is the narrow bottom layer, each further one a wider layer above
 * it. Each layer is a trapezoid in its colour with "label  value" on it in white; a tap on a layer
 * reports its entry.
 */
class FunnelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val layerHeight = DensityUtil.dp2px(32f)
    private val gap = DensityUtil.dp2px(2f)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = DensityUtil.dp2px(12f).toFloat()
    }
    private val path = Path()
    private var dataList: List<FunnelData> = emptyList()
    private var onItemClickListener: OnItemClickListener? = null

    fun setChartData(list: List<FunnelData>?) {
        dataList = list ?: emptyList()
        requestLayout()
        invalidate()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height asks for one layer plus one gap per entry, plus vertical padding; an empty
        // list asks for only the padding.
        val height = dataList.size * (layerHeight + gap) + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val n = dataList.size
        if (n == 0) return
        val left = paddingLeft.toFloat()
        val fullWidth = (width - paddingLeft - paddingRight).toFloat()
        val centerX = left + fullWidth / 2
        // layer i (counted from the top) is drawn from width w(i) at its top to w(i + 1) at its bottom
        val step = fullWidth / 2 / (n + 1)
        for (row in 0 until n) {
            // Rows count from the top but the list counts from the narrow bottom, so row 0 shows
            // the last entry.
            val data = dataList[n - 1 - row]
            val top = (paddingTop + row * (layerHeight + gap)).toFloat()
            val bottom = top + layerHeight
            val topHalf = fullWidth / 2 - row * step
            val bottomHalf = topHalf - step
            path.reset()
            path.moveTo(centerX - topHalf, top)
            path.lineTo(centerX + topHalf, top)
            path.lineTo(centerX + bottomHalf, bottom)
            path.lineTo(centerX - bottomHalf, bottom)
            path.close()
            fillPaint.color = data.color
            canvas.drawPath(path, fillPaint)
            // A null label or value is left out, so one part shows alone and two nulls draw an
            // empty text.
            val text = listOfNotNull(data.label, data.value).joinToString("  ")
            // The baseline is placed from the layer's vertical middle, using half of FunnelUtil's
            // font height for the paint and the paint's descent.
            val baseline = top + layerHeight / 2f + FunnelUtil.getPaintFontHeight(textPaint) / 2 - textPaint.fontMetrics.descent
            canvas.drawText(text, centerX - FunnelUtil.getTextWidth(textPaint, text) / 2f, baseline, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every event once a listener is set keeps ACTION_DOWN consumed, which
        // is what lets the later ACTION_UP reach this method.
        if (onItemClickListener == null || dataList.isEmpty()) return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // Truncation puts a tap inside a gap into the row above it. Example: with paddingTop 0
            // and layerHeight + gap equal to 34 px, y = 70 gives row 2.
            val row = ((event.y - paddingTop) / (layerHeight + gap)).toInt()
            // toInt rounds toward zero, so a tap slightly above the top padding would also give
            // row 0; the y check rules that case out.
            if (event.y >= paddingTop && row in dataList.indices) {
                onItemClickListener?.onItemClick(dataList[dataList.size - 1 - row])
            }
        }
        return true
    }

    interface OnItemClickListener {
        fun onItemClick(funnelData: FunnelData)
    }
}
