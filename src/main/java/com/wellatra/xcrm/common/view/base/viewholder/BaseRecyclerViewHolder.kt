/*
 * Shared holder base carrying a mutable context. The default setOnItemClickListener ignores the
 * listener, so rows without clicks need no override.
 */
package com.wellatra.xcrm.common.view.base.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's RecyclerView holders: keeps the context the row was inflated with. A holder
 * whose row reports clicks overrides [setOnItemClickListener].
 */
open class BaseRecyclerViewHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView) {

    open fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
    }

    fun interface OnItemClickListener {
        /**
         * Gets the clicked row's position and its data, untyped, as the holder passes them.
         */
        fun onItemClick(position: Int, data: Any?)
    }
}
