/*
 * Binds SelectMenuInfo options into list items whose text alignment comes from txtGravity, which
 * is centered by default. Each bound row gets a click handler that forwards the click to the base
 * adapter's onItemClickListener, if one is set, and then records the click for analytics.
 */
package com.wellatra.xcrm.common.view.dialog.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.base.R
import com.wellatra.xcrm.common.view.dialog.adapter.viewholder.UIOptionListViewHolder
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo

open class UIOptionListAdapter constructor(context: Context, var txtGravity: Int = Gravity.CENTER) : CustomRecyclerBaseAdapter<SelectMenuInfo, UIOptionListViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): UIOptionListViewHolder {
        val root = inflater.inflate(R.layout.adapter_dialog_option_list_item, parent, false)
        // Each holder receives the txtGravity value that is current when the holder is created.
        return UIOptionListViewHolder(root, txtGravity)
    }

    override fun onBindViewHolder(viewHolder: UIOptionListViewHolder, pos: Int) {
        val model = dataList[pos]
        viewHolder.setData(this, model, pos)
        viewHolder.itemView.setOnClickListener {
            // The row position is passed both as the position and as the item id.
            onItemClickListener?.onItemClick(viewHolder, pos, pos.toLong())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
