/*
 * Shows call confirmation entries of type DESCRIBE. After isForViewType selects the position and
 * onCreateViewHolder wraps the inflated binding, DescribeViewHolder sets the item as vm. It fills
 * the label row from the item's own businessTagList, not from phoneInfo as the contact and bo rows
 * do.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.adapter.CallConfirmAdapter
import com.wellatra.xcrm.common.adapter.base.DataBindingDelegate
import com.wellatra.xcrm.modules.callcenter.adapter.vm.CallConfirmItem
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallConfirmDescribeBinding

class DescribeDelegate(inflater: LayoutInflater) : DataBindingDelegate<List<CallConfirmItem>>(inflater) {

    override fun isForViewType(items: List<CallConfirmItem>, position: Int): Boolean {
        return items?.get(position)?.type == CallConfirmAdapter.DESCRIBE
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        binding(R.layout.adapter_item_call_confirm_describe, parent)
        // The cast depends on dataBinding holding the describe layout's binding just inflated by
        // binding().
        return DescribeViewHolder(dataBinding as AdapterItemCallConfirmDescribeBinding)
    }

    override fun onBindViewHolder(items: List<CallConfirmItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        super.onBindViewHolder(items, position, holder, payloads)
        (holder as? DescribeViewHolder)?.bind(items[position])
    }

    internal class DescribeViewHolder(itemBinding: AdapterItemCallConfirmDescribeBinding) : LabelAreaViewHolder<AdapterItemCallConfirmDescribeBinding>(itemBinding) {
        fun bind(callConfirmItem: CallConfirmItem) {
            itemBinding.vm = callConfirmItem
            // A null businessTagList clears the row and leaves it empty, so a recycled holder
            // never keeps the previous item's tags.
            putLabels(itemBinding.labelArea, callConfirmItem.businessTagList)
        }
    }
}
