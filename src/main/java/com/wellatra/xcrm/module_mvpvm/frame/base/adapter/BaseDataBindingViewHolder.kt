/*
 * Holds the row's data binding, which the adapter assigns right after creating the holder.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.adapter

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingViewHolder<VDB : ViewDataBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var dataBinding: VDB
}
