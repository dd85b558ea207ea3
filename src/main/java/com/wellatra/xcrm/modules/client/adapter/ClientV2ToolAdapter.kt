/*
 * Shows tool items, all in one fixed layout, each with a ClientV2ToolViewHolder. After the base
 * bind, it sets a click listener on the item view. That listener reports the holder and position
 * to onItemClickListener, if one is set, and then passes the view to the Sensors click tracking.
 */
package com.wellatra.xcrm.modules.client.adapter

import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.model.ClientTopOpItemInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.adapter.viewholder.ClientV2ToolViewHolder
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2ToolItemBinding

class ClientV2ToolAdapter : BaseDataBindingAdapter<ClientTopOpItemInfo, ClientV2ToolViewHolder, AdapterClientv2ToolItemBinding>() {


    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.adapter_clientv2_tool_item
    }

    override fun createViewHolder(parent: ViewGroup, view: View): ClientV2ToolViewHolder {
        return ClientV2ToolViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClientV2ToolViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set after the base bind, so this listener replaces any set earlier on itemView; the
        // position is the one captured at bind time.
        holder.itemView.setOnClickListener { view ->
            onItemClickListener?.onItemClick(holder, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

}
