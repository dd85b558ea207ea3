/*
 * Slides its first child in from above and back out again, toast style, each time the layout is
 * attached to a window. Attaching posts a show 200 ms later. The end of the show animation posts
 * the hide 2 s later. Detaching cancels both animators and both pending runnables, so nothing runs
 * on a detached view.
 */
package com.wellatra.xcrm.common.view.toast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.wellatra.library.groups.common.util.DensityUtil

class ToastLinearLayout : LinearLayout {

    private val ANIM_DURATION = 300L
    private var showAnimator: ObjectAnimator? = null
    private var hiddenAnimator: ObjectAnimator? = null
    private val hiddenAnimRunnable = Runnable { hiddenAnim() }
    private val showAnimRunnable = Runnable { showAnim() }
    /**
     * The child comes to rest 45 dp below the layout's top, converted to pixels once per instance.
     */
    private var yOffset = DensityUtil.dp2px(45f).toFloat()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showAnimDelay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showAnimator?.cancel()
        hiddenAnimator?.cancel()
        removeCallbacks(showAnimRunnable)
        removeCallbacks(hiddenAnimRunnable)
    }

    private fun showAnimDelay() {
        // Removing the runnable first keeps repeated attaches from queuing two shows.
        removeCallbacks(showAnimRunnable)
        postDelayed(showAnimRunnable, 200L)
    }

    private fun showAnim() {
        val targetView = getChildAt(0) ?: return
        // For example, a 120 px child at density 3 moves from translationY -120 to 135, which
        // takes it from fully above its slot to 45 dp down.
        showAnimator = ObjectAnimator.ofFloat(targetView, "translationY", -targetView.measuredHeight.toFloat(), 0 + yOffset)
        showAnimator?.apply {
            duration = ANIM_DURATION
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                    targetView.alpha = 1f //显示的时候顺便显示里面的ToastView
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    showAnimator = null
                    // No hide is scheduled when the view was detached during the show.
                    if (null != parent) {
                        removeCallbacks(hiddenAnimRunnable)
                        postDelayed(hiddenAnimRunnable, 2000L)
                    }
                }
            })
            start()
        }
    }

    private fun hiddenAnim() {
        if (null == parent) {
            return
        }
        val target = getChildAt(0) ?: return
        // The animation starts from the current translationY, so the child ends exactly one child
        // height above its slot wherever the show left it.
        hiddenAnimator = ObjectAnimator.ofFloat(target, "translationY", target.translationY, -target.measuredHeight.toFloat())
        hiddenAnimator?.apply {
            duration = ANIM_DURATION
            start()
        }
    }
}
