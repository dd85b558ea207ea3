/*
 * Binds one drawer group: its title, a nested list of its entries, and optional add and edit
 * controls. Each bind builds a fresh DrawerItemAdapter that shares moveDrawerInfoMap and fills it
 * from the group's menus. It then either records the entries in that map and enables long-press
 * reordering, or removes any drag helper. Clicks post DrawerDialogActionEvent and
 * SaveMoveDrawerInfoEvent on RxBus.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.xcrm.common.event.DrawerDialogActionEvent
import com.wellatra.xcrm.common.event.SaveMoveDrawerInfoEvent
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.modules.home.drawer.adapter.DrawerItemAdapter
import com.wellatra.xcrm.modules.home.drawer.adapter.itemtouchhelper.ItemTouchHelperListener
import com.wellatra.xcrm.modules.home.drawer.adapter.itemtouchhelper.SimpleItemTouchHelperCallback
import com.wellatra.xcrm.modules.main.R

class DrawerDialogItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val addLayout: LinearLayout
    private val editView: TextView
    private val title: TextView
    private var menusRecyclerView: ExRecyclerView
    private var drawerItemAdapter: DrawerItemAdapter? = null
    /**
     * Kept between binds so the previous helper can be detached before a new one is attached.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    fun setItemInfo(itemInfo: HomeDrawerInfo, moveDrawerInfoMap: LinkedHashMap<Int, HomeDrawerItemInfo>) {
        title.text = itemInfo.title
        // A new adapter on every bind means no adapter state carries over from the last group
        // shown in this holder.
        drawerItemAdapter = DrawerItemAdapter()
        drawerItemAdapter!!.setMoveDrawerInfoMap(moveDrawerInfoMap)
        // Menus are copied in with clear and addAll; a null or empty menu list hides the nested
        // list and leaves any previous adapter attached but hidden.
        if (itemInfo.menus != null && itemInfo.menus!!.isNotEmpty()) {
            menusRecyclerView.setVisibility(View.VISIBLE)
            menusRecyclerView.layoutManager = LinearLayoutManager(menusRecyclerView.context)
            menusRecyclerView.enableHeaderRefresh(false)
            menusRecyclerView.enableFooterRefresh(false)
            menusRecyclerView.adapter = drawerItemAdapter!!
            drawerItemAdapter!!.getDataList()!!.clear()
            drawerItemAdapter!!.getDataList()!!.addAll(itemInfo.menus!!)
        } else {
            menusRecyclerView.setVisibility(View.GONE)
        }
        // The add row posts the same edit action as the edit view, but without the save event.
        if (TextUtils.isEmpty(itemInfo.add)) {
            addLayout.setVisibility(View.GONE)
        } else {
            addLayout.setVisibility(View.VISIBLE)
            addLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    RxBus.getInstance().post(DrawerDialogActionEvent("edit"))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
        if (TextUtils.isEmpty(itemInfo.edit)) {
            editView.setVisibility(View.GONE)
            val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(drawerItemAdapter as ItemTouchHelperListener)
            val touchHelper = ItemTouchHelper(callback)
            // Attaching to null detaches this new helper and any helper kept from an earlier bind;
            // drag stays off here because the adapter is told not to allow moves.
            touchHelper.attachToRecyclerView(null)
            itemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper = null
            drawerItemAdapter!!.setIsAllowMove(false)
        } else {
            // Entries are recorded before dragging is enabled, so the map already holds this
            // group's items when a move begins.
            updateMoveMap(moveDrawerInfoMap, drawerItemAdapter!!.getDataList())
            editView.setVisibility(View.VISIBLE)
            editView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    RxBus.getInstance().post(SaveMoveDrawerInfoEvent())
                    RxBus.getInstance().post(DrawerDialogActionEvent("edit"))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            drawerItemAdapter!!.setIsAllowMove(true)
            val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(drawerItemAdapter as ItemTouchHelperListener)
            val touchHelper = ItemTouchHelper(callback)
            // Detaching the previous helper first leaves exactly one helper driving this
            // RecyclerView.
            itemTouchHelper?.attachToRecyclerView(null)
            touchHelper.attachToRecyclerView(menusRecyclerView)
            itemTouchHelper = touchHelper
        }
        // A hidden list skips the refresh, since its adapter was given no new data.
        if (menusRecyclerView.visibility == View.VISIBLE) {
            drawerItemAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Copies the list into the shared map: into the keys that hold this group's items from an
     * earlier bind, else into keys after every other group's, so no group overwrites another; an
     * empty list leaves the map unchanged.
     */
    private fun updateMoveMap(moveDrawerInfoMap: LinkedHashMap<Int, HomeDrawerItemInfo>, dataList: List<HomeDrawerItemInfo?>) {
        var i = 0
        val max = dataList.size - 1
        // These are the keys that already hold one of these exact objects, compared by identity,
        // in map order; e.g. map {0:A, 1:B, 2:C} with list [B, C] gives keys [1, 2].
        val keys = moveDrawerInfoMap.keys.filter { key -> dataList.any { it === moveDrawerInfoMap[key] } }
        // This is one past the largest key, or 0 for an empty map; with {0:A} and list [D, E],
        // keys is empty, next is 1, and D and E land at 1 and 2.
        val next = (moveDrawerInfoMap.keys.maxOrNull() ?: -1) + 1
        if (max >= 0) {
            // The do-while with i++ < max visits indices 0 through max: size 3 gives max 2 and
            // indices 0, 1 and 2.
            do {
                val item = dataList[i]
                // Null entries leave their key unset, so any value already stored under that
                // key stays.
                if (item != null) {
                    moveDrawerInfoMap[keys.getOrElse(i) { next + i }] = item
                }
            } while (i++ < max)
        }
    }

    init {
        title = itemView.findViewById(R.id.title)
        menusRecyclerView = itemView.findViewById(R.id.menusRecyclerView)
        addLayout = itemView.findViewById(R.id.addLayout)
        editView = itemView.findViewById(R.id.editView)
    }
}
