/*
 * Lists version-update content strings in a RecyclerView, inflating one row per entry and passing
 * each string to its view holder for rendering.
 */
package com.wellatra.xcrm.modules.view.adapter

import android.view.ViewGroup

import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.view.adapter.viewholder.VersionContentViewHolder

/**
 * 版本更新内容RecyclerView适配器
 */
class VersionContentAdapter : CustomRecyclerBaseAdapter<String, VersionContentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionContentViewHolder {
        val rootView = inflater.inflate(R.layout.adapter_version_content_item, parent, false)
        return VersionContentViewHolder(rootView)
    }

    override fun onBindViewHolder(viewHolder: VersionContentViewHolder, pos: Int) {
        viewHolder.setData(dataList[pos])
    }
}
