/*
 * Exposes the row's root view as layout, so an adapter can show or hide the whole block through
 * it.
 */
package com.wellatra.xcrm.common.view.base.viewholder

import android.content.Context
import android.view.View

/** Holder of a block row (a divider or section gap) whose whole layout is shown or hidden. */
class BaseBlockRecyclerViewHolder(view: View, context: Context) : BaseRecyclerViewHolder(view, context) {
    val layout: View = view
}
