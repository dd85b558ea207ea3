/*
 * Adds data binding and click wiring to AdapterDelegate. A subclass calls binding() in
 * onCreateViewHolder and calls super.onBindViewHolder so that listeners are reattached with the
 * current position. The dataBinding field is shared by the delegate, so each inflation overwrites
 * it.
 */
package com.wellatra.xcrm.common.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingDelegate<T> constructor(inflater: LayoutInflater) : AdapterDelegate<T>(inflater) {
    /**
     * This must be set through binding() before it is read, or accessing the lateinit field
     * throws.
     */
    lateinit var dataBinding: ViewDataBinding

    fun binding(@LayoutRes id: Int, parent: ViewGroup) {
        // Passing false for attachToParent leaves adding the view to RecyclerView.
        dataBinding = DataBindingUtil.inflate(inflater, id, parent, false)
    }

    override fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) {
        onItemClickListener?.let {
            // The position is captured when the row is bound, which is why the listener is set
            // again on every bind.
            holder.itemView.setOnClickListener { v -> it(v, position) }
        }
        for (key in onItemClickMapById.keys) {
            val onItemClick = onItemClickMapById[key] ?: continue
            // Ids that are missing from this row's layout are skipped by the safe call.
            holder.itemView.findViewById<View>(key)?.setOnClickListener { onItemClick(it, position) }
        }
    }
}
