/*
 * Sets ConstraintLayout horizontal bias and a view's pixel width and height from data-binding
 * attributes. Each adapter edits the view's current layout params in place and assigns them back
 * to the view.
 */
package com.wellatra.xcrm.common.databing.adapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

/**
 *  Description :ConstraintLayout属性绑定
 */
object ConstraintLayoutBindingAdapter {

    /**
     * 修改水平偏移值
     */
    @JvmStatic
    @BindingAdapter(value = ["layout_constraintHorizontal_bias"], requireAll = false)
    fun setLayoutConstraintHorizontalBias(view: View, horizontalBias: Float =0f) {
        // The cast throws if the view's layout params are not ConstraintLayout params, so this
        // attribute only works on direct children of a ConstraintLayout.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.horizontalBias = horizontalBias
        // Reassigning the params, rather than only mutating them, is what makes the view request a
        // new layout with the new bias.
        view.layoutParams = layoutParams
    }

    /**
     * 修改宽，单位为px
     */
    @JvmStatic
    @BindingAdapter(value = ["layout_width"])
    fun setLayoutWidth(view: View, width: Float) {
        // Negative values are ignored, so MATCH_PARENT and WRAP_CONTENT cannot be set through this
        // attribute. The float is truncated, so 12.7 becomes 12 px.
        if (width < 0) return
        val layoutParams = view.layoutParams
        layoutParams.width = width.toInt()
        view.layoutParams = layoutParams
    }

    /**
     * 修改高，单位为px
     */
    @JvmStatic
    @BindingAdapter(value = ["layout_height"])
    fun setLayoutHeight(view: View, height: Float) {
        if (height < 0) return
        val layoutParams = view.layoutParams
        layoutParams.height = height.toInt()
        view.layoutParams = layoutParams
    }
}
