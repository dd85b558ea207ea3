/*
 * Shows call confirmation entries of type BO_ITEM together with their phone protect tags. The
 * adapter checks isForViewType for each position, inflates through onCreateViewHolder, and
 * onBindViewHolder passes the item to BoItemViewHolder. That holder sets the item as the binding
 * variable and redraws the tag row through LabelAreaViewHolder.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.adapter.CallConfirmAdapter
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmBoBinding

class BoItemDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<CallConfirmItem>>(inflater) {

    override fun isForViewType(items: List<CallConfirmItem>, position: Int): Boolean {
        return items?.get(position)?.type == CallConfirmAdapter.BO_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        binding(R.layout.adapter_item_call_confirm_bo, parent)
        // The cast assumes dataBinding now holds the binding of the layout just passed to
        // binding(); any other binding class throws ClassCastException.
        return BoItemViewHolder(dataBinding as AdapterItemCallConfirmBoBinding)
    }

    override fun onBindViewHolder(items: List<CallConfirmItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        super.onBindViewHolder(items, position, holder, payloads)
        (holder as? BoItemViewHolder)?.bind(items[position])
    }

    internal class BoItemViewHolder(itemBinding: AdapterItemCallConfirmBoBinding) : LabelAreaViewHolder<AdapterItemCallConfirmBoBinding>(itemBinding) {
        fun bind(callConfirmItem: CallConfirmItem) {
            itemBinding.vm = callConfirmItem
            putLabels(itemBinding.labelArea, callConfirmItem.phoneInfo?.protectTagList)
        }
    }
}
