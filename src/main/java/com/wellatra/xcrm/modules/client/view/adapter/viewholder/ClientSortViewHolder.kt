/*
 * Binds one row of the client sort list, which is either a header (no appParentId) or a selectable
 * sort option under a parent. setData styles the row for its kind and sets the click handler for
 * options. It then calls switchSelectStatus, which checks the adapter's selectedMap to choose the
 * text colour and whether the check image shows.
 */
package com.wellatra.xcrm.modules.client.view.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.model.ClientV2SortInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.view.adapter.ClientSortAdapter

class ClientSortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var nameTxtView: TextView
    private lateinit var selectedImgView: ImageView
    private lateinit var lineView: View

    init {
        nameTxtView = itemView.findViewById(R.id.nameTxtView)
        selectedImgView = itemView.findViewById(R.id.selectedImgView)
        lineView = itemView.findViewById(R.id.lineView)
    }

    private fun switchSelectStatus(adapter: ClientSortAdapter, clientV2SortInfo: ClientV2SortInfo) {
        var isSelected = false
        // A row is selected only when the entry stored under its appParentId has a non-empty
        // apiName equal to its own, so headers are never selected.
        if (!clientV2SortInfo.appParentId.isNullOrEmpty()) {
            val appParentId = adapter.selectedMap[clientV2SortInfo.appParentId!!]
            if (!appParentId?.apiName.isNullOrEmpty() && appParentId?.apiName == clientV2SortInfo.apiName) {
                isSelected = true
            }
        }

        if (isSelected) {
            nameTxtView.setTextColor(Color.parseColor("#4F7AFD"))
            selectedImgView.visibility = View.VISIBLE
        } else {
            nameTxtView.setTextColor(Color.parseColor("#333333"))
            selectedImgView.visibility = View.GONE
        }
    }

    fun setData(adapter: ClientSortAdapter, clientV2SortInfo: ClientV2SortInfo, pos: Int) {
        nameTxtView.text = clientV2SortInfo.fieldName

        // Both branches set every property, including the click listener, because a recycled
        // holder may still carry a previous row's state.
        if (clientV2SortInfo.appParentId.isNullOrEmpty()) {
            nameTxtView.setTextSize(15f)
            lineView.visibility = View.GONE
            itemView.setPadding(0, 0, 0, 0)
            itemView.setOnClickListener(null)
        } else {
            nameTxtView.setTextSize(16f)
            lineView.visibility = View.VISIBLE
            itemView.setPadding(DensityUtil.dp2px(16f), 0, DensityUtil.dp2px(16f), 0)
            // addSelected updates the adapter's selection, and notifyDataSetChanged rebinds every
            // row, so each row reruns switchSelectStatus against the updated selectedMap.
            itemView.setOnClickListener {
                if (!clientV2SortInfo.appParentId.isNullOrEmpty()) {
                    adapter.addSelected(clientV2SortInfo)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        switchSelectStatus(adapter, clientV2SortInfo)
    }
}
