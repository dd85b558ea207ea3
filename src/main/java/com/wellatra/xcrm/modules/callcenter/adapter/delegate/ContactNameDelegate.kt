/*
 * Shows call confirmation entries of type CONTACT_NAME. Unlike the other call confirmation
 * delegates here, it draws no tag row. Its holder is a plain DataBindingViewHolder, and binding
 * only assigns the item to the binding's vm variable.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.adapter.CallConfirmAdapter
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmContactNameBinding

class ContactNameDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<CallConfirmItem>>(inflater) {

    override fun isForViewType(items: List<CallConfirmItem>, position: Int): Boolean {
        // Compares the item's type with CONTACT_NAME; an index outside items throws rather than
        // returning false.
        return items[position].type == CallConfirmAdapter.CONTACT_NAME
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        binding(R.layout.adapter_item_call_confirm_contact_name, parent)
        return ContactNameViewHolder(
            dataBinding as AdapterItemCallConfirmContactNameBinding
        )
    }

    override fun onBindViewHolder(items: List<CallConfirmItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        super.onBindViewHolder(items, position, holder, payloads)
        (holder as? ContactNameViewHolder)?.itemBinding?.vm = items[position]
    }

    internal class ContactNameViewHolder(itemBinding: AdapterItemCallConfirmContactNameBinding) : DataBindingViewHolder<AdapterItemCallConfirmContactNameBinding>(itemBinding)
}
