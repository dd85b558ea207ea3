/*
 * Binds one client group row and handles taps on it. refresh reads the shared state map to show or
 * hide the check icon. A tap on an unselected row clears both shared maps, records this group as
 * the only selection, and makes the adapter rebind all rows.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.model.ClientGroupItemInfo
import com.wellatra.xcrm.modules.client.R

class ClientGroupItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var groupNameTv: TextView = itemView.findViewById(R.id.groupNameTv)
    private var sepLine: View = itemView.findViewById(R.id.sepLine)
    private var iconSelect: ImageView = itemView.findViewById(R.id.iconSelect)
    private var rootLayout: LinearLayout = itemView.findViewById(R.id.rootLayout)
    /**
     * Reset from cacheSelectState on every refresh, because a holder is reused for different rows.
     */
    private var isSelected = false
    fun refresh(itemInfo: ClientGroupItemInfo, isShowSepLine: Boolean, cacheSelectMap: HashMap<Int, ClientGroupItemInfo?>, cacheSelectState: HashMap<Int, Boolean?>, adapter: ClientGroupAdapter) {
        sepLine!!.visibility = if (isShowSepLine) View.VISIBLE else View.GONE
        isSelected = cacheSelectState[itemInfo.groupId] ?: false
        groupNameTv!!.text = itemInfo.groupName
        iconSelect!!.visibility = if (isSelected) View.VISIBLE else View.GONE
        // A new listener is set on each bind, so it always captures the row currently shown.
        rootLayout!!.setOnClickListener { view ->
            if (!isSelected) {
                isSelected = true
                //清空
                cacheSelectState.clear()
                // A null groupId is stored under the key -1 in both maps.
                cacheSelectState[itemInfo.groupId ?: -1] = isSelected

                cacheSelectMap.clear()
                cacheSelectMap[itemInfo.groupId ?: -1] = itemInfo
                // Rebinding every row is needed so the previously selected row, possibly bound to
                // another holder, hides its icon.
                adapter.notifyDataSetChanged()
            }
            // Every tap is reported to the Sensors Data click tracker, whether or not the
            // selection changed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

}
