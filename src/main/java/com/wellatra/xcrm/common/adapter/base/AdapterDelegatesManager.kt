/*
 * Each lifecycle call looks up its delegate from the holder's itemViewType. A holder is therefore
 * always created, bound, attached and detached by the same delegate. Registering a second delegate
 * under an existing type replaces the first, because SparseArrayCompat.put overwrites. Delegates
 * should be added before RecyclerView first asks for view types, since getItemViewType throws when
 * nothing matches and no fallback is set.
 */
package com.wellatra.xcrm.common.adapter.base

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the delegates of a DelegationAdapter by view type: the first delegate (in type order) whose
 * isForViewType accepts a position gives that position its view type, and the delegate of a type
 * creates and binds its holders. Positions no delegate accepts go to the fallback delegate.
 */
class AdapterDelegatesManager<T> {

    /**
     * SparseArrayCompat keeps keys sorted ascending, so getItemViewType tries lower types first.
     * If delegates are added at 2 and then 1 and both accept a position, type 1 wins.
     */
    private val delegates = SparseArrayCompat<AdapterDelegate<T>>()

    private var fallbackDelegate: AdapterDelegate<in T>? = null

    fun addDelegate(viewType: Int, delegate: AdapterDelegate<T>): AdapterDelegatesManager<T> {
        // The reserved value is Int.MAX_VALUE - 1. Refusing it here means a lookup under that key
        // can only ever reach the fallback.
        if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
            throw IllegalArgumentException("viewType $FALLBACK_DELEGATE_VIEW_TYPE is reserved for the fallback delegate")
        }
        delegates.put(viewType, delegate)
        return this
    }

    fun setFallbackDelegate(delegate: AdapterDelegate<in T>?): AdapterDelegatesManager<T> {
        fallbackDelegate = delegate
        return this
    }

    fun getItemViewType(items: T, position: Int): Int {
        for (i in 0 until delegates.size()) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i)
            }
        }
        // The fallback is reached only after every registered delegate has declined the position.
        if (fallbackDelegate != null) {
            return FALLBACK_DELEGATE_VIEW_TYPE
        }
        throw IllegalStateException("No AdapterDelegate added that matches position=$position in data source")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return requireDelegate(viewType).onCreateViewHolder(parent)
    }

    fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?> = emptyList()) {
        // Null payloads are dropped before the delegate sees them. The default empty list asks for
        // a full bind.
        requireDelegate(holder.itemViewType).onBindViewHolder(items, position, holder, payloads.filterNotNull())
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        requireDelegate(holder.itemViewType).onViewAttachedToWindow(holder)
    }

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        requireDelegate(holder.itemViewType).onViewDetachedFromWindow(holder)
    }

    /**
     * The delegate registered for viewType (the fallback for its reserved type), or null.
     */
    fun getDelegateForViewType(viewType: Int): AdapterDelegate<in T>? {
        // A registered type returns its delegate, the reserved type returns the fallback (which
        // may be null), and an unregistered type such as 5 returns null.
        return delegates.get(viewType) ?: if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) fallbackDelegate else null
    }

    private fun requireDelegate(viewType: Int): AdapterDelegate<in T> {
        // Turns a missing delegate into an exception that names the view type, instead of a silent
        // skip.
        return getDelegateForViewType(viewType)
            ?: throw NullPointerException("No AdapterDelegate added for ViewType $viewType")
    }

    companion object {
        const val FALLBACK_DELEGATE_VIEW_TYPE = Int.MAX_VALUE - 1
    }
}
