/*
 * Binds each HomeDrawerInfo in dataList to a row inflated from adapter_drawer_dialog, and passes
 * every row the same move map that this adapter holds.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter

import android.content.Context
import android.view.ViewGroup

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.viewholder.DrawerDialogItemViewHolder
import com.wellatra.xcrm.modules.main.R

import java.util.LinkedHashMap

class DrawerDialogAdapter : CustomRecyclerBaseAdapter<HomeDrawerInfo, DrawerDialogItemViewHolder> {

    /**
     * The same map instance goes to every row in onBindViewHolder, so all rows see one shared map,
     * keyed by Int with HomeDrawerItemInfo values.
     */
    var moveDrawerInfoMap: LinkedHashMap<Int, HomeDrawerItemInfo> = LinkedHashMap()

    constructor() : super()

    constructor(context: Context) : super(context)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DrawerDialogItemViewHolder {
        val view = inflater.inflate(R.layout.adapter_drawer_dialog, viewGroup, false)

        return DrawerDialogItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: DrawerDialogItemViewHolder, positon: Int) {
        // positon indexes dataList directly, so it must be below the list's current size.
        val itemInfo = dataList[positon]
        viewholder.setItemInfo(itemInfo, moveDrawerInfoMap)
    }
}
