/*
 * Callback given the RecyclerView state when a layout pass starts.
 */
package com.wellatra.library.groups.uis.recyclerview.layoutmanager

import androidx.recyclerview.widget.RecyclerView

interface OnLayoutChildrenListener {

    fun onLayoutChildren(state: RecyclerView.State?)
}
