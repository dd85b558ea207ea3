/*
 * Callbacks through which a drag helper hands row moves, dismissals, selection changes and the end
 * of a gesture to the list's owner.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter.itemtouchhelper

import androidx.recyclerview.widget.RecyclerView

interface ItemTouchHelperListener {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)

    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int)

    fun onClearView()

}
