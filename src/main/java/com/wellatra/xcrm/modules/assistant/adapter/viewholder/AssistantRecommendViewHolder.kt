/*
 * Wraps an item view as a BaseDataBindingViewHolder typed to AssistantRecommendItemBinding; the
 * class declares no members of its own.
 */
package com.wellatra.xcrm.modules.assistant.adapter.viewholder

import android.view.View
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.assistant.databinding.AssistantRecommendItemBinding

class AssistantRecommendViewHolder(itemView: View) :
    BaseDataBindingViewHolder<AssistantRecommendItemBinding>(itemView)
