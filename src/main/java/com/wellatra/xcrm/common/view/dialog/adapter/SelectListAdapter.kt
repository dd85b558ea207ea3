/*
 * Binds SelectMenuInfo rows into list items and keeps the chosen rows in selectedList. Each view
 * holder receives selectedList together with the adapter, so it can check or change the selection.
 * addSelectMenuInfo keeps a single selection: it replaces the list's content with the given item
 * and redraws every row, and it ignores null.
 */
package com.wellatra.xcrm.common.view.dialog.adapter

import android.content.Context
import android.view.ViewGroup

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.dialog.adapter.viewholder.SelectListViewHolder
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo

open class SelectListAdapter constructor(context: Context) : CustomRecyclerBaseAdapter<SelectMenuInfo, SelectListViewHolder>(context) {
    val selectedList: ArrayList<SelectMenuInfo> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): SelectListViewHolder {
        val root = inflater.inflate(R.layout.adapter_dialog_select_list_item, parent, false)
        return SelectListViewHolder(root)
    }

    override fun onBindViewHolder(viewHolder: SelectListViewHolder, pos: Int) {
        val model = dataList[pos]
        viewHolder.setData(this, selectedList, model, pos)
    }

    fun addSelectMenuInfo(menuInfo: SelectMenuInfo?) {
        if (menuInfo == null) {
            return
        }

        selectedList.clear()
        selectedList.add(menuInfo)
        notifyDataSetChanged()
    }
}
