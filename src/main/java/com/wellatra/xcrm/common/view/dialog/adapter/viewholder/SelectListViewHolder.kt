package com.wellatra.xcrm.common.view.dialog.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.dialog.adapter.SelectListAdapter
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo

/**
 * One row of SelectListDialog: the title, marked (colour and tick) when it is the selected entry;
 * a tap selects it and reports it to the adapter's item listener.
 */
class SelectListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleTxtView: TextView = itemView.findViewById(R.id.titleTxtView)
    private val selectImgView: ImageView = itemView.findViewById(R.id.selectImgView)

    fun setData(adapter: SelectListAdapter, selectedList: List<SelectMenuInfo>, model: SelectMenuInfo, pos: Int) {
        val selected = selectedList.contains(model)
        titleTxtView.text = model.title
        titleTxtView.setTextColor(ContextCompat.getColor(itemView.context, if (selected) R.color.color_4F7AFD else R.color.color_333333))
        selectImgView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        itemView.setOnClickListener {
            adapter.addSelectMenuInfo(model)
            adapter.getOnItemClickListener()?.onItemClick(this, pos, pos.toLong())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
