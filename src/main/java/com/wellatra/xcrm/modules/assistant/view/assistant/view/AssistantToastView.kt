/*
 * Draws a tooltip bubble, a dark rounded rectangle with a small triangular pointer on its top
 * edge, and draws the view's text in white over it. Both constructors build the same two Paints,
 * and onDraw paints the background, then the pointer, then the text, after the normal TextView
 * drawing from super.
 */
package com.wellatra.xcrm.modules.assistant.view.assistant.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.common.view.uichart.funnel.FunnelUtil

class AssistantToastView : AppCompatTextView {
    /**
     * Fills both the rectangle and the triangle, so the two merge into one shape.
     */
    lateinit var mPaintReact: Paint
    lateinit var mPaintText: Paint

    constructor(context: Context) : super(context) {
        mPaintReact = Paint().apply {
            color = Color.parseColor("#2D303B")
            isAntiAlias = true
            strokeWidth = 1f
        }
        mPaintText = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            textSize = DensityUtil.sp2px(14f).toFloat()
            textAlign = Paint.Align.LEFT
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mPaintReact = Paint().apply {
            color = Color.parseColor("#2D303B")
            isAntiAlias = true
            strokeWidth = 1f
        }
        mPaintText = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            textSize = DensityUtil.sp2px(14f).toFloat()
            textAlign = Paint.Align.LEFT
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // super draws the TextView's own content first, and everything below is painted on top of
        // it.
        super.onDraw(canvas)
        val height = measuredHeight
        val width = measuredWidth
        //绘制背景
        canvas?.drawRoundRect(
            RectF(
                0f,
                DensityUtil.dp2px(5f).toFloat(),
                measuredWidth.toFloat(),
                measuredHeight.toFloat()
            ), DensityUtil.dp2px(6f).toFloat(), DensityUtil.dp2px(6f).toFloat(), mPaintReact
        )
        //绘制尖角
        val path = Path().apply {
            // The pointer's tip sits at y=0, 48dp left of the right edge, and its 9dp base lies at
            // y=5dp, where the rectangle starts.
            val x = width - DensityUtil.dp2px(48f).toFloat()
            moveTo(x, 0f)
            lineTo(x - DensityUtil.dp2px(4.5f).toFloat(), DensityUtil.dp2px(5f).toFloat())
            lineTo(x + DensityUtil.dp2px(4.5f).toFloat(), DensityUtil.dp2px(5f).toFloat())
            close()
        }
        canvas?.drawPath(path, mPaintReact)

        //绘制文字
        val text = text.toString()
        // Horizontally centred: with a width of 300 and a text width of 100, the text starts at
        // 150 - 50 = 100.
        val x1 = width / 2 - FunnelUtil.getTextWidth(mPaintText, text) / 2
        // The rectangle spans 5dp to the full height, so its centre is height/2 + 2.5dp; adding a
        // third of the font height moves the baseline down so the text sits about in the middle of
        // that area.
        val y1 =
            height / 2 + DensityUtil.dp2px(2.5f) + FunnelUtil.getPaintFontHeight(mPaintText) / 3
        canvas?.drawText(
            text,
            x1.toFloat(),
            y1,
            mPaintText
        )
    }
}
