/*
 * Wraps an item view in BaseDataBindingViewHolder typed to AdapterItemCustomerAbilityChildBinding,
 * and adds no fields or methods of its own.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.view.View

import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.main.databinding.AdapterItemCustomerAbilityChildBinding

class CustomAbilityChildViewHolder(itemView: View
) : BaseDataBindingViewHolder<AdapterItemCustomerAbilityChildBinding>(itemView) {

}
