/*
 * Shows AddressBean rows in a picker list and keeps one selected bean. Binding sets each row's
 * label and colours it green when it is the selected bean or shares that bean's non-null target,
 * and grey otherwise. Clicking a row makes it the selection, redraws every row so the old
 * highlight clears, then calls the item listener and the analytics tracker.
 */
package com.wellatra.xcrm.common.view.picker.address.adapter

import android.graphics.Color
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.picker.address.adapter.viewholder.AddressViewHolder
import com.wellatra.xcrm.common.view.picker.address.model.AddressBean

/**
 * 选择列表
 *
 */
class AddressAdapter : CustomRecyclerBaseAdapter<AddressBean, AddressViewHolder>() {

    /**
     * Null until a row is clicked or a caller sets it; == on it compares references, because
     * AddressBean is a plain class.
     */
    var selectedAddressBean: AddressBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val itemView = inflater.inflate(R.layout.uis_picker_address_adapter_item, parent, false)
        return AddressViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: AddressViewHolder, position: Int) {
        val addressBean = dataList[position]

        viewHolder.pickerAddressContentTxtView.text = addressBean.label

        var textColor: Int = Color.parseColor("#444444")

        if (addressBean == selectedAddressBean) {
            textColor = Color.parseColor("#65C15C")
        } else if (selectedAddressBean?.target != null && selectedAddressBean?.target == addressBean.target) {
            textColor = Color.parseColor("#65C15C")
        }

        viewHolder.pickerAddressContentTxtView.setTextColor(textColor)

        viewHolder.pickerAddressItemLinLay.setOnClickListener {
            selectedAddressBean = addressBean
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(viewHolder, position, getItemId(position))

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
