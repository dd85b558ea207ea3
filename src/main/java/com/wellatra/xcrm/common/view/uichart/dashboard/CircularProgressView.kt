/*
 * Draws a square ring gauge in three layers: a grey full circle, a round-capped arc with a blue
 * sweep gradient covering the progress fraction, and a centred value text with a fixed label below
 * it. Setting progress or progressTxt invalidates the view. onDraw rebuilds every layer from the
 * measured size each time, including a new gradient and a refitted text size.
 */
package com.wellatra.xcrm.common.view.uichart.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.wellatra.library.groups.common.util.DensityUtil

/**
 * @Description:    环形圆头渐变进度条
 */
class CircularProgressView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val COLORS_PROGRESS = intArrayOf(Color.parseColor("#5282FC"), Color.parseColor("#6AC4F2"), Color.parseColor("#5282FC"))
    /**
     * These are the gradient stops; drawForeground overwrites the last two on every draw.
     */
    private val POSITION_LINEAR_GRADIENT = floatArrayOf(0f, 0.5f, 1f)

    private var paintBackground: Paint
    private var paintForeground: Paint
    private var paintMiddleCircle: Paint
    private var paintTxt: Paint
    var progress: Float = 0f
        set(value) {
            // Values outside 0..1 are ignored, and the previous progress stays.
            if (value < 0f || value > 1f) {
                return
            }
            field = value
            invalidate()
        }
    var progressTxt: String? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        paintBackground = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#DFDFE7")
            style = Paint.Style.STROKE
            strokeWidth = DensityUtil.dp2px(14f).toFloat()
        }

        paintForeground = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = DensityUtil.dp2px(14f).toFloat()
            strokeCap = Paint.Cap.ROUND
            // This shader is built before measurement; drawForeground replaces it before any arc
            // is drawn.
            shader = SweepGradient(measuredWidth / 2f, measuredWidth / 2f, COLORS_PROGRESS, POSITION_LINEAR_GRADIENT)
        }

        paintMiddleCircle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
        }

        paintTxt = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both dimensions, so the height follows the width and the
        // gauge is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawForeground(canvas)
        drawText(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        val cx = measuredWidth / 2f
        val cy = measuredWidth / 2f
        // The radius is inset by half the stroke so the ring stays inside the bounds. A width of
        // 300 px with a 42 px stroke gives radius 129.
        val radius = (measuredWidth) / 2f - paintBackground.strokeWidth / 2
        canvas.drawCircle(cx, cy, radius, paintBackground)
    }

    private fun drawForeground(canvas: Canvas) {
        canvas.save()
        // Rotating 90° about the centre moves the arc's start from 3 o'clock to 6 o'clock. The
        // shader is drawn in the same rotated space, so the gradient starts there too.
        canvas.rotate(90f, measuredWidth / 2f, measuredHeight / 2f)
        val offset = paintForeground.strokeWidth / 2f
        val rectF = RectF().apply {
            left = offset
            right = measuredWidth - offset
            top = offset
            bottom = measuredHeight - offset
        }

        POSITION_LINEAR_GRADIENT[1] = progress / 2
        // The stops become 0, progress/2 and progress, so the blue to light-blue to blue cycle
        // spans only the swept arc. At progress 0.6, light blue peaks at 0.3 of a turn.
        POSITION_LINEAR_GRADIENT[2] = progress
        val sweepGradient = SweepGradient(measuredWidth / 2f, measuredWidth / 2f, COLORS_PROGRESS, POSITION_LINEAR_GRADIENT)
        paintForeground.shader = sweepGradient
        canvas.drawArc(rectF, 0f, progress * 360f, false, paintForeground)
        canvas.restore()
    }

    @Suppress("unused")
    private fun drawMiddleCircle(canvas: Canvas) {
        val cx = measuredWidth / 2f
        val cy = measuredHeight / 2f
        val radius = measuredWidth / 2f - paintForeground.strokeWidth
        canvas.drawCircle(cx, cy, radius, paintMiddleCircle)
    }

    private fun calPaintTextSize(paintTxt: Paint, txt: String) {
        val minimumSize = DensityUtil.sp2px(8f).toFloat()
        // The text shrinks 1 px at a time until it fits inside the ring less 5 dp, and it stops
        // once it reaches 8 sp. With a width of 300 px, a 42 px stroke and density 3, the limit is
        // 201 px.
        val maxWidth = measuredWidth - paintForeground.strokeWidth * 2 - DensityUtil.dp2px(5f)
        var tmpSize = paintTxt.textSize
        while (paintTxt.measureText(txt) > maxWidth) {
            tmpSize -= 1f
            paintTxt.textSize = tmpSize
            if (tmpSize <= minimumSize) {
                break
            }
        }
        paintTxt.textSize = tmpSize
    }

    private fun drawText(canvas: Canvas) {
        val space = DensityUtil.dp2px(2f)
        paintTxt.color = Color.parseColor("#4F7AFD")
        // The size is reset to 20 sp on every draw so earlier shrinking does not build up. The
        // default text truncates, so progress 0.456 shows 45%.
        paintTxt.textSize = DensityUtil.sp2px(20f).toFloat()
        var txt = "${(progress * 100).toInt()}%"
        if (!progressTxt.isNullOrEmpty()) {
            txt = progressTxt!!
        }
        calPaintTextSize(paintTxt, txt)
        val offset = getTextWidth(paintTxt, txt)
        val txtHeight = getPaintFontHeight(paintTxt)
        canvas.drawText(txt, measuredWidth / 2 - offset / 2, measuredHeight / 2f - space, paintTxt)

        paintTxt.color = Color.parseColor("#333333")
        paintTxt.textSize = DensityUtil.sp2px(12f).toFloat()
        paintTxt.isFakeBoldText = false
        val label = "完成度"
        val tHeight = getPaintFontHeight(paintTxt)
        val tOffset = getTextWidth(paintTxt, label)
        // The label's baseline sits one value line height below centre, less half its own height,
        // plus 2 dp.
        canvas.drawText(label, measuredWidth / 2 - tOffset / 2, measuredHeight / 2f + txtHeight - (tHeight / 2f) + space, paintTxt)
    }

    private fun getTextWidth(paint: Paint, str: String): Float {
        var iRet = 0f
        if (str.isNotEmpty()) {
            iRet = paint.measureText(str, 0, str.length)
        }

        return iRet
    }

    private fun getPaintFontHeight(paint: Paint): Float {
        val fm = paint.fontMetrics
        // Ascent is negative, so descent minus ascent is the full line height, rounded up.
        return Math.ceil((fm.descent - fm.ascent).toDouble()).toFloat()
    }
}
