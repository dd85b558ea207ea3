/*
 * Defines one kind of row for a RecyclerView adapter: a delegate reports whether it handles a
 * position, creates the holder and binds it, and its lifecycle hooks do nothing unless overridden.
 * Click handlers live on the delegate itself, as one whole-row listener plus listeners keyed by
 * view id, for subclasses to attach while binding.
 */
package com.wellatra.xcrm.common.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView

abstract class AdapterDelegate<T>(val inflater: LayoutInflater) {
    var onItemClickListener: ((View, Int) -> Unit)? = null
    /**
     * Keys are view ids inside the row. The map is created on first access.
     */
    val onItemClickMapById: ArrayMap<Int, (View, Int) -> Unit> by lazy { ArrayMap<Int, (View, Int) -> Unit>() }

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun isForViewType(items: T, position: Int): Boolean

    abstract fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>)

    open fun onViewRecycled(holder: RecyclerView.ViewHolder) {

    }

    open fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning false lets RecyclerView discard a holder that could not be recycled because of
        // transient state.
        return false
    }

    open fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

    }

    open fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {

    }

    /**
     * Matches every position and gives a blank View with a no-op bind.
     */
    class EmptyDelegate(inflater: LayoutInflater) : AdapterDelegate<Any>(inflater) {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = View(parent.context)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun isForViewType(items: Any, position: Int): Boolean {
            return true
        }

        override fun onBindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {

        }
    }
}
