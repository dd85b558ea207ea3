/*
 * Binds each entry of a list of call devices to the device layout. Because isForViewType accepts
 * every position, this delegate takes every item of the list it serves. onBindViewHolder only sets
 * the item as the binding's vm through a plain DataBindingViewHolder.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallDevicesItem
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallDeviceBinding

class DeviceItemDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<CallDevicesItem>>(inflater) {

    override fun isForViewType(items: List<CallDevicesItem>, position: Int): Boolean {
        // Returns true without reading items or position, so no entry is ever rejected.
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        binding(R.layout.adapter_item_call_device, parent)
        return DeviceViewHolder(dataBinding as AdapterItemCallDeviceBinding)
    }

    override fun onBindViewHolder(items: List<CallDevicesItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        super.onBindViewHolder(items, position, holder, payloads)
        (holder as? DeviceViewHolder)?.itemBinding?.vm = items[position]
    }

    internal class DeviceViewHolder(itemBinding: AdapterItemCallDeviceBinding) : DataBindingViewHolder<AdapterItemCallDeviceBinding>(itemBinding)
}
