/*
 * A single shared instance places a menu view straight into the Activity's content frame instead
 * of using a PopupWindow. showDialog removes any menu already shown, inflates and measures the new
 * one, places it by margins and records it in popView and state. removeView takes it out and
 * resets both, and does nothing harmful when no menu is shown.
 */
package com.wellatra.xcrm.modules.client.view.popwindow

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.wellatra.xcrm.modules.client.R

/**
 * The small menu a client row opens from its dot ("解除关联"): one menu at a time, laid over the
 * page's content just below the dot and taken off again by [removeView] (the list calls it on any
 * touch, and after an item was chosen).
 */
class ListItemPopWindow private constructor() {

    /** 0: not shown; 1: shown. */
    var state = 0
        private set

    private var popView: View? = null

    /**
     * Shows the menu under [anchor] in the page of [context] (an Activity); [onItemClickListener]
     * gets the tapped item's view and its position.
     */
    fun showDialog(context: Context?, anchor: View, onItemClickListener: OnItemClickListener?) {
        // A null or non-Activity context shows nothing and leaves any current menu in place.
        val activity = context as? Activity ?: return
        removeView()
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.client_list_item_pop, content, false)
        view.findViewById<TextView>(R.id.popItemTxt).setOnClickListener {
            onItemClickListener?.onClick(it, 0)
        }
        // Measured now so its width is known for the left margin before any layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val anchorLocation = IntArray(2)
        val contentLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        content.getLocationInWindow(contentLocation)
        // Right edges of the menu and the dot line up; the menu starts at the dot's bottom.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Example: dot at x 900 in the window, content at x 0, dot width 40 and menu width 200
        // give 740; a result below 0 is clamped to 0.
        params.leftMargin = (anchorLocation[0] - contentLocation[0] + anchor.width - view.measuredWidth).coerceAtLeast(0)
        params.topMargin = anchorLocation[1] - contentLocation[1] + anchor.height
        content.addView(view, params)
        popView = view
        state = 1
    }

    fun removeView() {
        popView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        popView = null
        state = 0
    }

    interface OnItemClickListener {
        fun onClick(v: View, position: Int)
    }

    companion object {
        /**
         * Created on first use and shared by every page, so state and popView describe the one
         * menu open anywhere.
         */
        val instance: ListItemPopWindow by lazy { ListItemPopWindow() }
    }
}
