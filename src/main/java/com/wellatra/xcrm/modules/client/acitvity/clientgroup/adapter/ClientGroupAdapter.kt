/*
 * Recycler adapter for client groups that keeps a single selection. It owns two maps keyed by
 * groupId and hands both to every view holder. cacheSelectState drives each row's check icon, and
 * cacheSelectMap keeps the chosen item itself. A holder clears and refills both maps when tapped,
 * and getSelectedGroup reads the remaining entry back.
 */
package com.wellatra.xcrm.modules.client.acitvity.clientgroup.adapter

import android.view.ViewGroup

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.ClientGroupItemInfo
import com.wellatra.xcrm.modules.client.R

class ClientGroupAdapter : CustomRecyclerBaseAdapter<ClientGroupItemInfo, ClientGroupItemViewHolder>() {
    /**
     * Holds at most one entry because holders clear it before inserting.
     */
    private val cacheSelectMap = HashMap<Int, ClientGroupItemInfo?>()
    private val cacheSelectState = HashMap<Int, Boolean?>()
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ClientGroupItemViewHolder {
        val itemView = inflater.inflate(R.layout.adapter_client_group_item, viewGroup, false)
        return ClientGroupItemViewHolder(itemView)
    }

    override fun onBindViewHolder(viewholder: ClientGroupItemViewHolder, position: Int) {
        val itemInfo: ClientGroupItemInfo = dataList[position]
        // Every row is bound with its separator line shown.
        viewholder.refresh(itemInfo, true, cacheSelectMap, cacheSelectState, this)
    }

    /**
     * 获取选择的分组
     */
    fun getSelectedGroup(): ClientGroupItemInfo? {
        // Returns the first entry it finds. Since the map holds at most one, that entry is the
        // current selection, and the method returns null before any tap.
        if (cacheSelectMap.keys.size > 0) {
            for (key in cacheSelectMap.keys) {
                return cacheSelectMap[key]
            }
        }
        return null
    }
}
