/*
 * Forwards type lookup, holder creation, binding and attach/detach to an AdapterDelegatesManager
 * over the whole dataList, so each kind of row lives in its own delegate. The click setters find
 * the delegate registered for a view type and store the listener on it. DataBindingDelegate
 * attaches those listeners at bind time, so they take effect on rows bound afterwards. setDataList
 * swaps the list and forces a full rebind.
 */
package com.wellatra.xcrm.common.adapter.base

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter

abstract class DelegationAdapter<T> : CustomRecyclerBaseAdapter<T, RecyclerView.ViewHolder>() {

    /**
     * Typed over List<T> so that delegates receive the full list plus a position.
     */
    val delegatesManager = AdapterDelegatesManager<List<T>>()

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(dataList, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(dataList, position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        delegatesManager.onBindViewHolder(dataList, position, holder, payloads)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewDetachedFromWindow(holder)
    }

    /**
     * Replaces the items and redraws the list.
     */
    fun setDataList(list: List<T>) {
        dataList = list
        // Rebinds every visible row without animations, which also reattaches the stored click
        // listeners.
        notifyDataSetChanged()
    }

    fun setOnItemClickByType(viewType: Int, itemClickListener: (View, Int) -> Unit) {
        // An unregistered viewType throws here rather than silently dropping the listener.
        val delegate = delegatesManager.getDelegateForViewType(viewType) ?: kotlin.run {
            throw RuntimeException("不能在未继承 AdapterDelegate 的类中调用 setOnItemClickListener(), viewType = $viewType")
        }
        delegate.onItemClickListener = itemClickListener
    }

    fun setOnItemClickById(viewType: Int, @IdRes id: Int, itemClickListener: ((View, Int) -> Unit)?) {
        val delegate = delegatesManager.getDelegateForViewType(viewType) ?: kotlin.run {
            throw RuntimeException("不能在未继承 AdapterDelegate 的类中调用 setOnItemClickListener(), viewType = $viewType")
        }
        // A later call with the same id replaces the earlier listener. A null value is stored, but
        // DataBindingDelegate skips it at bind time.
        delegate.onItemClickMapById.put(id, itemClickListener)
    }
}
