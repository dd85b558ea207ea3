package com.wellatra.xcrm.common.view.dialog.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.common.base.R
import com.wellatra.xcrm.common.view.dialog.adapter.UIOptionListAdapter
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo

/** One option row of UIOptionListDialog: its title (in the option's colour, if any) and a divider below all but the last. */
class UIOptionListViewHolder(itemView: View, txtGravity: Int) : RecyclerView.ViewHolder(itemView) {
    private val titleTxtView: TextView = itemView.findViewById(R.id.titleTxtView)
    private val lineView: View = itemView.findViewById(R.id.lineView)
    private val defaultTextColor = titleTxtView.currentTextColor

    init {
        titleTxtView.gravity = txtGravity
    }

    fun setData(adapter: UIOptionListAdapter, model: SelectMenuInfo, pos: Int) {
        titleTxtView.text = model.title
        titleTxtView.setTextColor(
            try {
                model.color?.let { Color.parseColor(it) } ?: defaultTextColor
            } catch (e: IllegalArgumentException) {
                defaultTextColor
            }
        )
        lineView.visibility = if (pos == adapter.itemCount - 1) View.GONE else View.VISIBLE
    }
}
