/*
 * Shows a guide tip inflated from uis_guide_tip2, with HTML tip text and an up or down arrow, each
 * holding a circle that can pulse. Callers set the arrow containers' visibility and then call
 * startAnim, which animates the circle of the visible arrow. endAnim runs on detach so the endless
 * pulse stops with the view.
 */
package com.wellatra.xcrm.common.view.uiguide.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.R

/**
 * 引导视图
 * 引导原点
 */
class UIGuideView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var tipTxtView: TextView
    lateinit var upArrowLinLay: LinearLayout
    lateinit var downArrowLinLay: LinearLayout

    private var upCircleView: View

    private var downCircleView: View

    private var animator: AnimatorSet? = null


    init {
        LayoutInflater.from(context).inflate(
            R.layout.uis_guide_tip2,
            this,
            true
        )
        tipTxtView = findViewById(R.id.tipTxtView)
        upArrowLinLay = findViewById(R.id.upArrowLinLay)
        downArrowLinLay = findViewById(R.id.downArrowLinLay)
        upCircleView = findViewById(R.id.upCircleView)
        downCircleView = findViewById(R.id.downCircleView)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        endAnim()
    }

    fun setTipTxt(tipTxt: String) {
        // Tip text is parsed as HTML, so markup in the string is rendered rather than shown
        // literally.
        tipTxtView.text = Html.fromHtml(tipTxt, false)
    }

    fun startAnim() {
        // Cancels any running pulse first so only one animator drives the circles at a time.
        endAnim()
        var circleView: View? = null
        // The up arrow wins when both are visible; with neither visible, no animator is created
        // and animator stays null.
        if (upArrowLinLay.visibility == View.VISIBLE) {
            circleView = upCircleView
        } else if (downArrowLinLay.visibility == View.VISIBLE) {
            circleView = downCircleView
        }
        if (circleView != null) {
            animator = AnimatorSet()
            // Set on the AnimatorSet, this duration applies to both child animators: each cycle
            // shrinks the circle to 60% and back over 1200 ms, repeating without end.
            animator?.duration = 1200
            val animatorX = ObjectAnimator.ofFloat(circleView, "scaleX", 1.0f, 0.6f, 1.0f)
            animatorX.repeatCount = ValueAnimator.INFINITE
            val animatorY = ObjectAnimator.ofFloat(circleView, "scaleY", 1.0f, 0.6f, 1.0f)
            animatorY.repeatCount = ValueAnimator.INFINITE
            animator?.playTogether(
                animatorX,
                animatorY
            )
            animator?.start()
        }
    }

    /**
     * Can be called when nothing is running; after cancel the circle keeps whatever scale it had
     * at that moment.
     */
    fun endAnim() {
        if (animator != null) {
            animator?.cancel()
        }
        animator = null
    }

}
