/*
 * Draws a percentage gauge: a 270° arc in three colour bands (0–20, 20–80, 80–100), 101 tick marks
 * with a label on every tenth, a title, the current value as text, and a pointer. Layout
 * attributes are read once in the constructor. onMeasure then fixes the dial radius from the
 * measured size and builds the arc rectangle around the origin. onDraw runs four steps that share
 * one canvas without save/restore: the first moves to the dial centre, and each later step depends
 * on the rotation left by the one before. setCompleteDegree stores a new value and requests a
 * redraw.
 */
package com.wellatra.xcrm.common.view.uichart.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.common.R

class DashBoardView : View {
    /**
     * Band colours: lower covers values up to 20, middle up to 80, high the rest; the arcs, ticks,
     * value text and pointer all pick from these three.
     */
    private val DEFAULT_COLOR_LOWER = Color.parseColor("#1d953f")
    private val DEFAULT_COLOR_MIDDLE = Color.parseColor("#228fbd")
    private val DEFAULT_COLOR_HIGH = Color.RED

    private val DEAFAULT_COLOR_TITLE = Color.BLACK
    private val DEFAULT_TEXT_SIZE_DIAL = 11f
    private val DEFAULT_STROKE_WIDTH = 8f
    private val DEFAULT_RADIUS_DIAL = 128f
    private val DEAFAULT_TITLE_SIZE = 13f
    private val DEFAULT_VALUE_SIZE = 13f
    private var DEFAULT_ANIM_PLAY_TIME = 0

    private var colorDialLower: Int = DEFAULT_COLOR_LOWER
    private var colorDialMiddle: Int = DEFAULT_COLOR_MIDDLE
    private var colorDialHigh: Int = DEFAULT_COLOR_HIGH
    private var textSizeDial: Int = DensityUtil.sp2px(DEFAULT_TEXT_SIZE_DIAL).toFloat().toInt()
    private var strokeWidthDial: Int = DensityUtil.dp2px(DEFAULT_STROKE_WIDTH).toFloat().toInt()
    private var radiusDial: Int = DensityUtil.dp2px(DEFAULT_RADIUS_DIAL).toFloat().toInt()

    private var titleDial: String? = null
    private var titleDialColor: Int = DEAFAULT_COLOR_TITLE
    private var titleDialSize: Int = DensityUtil.sp2px(DEAFAULT_TITLE_SIZE).toFloat().toInt()

    private var valueTextSize: Int = DensityUtil.dp2px(DEFAULT_VALUE_SIZE).toFloat().toInt()

    private var animPlayTime: Int = 0

    private var currentValue: Float = 0f

    private var mRealRadius: Int = 0
    /**
     * Arc bounds centred on (0,0); set only in onMeasure, and usable only because drawArc first
     * translates the canvas to the dial centre.
     */
    private var mRect: RectF? = null
    private lateinit var arcPaint: Paint
    private lateinit var pointerPaint: Paint
    private lateinit var fontMetrics: Paint.FontMetrics
    private lateinit var titlePaint: Paint

    private lateinit var pointerPath: Path

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
        initPaint()
    }

    /**
     * With no attributes the field defaults stay; dimensions are read in pixels and truncated to
     * Int.
     */
    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.DashBoard)
        colorDialLower = ta.getColor(R.styleable.DashBoard_color_dial_lower, DEFAULT_COLOR_LOWER)
        colorDialMiddle = ta.getColor(R.styleable.DashBoard_color_dial_middle, DEFAULT_COLOR_MIDDLE)
        colorDialHigh = ta.getColor(R.styleable.DashBoard_color_dial_high, DEFAULT_COLOR_HIGH)
        textSizeDial = ta.getDimension(R.styleable.DashBoard_text_size_dial, DensityUtil.sp2px(DEFAULT_TEXT_SIZE_DIAL).toFloat()).toInt()
        strokeWidthDial = ta.getDimension(R.styleable.DashBoard_stroke_width_dial, DensityUtil.dp2px(DEFAULT_STROKE_WIDTH).toFloat()).toInt()
        radiusDial = ta.getDimension(R.styleable.DashBoard_radius_circle_dial, DensityUtil.dp2px(DEFAULT_RADIUS_DIAL).toFloat()).toInt()

        titleDial = ta.getString(R.styleable.DashBoard_text_title_dial)
        titleDialSize = ta.getDimension(R.styleable.DashBoard_text_title_size, DensityUtil.sp2px(DEAFAULT_TITLE_SIZE).toFloat()).toInt()
        titleDialColor = ta.getColor(R.styleable.DashBoard_text_title_color, DEAFAULT_COLOR_TITLE)

        valueTextSize = ta.getDimension(R.styleable.DashBoard_text_size_value, DensityUtil.dp2px(DEFAULT_VALUE_SIZE).toFloat()).toInt()

        animPlayTime = ta.getInt(R.styleable.DashBoard_animator_play_time, DEFAULT_ANIM_PLAY_TIME)

        ta.recycle()
    }

    private fun initPaint() {
        arcPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthDial.toFloat()
        }

        pointerPaint = Paint().apply {
            isAntiAlias = true
            textSize = textSizeDial.toFloat()
            textAlign = Paint.Align.CENTER
        }
        // Taken after pointerPaint's textSize is set, so tick-label centring uses the dial text
        // size.
        fontMetrics = pointerPaint.fontMetrics

        // titlePaint also fills the pointer, which takes whatever colour drawTitleDial last set on
        // it.
        titlePaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }

        pointerPath = Path()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val widthSpec = MeasureSpec.getMode(widthMeasureSpec)
        val heigthSpec = MeasureSpec.getMode(heightMeasureSpec)
        // Without an exact size the view asks for twice radiusDial plus padding, capped by the
        // parent's limit under AT_MOST.
        if (widthSpec != MeasureSpec.EXACTLY) {
            width = paddingLeft + radiusDial * 2 + paddingRight
            if (widthSpec == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec))
            }
        }

        if (heigthSpec != MeasureSpec.EXACTLY) {
            height = paddingTop + radiusDial * 2 + paddingBottom
            if (heigthSpec == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec))
            }
        }

        setMeasuredDimension(width, height)
        // radiusDial is overwritten with half the smaller inner side, so the attribute only sets
        // the preferred size; e.g. a 300×200 view with no padding gets radius 100.
        radiusDial = (Math.min(measuredWidth - paddingLeft - paddingRight, measuredHeight - paddingTop - paddingBottom)) / 2
        // Insets by half the stroke so the arc's outer edge lands on radiusDial, where the ticks
        // start.
        mRealRadius = radiusDial - strokeWidthDial / 2
        mRect = RectF(-mRealRadius.toFloat(), -mRealRadius.toFloat(), mRealRadius.toFloat(), mRealRadius.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: each helper leaves its translate or rotate on the canvas for the next
        // one.
        this.drawArc(canvas)
        this.drawPointerLine(canvas)
        this.drawTitleDial(canvas)
        this.drawPointer(canvas)
    }

    private fun drawArc(canvas: Canvas) {
        canvas.translate((paddingLeft + radiusDial).toFloat(), (paddingTop + radiusDial).toFloat())
        arcPaint.color = colorDialLower
        // Angles run clockwise from 3 o'clock: 135° to 189° is 54°, i.e. 20% of the 270° sweep;
        // the middle band is 162° (60%) and the high band 54° (20%), ending at 405°.
        canvas.drawArc(mRect!!, 135f, 54f, false, arcPaint)

        arcPaint.color = colorDialMiddle
        canvas.drawArc(mRect!!, 189f, 162f, false, arcPaint)

        arcPaint.color = colorDialHigh
        canvas.drawArc(mRect!!, 351f, 54f, false, arcPaint)
    }

    // 101 ticks spread over a 270 degree sweep
    private fun drawPointerLine(canvas: Canvas) {
        // Tick i points at 135 + 2.7·i degrees, matching the arc bands; after the loop the canvas
        // has turned 135 + 101×2.7 = 407.7°, which is 47.7° past a full turn.
        canvas.rotate(135f)
        for (i in 0..100) {
            when {
                i <= 20 -> pointerPaint.color = colorDialLower
                i <= 80 -> pointerPaint.color = colorDialMiddle
                else -> pointerPaint.color = colorDialHigh
            }
            // Every tenth tick is thicker and longer (15dp inside the stroke instead of 5dp) and
            // gets a label.
            if (i % 10 == 0) {
                pointerPaint.strokeWidth = 6f
                canvas.drawLine(radiusDial.toFloat(), 0f, (radiusDial - strokeWidthDial - DensityUtil.dp2px(15f)).toFloat(), 0f, pointerPaint)
                drawPointerText(canvas, i)
            } else {
                pointerPaint.strokeWidth = 3f
                canvas.drawLine(radiusDial.toFloat(), 0f, (radiusDial - strokeWidthDial - DensityUtil.dp2px(5f)).toFloat(), 0f, pointerPaint)
            }
            canvas.rotate(270f / 100)
        }
    }

    private fun drawPointerText(canvas: Canvas, position: Int) {
        // save/restore keeps the label's translate and rotate from leaking into the next tick's
        // rotation.
        canvas.save()
        // The label anchor sits 21dp inside the stroke and is pulled further inward by half the
        // label width, then truncated to a whole pixel.
        val startX = (radiusDial - strokeWidthDial - DensityUtil.dp2px(21f)).toFloat() - pointerPaint.measureText(position.toString()) / 2
        canvas.translate(startX.toInt().toFloat(), 0f)
        // Undoes the accumulated tick rotation so the number reads upright; at position 50 the
        // canvas is at 270° and this adds 90°, for 360° in total.
        canvas.rotate(225f - position * 2.7f)
        // Offset that centres the glyphs vertically on y = 0.
        val baseline = (0 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)
        canvas.drawText(position.toString(), 0f, baseline, pointerPaint)
        canvas.restore()
    }

    private fun drawTitleDial(canvas: Canvas) {
        titlePaint.color = titleDialColor
        titlePaint.textSize = titleDialSize.toFloat()
        // Cancels the 47.7° left by drawPointerLine, bringing the canvas back upright (net 360°)
        // for the text.
        canvas.rotate(-47.7f)
        if (!titleDial.isNullOrEmpty()) {
            // The title sits a third of the radius above the centre, and the value two thirds
            // below it.
            canvas.drawText(titleDial!!, 0f, -radiusDial / 3f, titlePaint)
        }

        // Uses the same 20/80 thresholds as the ticks; this colour stays on titlePaint and is
        // reused for the pointer.
        if (currentValue <= 20) {
            titlePaint.color = colorDialLower
        } else if (currentValue <= 80) {
            titlePaint.color = colorDialMiddle
        } else {
            titlePaint.color = colorDialHigh
        }

        titlePaint.textSize = valueTextSize.toFloat()
        // Float formatting applies, so a value of 42 prints as "42.0%".
        canvas.drawText("$currentValue%", 0f, radiusDial * 2 / 3f, titlePaint)
    }

    private fun drawPointer(canvas: Canvas) {
        // The canvas is upright here, so the angle is absolute: 0 gives 135° (the lower-left
        // start), 50 gives 270° (straight up), and 100 gives 405° (the end).
        canvas.rotate((currentValue * 2.7 + 135).toFloat())

        // Kite shape along +x: the tip is 12dp inside the stroke, the half-width is 5dp at the
        // centre, and a short tail runs 12px behind.
        pointerPath.moveTo((radiusDial - strokeWidthDial - DensityUtil.dp2px(12f)).toFloat(), 0f)
        pointerPath.lineTo(0f, -DensityUtil.dp2px(5f).toFloat())
        pointerPath.lineTo(-12f, 0f)
        pointerPath.lineTo(0f, DensityUtil.dp2px(5f).toFloat())
        pointerPath.close()
        canvas.drawPath(pointerPath, titlePaint)
    }

    /**
     * No clamping: the angle is 135 + 2.7·degree, so values outside 0..100 put the pointer past
     * the dial ends, while colours still follow the 20/80 thresholds.
     */
    fun setCompleteDegree(degree: Float) {
        currentValue = degree
        invalidate()
    }
}
