/*
 * Draws a row of grey dots, one per ViewPager page, with a wider blue slider that moves over the
 * dot of the selected page. Each constructor inflates the layout, adds the 16x6 dp slider to this
 * RelativeLayout above the dot row, and builds the dots. That build yields none until setViewPager
 * supplies a pager. setViewPager registers this view as the page listener, syncs the dots and
 * places the slider without animation. Later page selections move the slider with a 200 ms
 * translation.
 */
package com.wellatra.xcrm.common.view.viewpager.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.common.R

/**
 * 设计稿上的圆点指示器
 */
open class UISCircleLineIndicatorView : RelativeLayout, ViewPager.OnPageChangeListener {
    private lateinit var indicatorLinLay: LinearLayout
    private var viewPager: ViewPager? = null
    private lateinit var indicatorSliderView: View

    /**
     * Gap in pixels put before every dot except the first.
     */
    private val MARGIN_LEFT = DensityUtil.dp2px(8F)

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.uis_circle_line_indicator_view, this, true)
        indicatorLinLay = findViewById(R.id.indicatorLinLay)
        indicatorSliderView = View(context).also {
            it.background = ContextCompat.getDrawable(context, R.drawable.rounded_blue_shape3)
            it.layoutParams = LayoutParams(DensityUtil.dp2px(16F), DensityUtil.dp2px(6F)).also {
                it.addRule(CENTER_VERTICAL, TRUE)
            }
        }
        this.addView(indicatorSliderView)
        initIndicator()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.uis_circle_line_indicator_view, this, true)
        indicatorLinLay = findViewById(R.id.indicatorLinLay)
        indicatorSliderView = View(context).also {
            it.background = ContextCompat.getDrawable(context, R.drawable.rounded_blue_shape3)
            it.layoutParams = LayoutParams(DensityUtil.dp2px(16F), DensityUtil.dp2px(6F)).also {
                it.addRule(CENTER_VERTICAL, TRUE)
            }
        }
        this.addView(indicatorSliderView)
        initIndicator()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.uis_circle_line_indicator_view, this, true)
        indicatorLinLay = findViewById(R.id.indicatorLinLay)
        indicatorSliderView = View(context).also {
            it.background = ContextCompat.getDrawable(context, R.drawable.rounded_blue_shape3)
            it.layoutParams = LayoutParams(DensityUtil.dp2px(16F), DensityUtil.dp2px(6F)).also {
                it.addRule(CENTER_VERTICAL, TRUE)
            }
        }
        this.addView(indicatorSliderView)
        initIndicator()
    }

    private fun createPointView(): View {
        var pointView: View = View(context)
        pointView.background = ContextCompat.getDrawable(context, R.drawable.rounded_grey_shape3)
        pointView.layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(6F), DensityUtil.dp2px(6F))
        return pointView
    }

    private fun initIndicator() {
        if (viewPager != null) {
            // Removing before adding keeps a repeated setViewPager with the same pager from
            // registering this listener twice.
            viewPager?.removeOnPageChangeListener(this);
            viewPager?.addOnPageChangeListener(this)
        }
        var viewCount = viewPager?.adapter?.count ?: 0
        if (viewCount > 0) {
            // Dots are reused by index and created only when missing, so shrinking and then
            // growing the page count adds no duplicates; for example going from 3 pages to 5
            // creates only dots 3 and 4.
            for (i in 0 until viewCount) {
                var pointView = indicatorLinLay.getChildAt(i)
                if (pointView == null) {
                    pointView = createPointView()
                    if (i != 0) {
                        (pointView.layoutParams as LinearLayout.LayoutParams).leftMargin = MARGIN_LEFT
                    }
                    indicatorLinLay.addView(pointView)
                }
                pointView.visibility = View.VISIBLE
            }
        }
        var childCount = indicatorLinLay.childCount
        // Surplus dots are hidden with GONE instead of removed, so the row's width matches the
        // current page count.
        if (viewCount < childCount) {
            for (i in viewCount until childCount) {
                var pointView = indicatorLinLay.getChildAt(i)
                if (pointView != null) {
                    pointView.visibility = View.GONE
                }
            }
        }
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        initIndicator()
        setIndicatorSliderPosition(viewPager.currentItem, false)
    }

    fun setIndicatorSliderPosition(position: Int, isAnim: Boolean = true) {
        var viewCount = viewPager?.adapter?.count ?: 0
        // With no adapter or zero pages the slider is hidden and nothing else changes.
        if (viewCount == 0) {
            indicatorSliderView.visibility = View.GONE
            return
        } else {
            indicatorSliderView.visibility = View.VISIBLE
        }
        var marginLeft: Float = 0F
        // Offsets use measured widths, so they only make sense after the dot row and slider have
        // been laid out. The first page aligns the slider's left edge with the row start, and the
        // last page aligns its right edge with the row end.
        if (position == 0) {
            marginLeft = 0F
        } else if (position == viewCount - 1) {
            marginLeft = (indicatorLinLay.measuredWidth - indicatorSliderView.measuredWidth).toFloat()
        } else {
            // Middle pages centre the slider on the dot: the dot's right edge minus the slider
            // width, plus half the width difference. With 6 px dots, 8 px gaps and a 16 px slider,
            // dot 2 spans 28 to 34, giving 34 - 16 + 5 = 23. The slider then spans 23 to 39,
            // centred on 31 like the dot.
            indicatorLinLay.getChildAt(position)?.let {
                marginLeft = (it.right - indicatorSliderView.measuredWidth + (indicatorSliderView.measuredWidth - it.measuredWidth) / 2).toFloat()
            }
        }
        if (isAnim) {
            indicatorSliderView.animate()
                    .translationX(marginLeft)
                    .setDuration(200)
                    .start()
        } else {
            indicatorSliderView.translationX = marginLeft
        }
    }

    override fun onPageScrollStateChanged(pos: Int) {

    }

    /**
     * Scroll progress is not tracked; the slider moves only when a page is selected.
     */
    override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPxs: Int) {

    }

    override fun onPageSelected(pos: Int) {
        setIndicatorSliderPosition(pos)
    }
}
