/*
 * Shows the floating assistant entry on the home screen and reacts to assistant events from RxBus.
 * Events set the label text and slide it into view, or hide and show the whole view. The root
 * layout slides sideways by the label's width to hide or show the label. The shared
 * isAnimationStart flag limits sliding to one animation at a time. A tap opens the assistant tip
 * route and records statistics, and detaching ends the animations and drops the subscription.
 */
package com.wellatra.xcrm.modules.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.AssistantHomeAnimationEvent
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.modules.main.R

import io.reactivex.disposables.Disposable

import java.net.URLEncoder

class HomeAiView : LinearLayout {

    /**
     * Handle for the assistant event subscription made in the constructors, disposed in
     * onDetachedFromWindow.
     */
    private var mDisposable: Disposable? = null
    private lateinit var rootLayout: LinearLayout
    private lateinit var tvContent: TextView
    private var expandAnimator: Animator? = null
    private var collapseAnimator: Animator? = null
    /**
     * Set when a slide starts and cleared by that animation's end listener; while true, new expand
     * or collapse requests do nothing.
     */
    private var isAnimationStart = false

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.view_home_ai, this)
        initAssistantAnimationRxbus()
        rootLayout = findViewById(R.id.rootLayout)
        tvContent = findViewById(R.id.tvContent)
        rootLayout.setOnClickListener { view ->
            val param = hashMapOf("actionType" to "click")
            // The route param is the JSON of {"actionType":"click"}, URL-encoded as UTF-8 so its
            // braces, quotes and colon survive in the query string.
            WRouter.getInstance().build("/action/assistant/tip?param=" + URLEncoder.encode(WJSON.toJSONString(param), "UTF-8")).navigation()
            StatisticsUtil.tap(null, "_tab_home_index", "xk_ai")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Does the same setup as the one-argument constructor, for inflation from XML with attributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_home_ai, this)
        initAssistantAnimationRxbus()
        rootLayout = findViewById(R.id.rootLayout)
        tvContent = findViewById(R.id.tvContent)
        rootLayout.setOnClickListener { view ->
            val param = hashMapOf("actionType" to "click")
            WRouter.getInstance().build("/action/assistant/tip?param=" + URLEncoder.encode(WJSON.toJSONString(param), "UTF-8")).navigation()
            StatisticsUtil.tap(null, "_tab_home_index", "xk_ai")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * true收起 false展开
     */
    fun startAnimation(isExpand: Boolean) {
        // Within this class the only call passes false, from the type 0 event, so the view itself
        // only ever expands.
        if (isExpand) {
            collapse(rootLayout)
        } else {
            expand(rootLayout)
        }
    }


    private fun initAssistantAnimationRxbus() {
        mDisposable = RxBus.registerCommon(AssistantHomeAnimationEvent::class.java) {
            // Type 0 shows the given content and slides it in, 1 hides the whole view, 2 shows it
            // again with the default label; any other type is ignored.
            when (it.type) {
                0 -> {
                    tvContent.text = it.content
                    startAnimation(false)
                }
                1 -> {
                    visibility = View.GONE
                }
                2 -> {
                    visibility = View.VISIBLE
                    tvContent.text = "AI助手"
                }
            }

        }
    }

    private fun expand(v: View) {
        // Ending a running collapse jumps it to its final value, and its listener clears
        // isAnimationStart, so an expand can interrupt a collapse; collapse has no such step and
        // is skipped while an expand runs.
        stopCollapseAnim()
        if (!isAnimationStart) {
            // A translationX of 0 means the view is already expanded, so nothing is animated.
            if (v.translationX != 0f) {
                isAnimationStart = true
                // The offset is the label's measured width plus its horizontal margins: 120px wide
                // with 8px and 12px margins gives 140px. The casts require tvContent's layout
                // params to be LinearLayout.LayoutParams.
                expandAnimator = ObjectAnimator.ofFloat(v, "translationX",
                        (tvContent.measuredWidth + (tvContent.layoutParams as LinearLayout.LayoutParams).leftMargin + (tvContent.layoutParams as LinearLayout.LayoutParams).rightMargin).toFloat(), 0f).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            isAnimationStart = false
                        }
                    })
                    duration = 180
                    start()
                }
            }
        }

    }


    private fun collapse(v: View) {
        if (!isAnimationStart) {
            // Starts only from the fully expanded position and animates from 0 to the same offset
            // that expand starts from.
            if (v.translationX == 0f) {
                isAnimationStart = true
                collapseAnimator = ObjectAnimator.ofFloat(v, "translationX",
                        0f, (tvContent.measuredWidth + (tvContent.layoutParams as LinearLayout.LayoutParams).leftMargin + (tvContent.layoutParams as LinearLayout.LayoutParams).rightMargin).toFloat()).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            isAnimationStart = false
                        }
                    })
                    duration = 180

                    start()
                }
            }
        }

    }


    private fun stopExpandAnim() {
        expandAnimator?.apply {
            if (isRunning) {
                // end() sets translationX to the animation's final value and fires onAnimationEnd,
                // which clears isAnimationStart.
                end()
            }
        }
        expandAnimator = null
    }

    private fun stopCollapseAnim() {
        collapseAnimator?.apply {
            if (isRunning) {
                end()
            }
        }
        collapseAnimator = null
    }


    /**
     * The subscription is made only in the constructors, so after it is disposed here the view no
     * longer reacts to assistant events, even if attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopExpandAnim()
        stopCollapseAnim()
        mDisposable?.dispose()

    }
}
