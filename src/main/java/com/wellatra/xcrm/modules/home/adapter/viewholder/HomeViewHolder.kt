/*
 * Wraps an item view in BaseDataBindingViewHolder with an untyped ViewDataBinding, and adds no
 * behavior of its own.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.view.View

import androidx.databinding.ViewDataBinding

import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder

class HomeViewHolder(itemView: View) : BaseDataBindingViewHolder<ViewDataBinding>(itemView) {

}
