/*
 * Holds a client tool row using only the base holder's data binding, with no binding logic of its
 * own.
 */
package com.wellatra.xcrm.modules.client.adapter.viewholder

import android.view.View
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2ToolItemBinding

class ClientV2ToolViewHolder(itemView: View): BaseDataBindingViewHolder<AdapterClientv2ToolItemBinding>(itemView)
