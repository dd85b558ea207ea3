/*
 * Holds a share item view with its typed data binding and adds no behavior to the base holder.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.view.View
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.main.databinding.AdapterItemShareBinding

class ShareViewHolder(itemView: View) : BaseDataBindingViewHolder<AdapterItemShareBinding>(itemView) {
}
