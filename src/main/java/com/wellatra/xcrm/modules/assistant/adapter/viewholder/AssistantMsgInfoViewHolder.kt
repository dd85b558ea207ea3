/*
 * Wraps an item view as a BaseDataBindingViewHolder typed to AssistantMsgItemBinding, adding no
 * members of its own.
 */
package com.wellatra.xcrm.modules.assistant.adapter.viewholder

import android.view.View
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.assistant.databinding.AssistantMsgItemBinding

class AssistantMsgInfoViewHolder(itemView: View) : BaseDataBindingViewHolder<AssistantMsgItemBinding>(itemView)
