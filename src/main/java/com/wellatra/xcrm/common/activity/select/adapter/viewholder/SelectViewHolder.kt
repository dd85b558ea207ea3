/*
 * Declares a row holder typed to AdapterSelectItemBinding that only passes the item view to
 * BaseDataBindingViewHolder.
 */
package com.wellatra.xcrm.common.activity.select.adapter.viewholder

import android.view.View

import com.wellatra.xcrm.common.databinding.AdapterSelectItemBinding
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder

class SelectViewHolder(itemView: View) : BaseDataBindingViewHolder<AdapterSelectItemBinding>(itemView)
