/*
 * Shows the items of one drawer group and reorders them when the item touch helper reports a drag.
 * onItemMove walks the dragged item through dataList by adjacent swaps and tells RecyclerView the
 * row moved. If setMoveDrawerInfoMap has supplied a shared map, it then rewrites that map's
 * entries for this list's items in their new order. setIsAllowMove only changes what rows are told
 * the next time they are bound.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.itemtouchhelper.ItemTouchHelperListener
import com.wellatra.xcrm.modules.home.drawer.adapter.viewholder.DrawerDialogItemInnerViewHolder
import com.wellatra.xcrm.modules.main.R

import java.util.Collections
import java.util.LinkedHashMap

class DrawerItemAdapter : CustomRecyclerBaseAdapter<HomeDrawerItemInfo, DrawerDialogItemInnerViewHolder>(), ItemTouchHelperListener {
    private var isAllowMove: Boolean = false

    /**
     * Null until setMoveDrawerInfoMap is called; while null, a move reorders dataList only.
     */
    private var moveDrawerInfoMap: LinkedHashMap<Int, HomeDrawerItemInfo>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DrawerDialogItemInnerViewHolder {
        val view = inflater.inflate(R.layout.drawer_dialog_itemview, viewGroup, false)

        return DrawerDialogItemInnerViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: DrawerDialogItemInnerViewHolder, position: Int) {
        val itemInfo = dataList[position]
        viewholder.setItemInfo(itemInfo, isAllowMove)
    }

    /**
     * Adjacent swaps keep the other items in order. In [A,B,C,D], moving 1 to 3 swaps 1-2 and then
     * 2-3, giving [A,C,D,B]. Moving 3 to 1 swaps 3-2 and then 2-1, giving [A,D,B,C].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(dataList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo (toPosition + 1)) {
                Collections.swap(dataList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        moveDrawerInfoMap?.let { updateMoveMap(it, dataList) }
        // Every move is accepted.
        return true;
    }

    override fun onClearView() {
    }

    override fun onItemDismiss(position: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

    }

    fun setIsAllowMove(isAllowMove: Boolean) {
        this.isAllowMove = isAllowMove
    }

    /**
     * 同步更新map
     */
    fun setMoveDrawerInfoMap(moveDrawerInfoMap: LinkedHashMap<Int, HomeDrawerItemInfo>){
        this.moveDrawerInfoMap = moveDrawerInfoMap
    }

    /**
     * The map is shared by every group, so this list writes only the keys that hold its own items
     * (in key order), and the first of them then holds the new first item; other groups' keys are
     * left untouched. An empty list writes nothing.
     */
    private fun updateMoveMap(moveDrawerInfoMap: LinkedHashMap<Int, HomeDrawerItemInfo>, dataList: List<HomeDrawerItemInfo>) {
        // Map values are matched to list items by identity (===), so an equal but different object
        // does not count. The matched keys keep the map's own order.
        val keys = moveDrawerInfoMap.keys.filter { key -> dataList.any { it === moveDrawerInfoMap[key] } }
        // Item i takes the i-th matched key. If fewer keys matched than there are items, the rest
        // fall back to i itself as the key.
        for (i: Int in 0..(dataList.size - 1)) {
            val itemInfo = dataList[i]
            itemInfo?.let { moveDrawerInfoMap[keys.getOrElse(i) { i }] = it }
        }
    }


}
