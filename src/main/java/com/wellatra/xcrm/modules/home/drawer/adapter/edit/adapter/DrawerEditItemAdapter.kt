/*
 * Shows one group's menu items as switch rows. Each bound row gets its item and the map passed to
 * setEditDrawerInfoMap, which the row reads for its switch state and updates when toggled, so the
 * map has to be set before rows bind.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter.edit.adapter

import android.content.Context
import android.view.ViewGroup
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.edit.viewholder.DrawerEditItemInnerViewHolder
import com.wellatra.xcrm.modules.main.R
import java.util.LinkedHashMap

class DrawerEditItemAdapter : CustomRecyclerBaseAdapter<HomeDrawerItemInfo, DrawerEditItemInnerViewHolder> {

    constructor() : super()

    constructor(context: Context) : super(context)


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DrawerEditItemInnerViewHolder {
        val view = inflater.inflate(R.layout.drawer_dialog_edit_itemview, viewGroup, false)
        return DrawerEditItemInnerViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: DrawerEditItemInnerViewHolder, position: Int) {
        viewholder.setItemInfo(dataList[position], editDrawerInfoMap)
    }

    /**
     * Stays null until set; a row bound while it is null falls back to the item's own selection
     * flag and records no switch changes.
     */
    private var editDrawerInfoMap :LinkedHashMap<String,String>? = null

    fun setEditDrawerInfoMap(editDrawerInfoMap:LinkedHashMap<String,String>){
        this.editDrawerInfoMap = editDrawerInfoMap
    }

}
