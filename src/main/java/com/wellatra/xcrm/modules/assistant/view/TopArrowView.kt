/*
 * Draws a white rounded rectangle with a triangular arrow centered on its top edge and a blurred
 * shadow, and stacks its children vertically below the arrow. Measuring uses the widest child and
 * the sum of the children's heights, plus room for the arrow, corner radius, padding and shadow.
 * Drawing happens in dispatchDraw before the children, using DST_OVER so each shape goes under
 * what is already on the canvas. Only the constructor that takes attrs calls initView, so the
 * context-only constructor keeps the pixel defaults below.
 */
package com.wellatra.xcrm.modules.assistant.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L

/**
 * 向上箭头的背景
 *
 */
class TopArrowView : ViewGroup {
    /**
     * The defaults are raw pixels. initView replaces them with dp-based sizes.
     */
    private var mArrowOffset = 30
    private var mArrowHeight = 10
    private var mArrowWidth = 10
    private var mRadius = 5
    private var mShadowThickness = 10

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        mArrowHeight = DensityUtil.dp2px(7F)
        mArrowWidth = DensityUtil.dp2px(14F)
        mRadius = DensityUtil.dp2px(4F)
        mShadowThickness = DensityUtil.dp2px(7F)
        mArrowOffset = DensityUtil.dp2px(47F) - mArrowWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var childWidth = 0
        // The starting height reserves the arrow height plus the corner radius above the children,
        // for example 7dp + 4dp.
        var childHeight = mArrowHeight + mRadius

        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                // Each child must carry MarginLayoutParams. generateLayoutParams supplies them for
                // children inflated from XML.
                val p = child.layoutParams as MarginLayoutParams
                if (child.visibility == View.GONE) {
                    continue
                }

                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                //总的宽度由最宽子view决定
                childWidth = Math.max(childWidth, child.measuredWidth + p.leftMargin + p.rightMargin)
                //总的高度由所有子View之和决定
                childHeight += child.measuredHeight + p.topMargin + p.bottomMargin
            }

        }

        // Shadow thickness is added once to each dimension, which the drawing uses on the right
        // and bottom.
        setMeasuredDimension(childWidth + paddingLeft + paddingRight + mShadowThickness, childHeight + paddingTop + paddingBottom + mShadowThickness)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        // Children start below the arrow height plus half the radius, for example 7dp + 2dp = 9dp.
        val arrowOutWidth = mArrowHeight + mRadius / 2
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                //固定每个子view的高度
                val childTop = arrowOutWidth + i * child.measuredHeight
                child.layout(
                    0,
                    childTop,
                    r - l - mRadius / 2 - mShadowThickness,
                    childTop + child.measuredHeight
                )
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // DST_OVER paints only under existing pixels. This keeps the arrow and shadow behind the
        // rectangle drawn first.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))

        // The rectangle starts below the arrow and leaves room on the right and bottom for the
        // shadow.
        val mRect = RectF(
            0F, mArrowHeight.toFloat(),
            (measuredWidth - mShadowThickness).toFloat(),
            (measuredHeight - mShadowThickness).toFloat()
        )
        canvas.drawRoundRect(mRect, mRadius.toFloat(), mRadius.toFloat(), paint)

        val mPath = Path()
        L.v("TopArrow宽度", "" + measuredWidth)
        // The triangle's base lies on the rectangle's top edge, centered on the view's width, and
        // its apex is at y 0. For width 200 and arrow 14, the base runs from 93 to 107 and the
        // apex is at 100.
        mPath.moveTo((measuredWidth / 2 - mArrowWidth / 2).toFloat(), mArrowHeight.toFloat())
        mPath.lineTo((measuredWidth / 2 - mArrowWidth / 2 + mArrowWidth).toFloat(), mArrowHeight.toFloat())
        mPath.lineTo((measuredWidth / 2 - mArrowWidth / 2) + mArrowWidth / 2F, 0F)
        mPath.close()
        canvas.drawPath(mPath, paint)

        if (mShadowThickness > 0) {
            // An OUTER blur paints only outside the shape's edge, with a radius equal to the
            // shadow thickness. The shadow rectangle is inset by that thickness on the left and
            // top.
            paint.maskFilter = BlurMaskFilter(mShadowThickness.toFloat(), BlurMaskFilter.Blur.OUTER)
            paint.setColor(Color.parseColor("#503B4A74"))
            val mShadowRect = RectF(
                mShadowThickness.toFloat(),
                (mShadowThickness + mArrowHeight).toFloat(),
                (measuredWidth - mShadowThickness).toFloat(),
                (measuredHeight - mShadowThickness).toFloat()
            )
            canvas.drawRoundRect(mShadowRect, mRadius.toFloat(), mRadius.toFloat(), paint)
        }

        // Children are drawn last so they sit on top of the background.
        super.dispatchDraw(canvas)
    }
}
