/*
 * Reserves space after each eligible row in getItemOffsets and paints the drawable into that space
 * in onDraw. Both methods ask hasDivider, so offsets and drawing always agree on which rows
 * qualify.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider drawn from a drawable after each row, except the first [headerCount] and the last
 * [footerCount] adapter positions (the header and load-more rows an ExRecyclerView adds around the
 * list). [orientation] is DividerItemDecoration.VERTICAL or HORIZONTAL.
 */
class FixDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val headerCount: Int,
    private val footerCount: Int,
    @DrawableRes drawableRes: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Null when the resource gives no drawable; then every row gets empty offsets and nothing is
     * drawn.
     */
    private val divider = ContextCompat.getDrawable(context, drawableRes)

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Example: headerCount 1, footerCount 1 and 10 items give dividers to positions 1 through
        // 8. A child whose adapter position is unknown reports NO_POSITION (-1) and gets no
        // divider while headerCount is not negative.
        return position >= headerCount && position < count - footerCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Copied to a local so the null check holds in the branches below.
        val divider = divider
        if (divider == null || !hasDivider(parent, view)) {
            outRect.setEmpty()
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) {
                continue
            }
            if (orientation == DividerItemDecoration.VERTICAL) {
                // Adding the translation keeps the divider under the row while the row is
                // animated.
                val top = child.bottom + child.translationY.toInt()
                // Spans the parent's width inside its padding and is one drawable height tall.
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            } else {
                val left = child.right + child.translationX.toInt()
                divider.setBounds(left, parent.paddingTop, left + divider.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            divider.draw(c)
        }
    }
}
