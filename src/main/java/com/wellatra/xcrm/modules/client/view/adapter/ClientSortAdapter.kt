/*
 * Backs a RecyclerView list of ClientV2SortInfo rows: each row inflates the sort item layout, and
 * its holder gets this adapter, its row and its position. selectedMap tracks the chosen sort for
 * each parent group.
 */
package com.wellatra.xcrm.modules.client.view.adapter

import android.content.Context
import android.view.ViewGroup
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.ClientV2SortInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.view.adapter.viewholder.ClientSortViewHolder

/**
 * 排序列表
 */
class ClientSortAdapter(context: Context?) :
    CustomRecyclerBaseAdapter<ClientV2SortInfo, ClientSortViewHolder>(context) {

    /**
     * Holds at most one selected entry per appParentId, so picking another option under the same
     * parent replaces the earlier one.
     */
    val selectedMap: HashMap<String, ClientV2SortInfo> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ClientSortViewHolder {
        val view = inflater.inflate(R.layout.adapter_client_sort_item, parent, false)
        return ClientSortViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ClientSortViewHolder, pos: Int) {
        viewHolder.setData(this,dataList[pos], pos)
    }

    /**
     * Works as a toggle: calling again with the same apiName under a parent clears that parent's
     * selection. A null appParentId throws.
     */
    fun addSelected(clientV2SortInfo: ClientV2SortInfo) {
        val selected = selectedMap[clientV2SortInfo.appParentId!!]
        if (selected == null) {
            selectedMap[clientV2SortInfo.appParentId!!] = clientV2SortInfo
        } else {
            if (selected.apiName == clientV2SortInfo.apiName) {
                selectedMap.remove(clientV2SortInfo.appParentId!!)
            } else {
                selectedMap[clientV2SortInfo.appParentId!!] = clientV2SortInfo
            }
        }
    }

}
