package com.wellatra.xcrm.modules.home.drawer.adapter.edit.adapter

import android.content.Context
import android.view.ViewGroup
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.edit.viewholder.DrawerEditItemViewHolder
import com.wellatra.xcrm.modules.main.R

class DrawerEditAdapter : CustomRecyclerBaseAdapter<HomeDrawerInfo, DrawerEditItemViewHolder> {

    /**
     * Shared with every group row, keyed by function code with the title as value; insertion order
     * is kept, so the loaded list's preselected items come first, then the ones switched on.
     */
    var editDrawerInfoMap = linkedMapOf<String, String>()

    constructor() : super()

    constructor(context: Context) : super(context)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DrawerEditItemViewHolder {
        val view = inflater.inflate(R.layout.adapter_drawer_edit_dialog, viewGroup, false)
        return DrawerEditItemViewHolder(view)
    }

    override fun onBindViewHolder(viewholder: DrawerEditItemViewHolder, positon: Int) {
        // Each group row gets this same map instance, so toggles in any inner list write into one
        // selection.
        viewholder.setItemInfo(dataList[positon], editDrawerInfoMap)
    }
}
