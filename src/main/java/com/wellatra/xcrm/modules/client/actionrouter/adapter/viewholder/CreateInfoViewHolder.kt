/*
 * View holder for one adapter row, typed to AdapterItemCreateBinding through
 * BaseDataBindingViewHolder, adding no behavior of its own.
 */
package com.wellatra.xcrm.modules.client.actionrouter.adapter.viewholder

import android.view.View
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.client.databinding.AdapterItemCreateBinding

class CreateInfoViewHolder(itemView: View) : BaseDataBindingViewHolder<AdapterItemCreateBinding>(itemView)
