/*
 * A holder that keeps the typed binding and uses its root as the item view.
 */
package com.wellatra.xcrm.common.adapter.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingViewHolder<DB : ViewDataBinding>(val itemBinding: DB) : RecyclerView.ViewHolder(itemBinding.root)
