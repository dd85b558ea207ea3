/*
 * Binds one drawer group card: it sets the title and, when the group has menus, fills a nested
 * list of switch rows with them. Each bind builds a fresh DrawerEditItemAdapter and hands it the
 * parent's shared map, so the rows of every group read and write the same selection map.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter.edit.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.edit.adapter.DrawerEditItemAdapter
import com.wellatra.xcrm.modules.main.R
import java.util.LinkedHashMap

class DrawerEditItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var title: TextView = itemView.findViewById(R.id.title)
    private var menusRecyclerView: ExRecyclerView = itemView.findViewById(R.id.menusRecyclerView)
    private var addLayout: LinearLayout = itemView.findViewById(R.id.addLayout)
    private var editView: TextView = itemView.findViewById(R.id.editView)


    fun setItemInfo(itemInfo: HomeDrawerInfo,editDrawerInfoMap:LinkedHashMap<String,String>) {
        title.text = itemInfo.title
        val adapter = DrawerEditItemAdapter(itemView.context)
        // A null list and an empty list both hide the nested list; on a recycled card the previous
        // adapter stays attached but hidden.
        if (itemInfo.menus.isNullOrEmpty()) {
            menusRecyclerView.visibility = View.GONE
        } else {
            menusRecyclerView.visibility = View.VISIBLE
            menusRecyclerView.layoutManager = LinearLayoutManager(menusRecyclerView.context)
            menusRecyclerView.enableHeaderRefresh(false)
            menusRecyclerView.enableFooterRefresh(false)
            menusRecyclerView.adapter = adapter
            // The map is set before the data is added and notified, so no row binds without it.
            adapter.setEditDrawerInfoMap(editDrawerInfoMap)
            adapter.dataList.clear()
            // The non-null assertion holds because the check above has already ruled out null.
            adapter.dataList.addAll(itemInfo.menus!!)
            adapter.notifyDataSetChanged()
        }

    }
}
