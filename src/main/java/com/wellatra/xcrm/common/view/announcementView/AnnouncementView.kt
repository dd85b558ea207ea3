/*
 * Shows a one-line announcement strip that slides open and shut by animating the height of its
 * inflated layout. The child starts at height zero. showAnim fills the text from HTML and grows
 * the child to 32dp, and goneAnim shrinks it back to zero. Both drive the height through
 * ViewWrapper so the animator has getter and setter methods to call.
 */
package com.wellatra.xcrm.common.view.announcementView

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.common.R

/**
 * description : 公告view
 */
class AnnouncementView : FrameLayout {
    private lateinit var view: View
    private lateinit var contentText: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        view = LayoutInflater.from(context)
            .inflate(R.layout.view_mulitplex_announcement, null)
        contentText = view.findViewById(R.id.contentText)
        // Height 0 keeps the strip collapsed until showAnim runs, and width fills the parent.
        addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0))
    }

    fun showAnim(content: String) {
        contentText.text = Html.fromHtml(content, false)
        // With only a target value given, the animator reads the start height through
        // ViewWrapper.getHeight, so the strip grows from whatever height it currently has.
        ObjectAnimator.ofInt(ViewWrapper(view), "height", DensityUtil.dp2px(32f))
            .setDuration(500)
            .start()
    }

    fun goneAnim() {
        ObjectAnimator.ofInt(ViewWrapper(view), "height", DensityUtil.dp2px(0f))
            .setDuration(500)
            .start()
        contentText.text = ""
    }

    /**
     * Exposes the layoutParams width and height as getter and setter pairs that ObjectAnimator
     * finds by property name; each setter calls requestLayout so the new size takes effect.
     */
    private inner class ViewWrapper(private val rView: View) {
        fun getWidth(): Int {
            return rView.layoutParams.width
        }

        fun setWidth(width: Int) {
            rView.layoutParams.width = width
            rView.requestLayout()
        }

        fun getHeight(): Int {
            return rView.layoutParams.height
        }

        fun setHeight(height: Int) {
            rView.layoutParams.height = height
            rView.requestLayout()
        }
    }
}
