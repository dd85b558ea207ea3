/*
 * Draws a ring progress indicator: a full background circle, a progress arc for 0 to 100 percent,
 * and the percentage as centred text. Stroke widths, colours and the starting progress come from
 * styled attributes in init. onMeasure fits a square drawing rect into the padded content area,
 * and onDraw paints from that rect and mProgress. Every setter stores its value and calls
 * invalidate, and the two-argument setProgress either jumps to the value or animates mProgress
 * frame by frame.
 */
package com.wellatra.xcrm.common.view.circularprogressview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.common.R

class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val mBackPaint = Paint()
    private val mProgPaint = Paint()
    private val mTextPaint = Paint()

    private lateinit var mRectF: RectF

    /**
     * Progress percentage; 100 fills the ring, and the arc sweep scales linearly with it.
     */
    private var mProgress = 0

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView)
        mBackPaint.style = Paint.Style.STROKE
        mBackPaint.strokeCap = Paint.Cap.ROUND
        mBackPaint.isAntiAlias = true
        mBackPaint.isDither = true
        mBackPaint.strokeWidth = array.getDimension(R.styleable.CircularProgressView_backWidth, 5f)
        mBackPaint.color = array.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY)
        mProgPaint.style = Paint.Style.STROKE
        mProgPaint.strokeCap = Paint.Cap.ROUND
        mProgPaint.isAntiAlias = true
        mProgPaint.isDither = true
        mProgPaint.strokeWidth = array.getDimension(R.styleable.CircularProgressView_progWidth, 10f)
        mProgPaint.color = array.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE)
        mTextPaint.textSize = DensityUtil.sp2px(7f).toFloat()
        mTextPaint.color = context.resources.getColor(R.color.color_4F7AFD)
        mProgress = array.getInteger(R.styleable.CircularProgressView_progress, 0)
        array.recycle()
    }

    fun getProgress(): Int {
        return mProgress
    }

    fun setProgress(progress: Int) {
        mProgress = progress
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minContentWidth = measuredWidth - paddingLeft - paddingRight
        val minContentHeight = measuredHeight - paddingTop - paddingBottom
        // The ring is a square sized by the shorter content side.
        val minContentSize =
            if (minContentWidth > minContentHeight) minContentHeight else minContentWidth
        // The rect is inset by the wider of the two strokes so that neither stroke is clipped at
        // the edges.
        val offsetSize =
            if (mBackPaint.strokeWidth > mProgPaint.strokeWidth) mBackPaint.strokeWidth else mProgPaint.strokeWidth

        // Example: measured size 200x100, no padding and widest stroke 10 give content size 100
        // and rect (55, 5, 145, 95), which is a 90-pixel square centred horizontally with half a
        // stroke of margin on every side.
        mRectF = RectF(
            paddingLeft + (minContentWidth - minContentSize + offsetSize) / 2,
            paddingTop + (minContentHeight - minContentSize + offsetSize) / 2,
            paddingLeft + (minContentWidth - minContentSize + offsetSize) / 2 + minContentSize - offsetSize,
            paddingTop + (minContentHeight - minContentSize + offsetSize) / 2 + minContentSize - offsetSize
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(mRectF, 0f, 360f, false, mBackPaint)
        // Angles run clockwise from three o'clock, so 275 starts just past the top; progress 25
        // sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(mRectF, 275f, 360f * mProgress / 100, false, mProgPaint)

        val rect = Rect()
        val strShow = mProgress.toString() + "%"
        mTextPaint.getTextBounds(strShow, 0, strShow.length, rect)
        val fontMetrics = mTextPaint.fontMetricsInt
        // fontMetrics.top is negative, so this centres the text box vertically: height 100, top
        // -20 and bottom 5 give baseline (100 - 5 + 20) / 2 = 57.
        val baselineY = (measuredHeight - fontMetrics.bottom - fontMetrics.top) / 2
        mTextPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(strShow, width / 2f, baselineY.toFloat(), mTextPaint)
    }

    /**
     * 设置带动画的进度
     *
     * @param progress  目标进度
     * @param animTime  动画时间
     */
    fun setProgress(progress: Int, animTime: Long) {
        // A zero or negative duration sets the value at once, without animating.
        if (animTime <= 0) {
            mProgress = progress
            invalidate()
        } else {
            // Starts from the value currently drawn; OvershootInterpolator runs briefly past the
            // target before settling, so going to 100 the text can show a value above 100 for a
            // few frames.
            val animator = ValueAnimator.ofInt(mProgress, progress)
            animator.addUpdateListener { animation ->
                mProgress = animation.animatedValue as Int
                invalidate()
            }
            animator.interpolator = OvershootInterpolator()
            animator.duration = animTime
            animator.start()
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the context's
     * resources.
     */
    fun setTextColor(@ColorRes color: Int) {
        mTextPaint.color = context.resources.getColor(color)
        invalidate()
    }

    fun setTextSize(size: Float) {
        mTextPaint.textSize = size
        invalidate()
    }

    /**
     * The new width shows on the next draw, but the drawing rect is recomputed only in onMeasure.
     */
    fun setBackWidth(width: Float) {
        mBackPaint.strokeWidth = width
        invalidate()
    }

    fun setBackColor(@ColorRes color: Int) {
        mBackPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setProgWidth(width: Float) {
        mProgPaint.strokeWidth = width
        invalidate()
    }

    fun setProgColor(@ColorRes color: Int) {
        mProgPaint.color = context.resources.getColor(color)
        invalidate()
    }
}
