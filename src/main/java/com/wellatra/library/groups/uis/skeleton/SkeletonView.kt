/*
 * Draws a placeholder skeleton screen from a JSON layout in the assets skeleton folder, and pulses
 * the opacity of some shapes while it is shown. The config is read and parsed on an RxJava IO
 * thread. On the main thread, startAnim then runs a ValueAnimator that invalidates each frame, and
 * onDraw paints every SkeletonInfo as a rounded rect scaled by view width over config width. The
 * companion helpers keep at most one tagged instance in an activity's content FrameLayout or a
 * fragment's root FrameLayout. They set dataFileName before attaching, so the load in
 * onAttachedToWindow is the one that sees that name, since init runs before it can be set.
 */
package com.wellatra.library.groups.uis.skeleton

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.wellatra.library.groups.wjson.WJSON

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 首屏骨架图
 */
class SkeletonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Kept as text as well as an int so getSkeletonAlpha can compare argbHex against it; that
     * comparison is an exact string match, so case matters.
     */
    private val DEFAULT_COLOR = "#FFF0F0F2"
    private val DEFAULT_COLOR_INT = Color.parseColor(DEFAULT_COLOR)

    //骨架图数据样式 对应assets/skeleton目录
    var dataFileName = ""
    /**
     * Stays null until a load reads a non-empty file; it is written inside the IO-thread map and
     * read in onDraw on the main thread.
     */
    private var skeletonConfig: SkeletonConfig? = null
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private var animator: Animator? = null
    /**
     * Current pulse opacity, moving between 255 and 150 while the animator runs.
     */
    private var skeletonAlpha = 255
    private var dispose: Disposable? = null

    init {
        loadSkeletonConfig()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadSkeletonConfig()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Disposing keeps a still-running load from calling startAnim after the view has left the
        // window.
        if (dispose != null && dispose?.isDisposed == false) {
            dispose?.dispose()
        }
        dispose = null
        stopAnim()
    }

    private fun startAnim() {
        // With no shapes there is nothing to pulse, so no animator is created.
        if (skeletonConfig?.list.isNullOrEmpty()) {
            return
        }
        // Loads run from both init and onAttachedToWindow, so any earlier animator is ended first
        // to avoid two animators driving the same alpha.
        stopAnim()

        // Goes 255 to 150 over 600 ms, then back again, repeating without end; each step triggers
        // a redraw.
        animator = ValueAnimator.ofInt(255, 150).apply {
            duration = 600
            repeatCount = -1
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                skeletonAlpha = it.animatedValue as Int
                invalidate()
            }
        }.also { it.start() }
    }

    private fun stopAnim() {
        animator?.end()
        animator = null
    }

    private fun loadSkeletonConfig() {
        // The map result is unused; a completed load leads to startAnim on the main thread, and
        // any error is ignored.
        dispose = Flowable.just("")
                .map {
                    val stringBuild = StringBuffer()
                    try {
                        val ris = context.assets.open("skeleton/$dataFileName.json")
                        val r = InputStreamReader(ris, "utf-8")
                        val br = BufferedReader(r)
                        // Reads one character at a time until read() returns -1 at end of stream.
                        var line = br.read()
                        while (line > -1) {
                            stringBuild.append(line.toChar())
                            line = br.read()
                        }
                        br.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (stringBuild.isNotEmpty()) {
                        skeletonConfig = WJSON.parseObject(
                                stringBuild.toString(),
                                SkeletonConfig::class.java
                        )
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ startAnim() }, {})
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a load has produced a config.
        if (skeletonConfig == null) return

        skeletonConfig?.list?.forEach { info ->
            drawSkeleton(canvas, info)
        }
    }

    /**
     * 绘制一个骨架
     */
    private fun drawSkeleton(canvas: Canvas, skeletonInfo: SkeletonInfo) {
        if (skeletonInfo.argbHex.isNullOrEmpty()) {
            paint.color = DEFAULT_COLOR_INT
        } else {
            paint.color = Color.parseColor(skeletonInfo.argbHex)
        }
        // Must come after setting the color, because setting a color also replaces the paint's
        // alpha.
        paint.alpha = getSkeletonAlpha(skeletonInfo)
        getRectF(skeletonInfo).also { rectF ->
            geCornerRadius(rectF, skeletonInfo).let {
                canvas.drawRoundRect(rectF, it.x, it.y, paint)
            }
        }
    }

    //一个骨架的alpha值 有切角且为默认颜色的 透明度变化
    private fun getSkeletonAlpha(skeletonInfo: SkeletonInfo) =
            if ((skeletonInfo.cornerRadius ?: 0F) > 0F
                    && (skeletonInfo.argbHex.isNullOrEmpty()
                    || skeletonInfo.argbHex == DEFAULT_COLOR)
            ) {
                // Only rounded shapes in the default color pulse; a shape with cornerRadius 0 or
                // its own color stays at 255.
                skeletonAlpha
            } else {
                255
            }

    /**
     * 一个骨架的矩形
     */
    private fun getRectF(skeletonInfo: SkeletonInfo): RectF {
        val xMatch = skeletonInfo.x / (skeletonConfig?.width ?: 1)
        val left = width * xMatch
        val top =
                if (skeletonInfo.y == 0F) {
                    0F
                } else {
                    // This is the same width ratio as xMatch, view width over config width. For example,
                    // config width 375 on a 750 px view with x = 20 and y = 40 gives left = 40 and
                    // top = 80.
                    val radio = width / (skeletonConfig?.width ?: 1).toFloat()
                    skeletonInfo.y * radio
                }
        // Width scales by the same ratio as left. Height keeps the shape's own aspect ratio: with
        // config width 375 on a 750 px view, w = 100 and h = 50 become 200 by 100.
        val w = (skeletonInfo.w / (skeletonConfig?.width ?: 1)) * width
        val h = w / skeletonInfo.w * skeletonInfo.h
        return RectF(left, top, left + w, top + h)
    }

    /**
     * 一个骨架的切角
     */
    private fun geCornerRadius(rectF: RectF, skeletonInfo: SkeletonInfo): PointF {
        // The radius is taken as a fraction of the config height and applied to the drawn height:
        // radius 10 on h 50, drawn 100 tall, becomes 20.
        val rvRadio = (skeletonInfo.cornerRadius ?: 0F) / skeletonInfo.h
        val rvFinalRadio = rectF.height() * rvRadio
        return PointF(rvFinalRadio, rvFinalRadio)
    }

    companion object {
        @JvmStatic
        fun showForActivity(ac: Activity, dataFileName: String, marginTop: Int = -1) {
            // Without a FrameLayout under android.R.id.content, nothing is shown.
            val rootView = ac.findViewById<FrameLayout>(android.R.id.content) ?: return
            val viewTag = SkeletonView::class.qualifiedName
            // Any earlier skeleton with the same tag is removed, so a repeated call replaces it
            // rather than stacking a second one.
            rootView.findViewWithTag<SkeletonView>(viewTag)?.also {
                rootView.removeView(it)
            }

            SkeletonView(ac).apply {
                this.dataFileName = dataFileName
                tag = viewTag
                val params =
                        FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                // A negative marginTop keeps the default zero margin, so the skeleton starts at
                // the top of the content.
                if (marginTop >= 0) {
                    params.topMargin = marginTop
                }
                // Added as the last child, so it is drawn over the existing content.
                rootView.addView(this, params)
            }
        }

        @JvmStatic
        fun showForFragment(ac: Fragment, dataFileName: String) {
            val context = ac.context ?: return
            // Only a fragment whose root view is a FrameLayout can host the skeleton; otherwise
            // the call does nothing.
            val rootView = ac.view as? FrameLayout ?: return

            val viewTag = SkeletonView::class.qualifiedName
            rootView.findViewWithTag<SkeletonView>(viewTag)?.also {
                rootView.removeView(it)
            }

            SkeletonView(context).apply {
                this.dataFileName = dataFileName
                tag = viewTag
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                rootView.addView(this, params)
            }
        }

        @JvmStatic
        fun dismissForActivity(ac: Activity) {
            val rootView = ac.findViewById<FrameLayout>(android.R.id.content) ?: return
            val viewTag = SkeletonView::class.qualifiedName
            // Removal detaches the view, which stops its animation and any pending load.
            rootView.findViewWithTag<SkeletonView>(viewTag)?.also {
                rootView.removeView(it)
            }
        }

        @JvmStatic
        fun dismissForFragment(ac: Fragment) {
            // A fragment without a context returns early, leaving any skeleton in place.
            ac.context ?: return
            val rootView = ac.view as? FrameLayout ?: return

            val viewTag = SkeletonView::class.qualifiedName
            rootView.findViewWithTag<SkeletonView>(viewTag)?.also {
                rootView.removeView(it)
            }
        }
    }
}
