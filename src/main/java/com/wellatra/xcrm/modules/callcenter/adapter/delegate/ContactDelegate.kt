/*
 * Shows call confirmation entries of type CONTACT with the contact layout. Control runs
 * isForViewType, then onCreateViewHolder, then onBindViewHolder. ContactViewHolder sets the item
 * on the binding and rebuilds the label row from phoneInfo's protect tags; an absent phoneInfo
 * gives an empty row.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.adapter.CallConfirmAdapter
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmContactBinding

class ContactDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<CallConfirmItem>>(inflater) {

    override fun isForViewType(items: List<CallConfirmItem>, position: Int): Boolean {
        // Indexes directly, so a position outside items throws IndexOutOfBoundsException instead
        // of returning false.
        return items[position].type == CallConfirmAdapter.CONTACT
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        binding(R.layout.adapter_item_call_confirm_contact, parent)
        // The cast relies on dataBinding holding the binding inflated from
        // adapter_item_call_confirm_contact by the call above.
        return ContactViewHolder(
            dataBinding as AdapterItemCallConfirmContactBinding
        )
    }

    override fun onBindViewHolder(items: List<CallConfirmItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        super.onBindViewHolder(items, position, holder, payloads)
        (holder as? ContactViewHolder)?.bind(items[position])
    }

    internal class ContactViewHolder(itemBinding: AdapterItemCallConfirmContactBinding) : LabelAreaViewHolder<AdapterItemCallConfirmContactBinding>(itemBinding) {
        fun bind(callConfirmItem: CallConfirmItem) {
            itemBinding.vm = callConfirmItem
            putLabels(itemBinding.labelArea, callConfirmItem.phoneInfo?.protectTagList)
        }
    }
}
