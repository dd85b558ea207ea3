/*
 * Binds each ComBusinessItem in a list to a data-binding row inside a delegate-based RecyclerView
 * adapter. Creating a holder inflates the layout through the base binding() call and wraps the
 * resulting binding. Binding a row hands the item at that position to the layout as its vm
 * variable.
 */
package com.wellatra.xcrm.modules.client.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem
import com.wellatra.xcrm.modules.client.databinding.AdapterComBusinessItemBinding

class ComBusinessDelegate constructor(inflater: LayoutInflater) :
    DataBindingDelegate<List<ComBusinessItem>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // binding() must run first, because the cast on the next line reads the dataBinding field
        // it fills.
        binding(R.layout.adapter_com_business_item, parent)
        return ComBusinessViewHolder(dataBinding as AdapterComBusinessItemBinding)
    }

    /**
     * Returning true claims every position, so this delegate handles all rows it is given.
     */
    override fun isForViewType(items: List<ComBusinessItem>, position: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(items: List<ComBusinessItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The base bind runs before the item is assigned; holders of any other type are left
        // untouched.
        super.onBindViewHolder(items, position, holder, payloads)
        if (holder is ComBusinessViewHolder) {
            holder.bind(items[position])
        }
    }

    class ComBusinessViewHolder(itemBinding: AdapterComBusinessItemBinding) :
        DataBindingViewHolder<AdapterComBusinessItemBinding>(itemBinding) {
        fun bind(callConfirmItem: ComBusinessItem) {
            itemBinding.vm = callConfirmItem
        }
    }
}
