/*
 * Holds the label TextView and the clickable row LinearLayout of one address item, looked up by id
 * once when the holder is built, so AddressAdapter can bind without searching again.
 */
package com.wellatra.xcrm.common.view.picker.address.adapter.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.common.R

/**
 * 选择列表 viewholder
 *
 */
open class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var pickerAddressContentTxtView: TextView = itemView.findViewById(R.id.pickerAddressContentTxtView)
    var pickerAddressItemLinLay: LinearLayout = itemView.findViewById(R.id.pickerAddressItemLinLay)
}
