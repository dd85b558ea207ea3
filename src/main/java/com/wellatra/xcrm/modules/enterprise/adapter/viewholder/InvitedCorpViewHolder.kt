/*
 * Ties an item view to the AdapterItemInvitedCorpBinding type through BaseDataBindingViewHolder,
 * and adds no members of its own.
 */
package com.wellatra.xcrm.modules.enterprise.adapter.viewholder

import android.view.View

import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.enterprise.databinding.AdapterItemInvitedCorpBinding

class InvitedCorpViewHolder(itemView: View): BaseDataBindingViewHolder<AdapterItemInvitedCorpBinding>(itemView)
