/*
 * Binds CreateInfo items to the adapter_item_create layout through data binding and wraps each
 * view in a CreateInfoViewHolder. For each row it sets the bottom-line flag, lets the base class
 * bind the data, then forwards clicks to onItemClickListener.
 */
package com.wellatra.xcrm.modules.client.actionrouter.adapter

import android.view.View
import android.view.ViewGroup
import com.wellatra.xcrm.model.CreateInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.actionrouter.adapter.viewholder.CreateInfoViewHolder
import com.wellatra.xcrm.modules.client.databinding.AdapterItemCreateBinding

class CreateListAdapter : BaseDataBindingAdapter<CreateInfo, CreateInfoViewHolder, AdapterItemCreateBinding>() {
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.adapter_item_create
    }

    override fun createViewHolder(parent: ViewGroup, view: View): CreateInfoViewHolder {
        return CreateInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: CreateInfoViewHolder, position: Int) {
        // The line is hidden only on the last row: with itemCount 3, positions 0 and 1 show it and
        // position 2 does not.
        holder.dataBinding.setShowBottomLine(position != itemCount - 1)
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener({
            onItemClickListener?.onItemClick(holder, position)
        })
    }

}
