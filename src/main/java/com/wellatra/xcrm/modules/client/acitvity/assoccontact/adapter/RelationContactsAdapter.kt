/*
 * Lists client contacts that the user can tick one by one or all at once, keeping the chosen ones
 * in a map keyed by contact id. Each bind passes this shared map to the view holder, so the
 * holder's checkbox reflects whether the contact is in the map. Every change to the selection,
 * whether by tap, select-all or clear, ends by notifying the optional listener.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.adapter

import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.ClientContactInfo
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.adapter.viewHolder.RelationContactViewHolder

/**
 * 关联联系人列表适配器
 */
class RelationContactsAdapter(context: Context) :
    CustomRecyclerBaseAdapter<ClientContactInfo, RelationContactViewHolder>(context) {

    var onSelectChangeListener: OnSelectChangeListener? = null
    /**
     * Keyed by contact id, so each id is held at most once and items without an id are never
     * stored.
     */
    private val selectedMap: ArrayMap<String, ClientContactInfo> = ArrayMap()

    /**
     * 创建ViewHolder，继承RecyclerView.ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RelationContactViewHolder {
        val view: View = inflater.inflate(R.layout.adapter_item_contact, parent, false)
        return RelationContactViewHolder(view)
    }

    /**
     * The click listener is attached again on every bind, so it captures the item now at this
     * position rather than the one a recycled holder showed before.
     */
    override fun onBindViewHolder(holder: RelationContactViewHolder, pos: Int) {
        val item: ClientContactInfo = dataList[pos]
        holder.setData(selectedMap, item)
        holder.itemView.setOnClickListener(View.OnClickListener { view ->
            if (TextUtils.isEmpty(item.id)) {
                // id为空时点击不选中
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@OnClickListener
            }
            // Tapping a selected id removes it and tapping any other id adds it. Only this row's
            // checkbox is redrawn, not the whole list.
            if (selectedMap.containsKey(item.id)) {
                selectedMap.remove(item.id)
            } else {
                selectedMap.put(item.id, item)
            }
            holder.switchSelectStatus(selectedMap, item)
            dispatchSelectChangeListener()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    private fun dispatchSelectChangeListener() {
        if (onSelectChangeListener != null) {
            onSelectChangeListener!!.onSelectChange()
        }
    }

    /**
     * Rebuilds the selection from the whole data list, skipping items with an empty id, then
     * redraws every row.
     */
    fun doSelectAll() {
        selectedMap.clear()
        for (tempItem in dataList) {
            if (!TextUtils.isEmpty(tempItem.id)) {
                selectedMap.put(tempItem.id, tempItem)
            }
        }
        notifyDataSetChanged()
        dispatchSelectChangeListener()
    }

    /**
     * Empties the selection, redraws every row unchecked and notifies the listener.
     */
    fun doSelectReverse() {
        selectedMap.clear()
        notifyDataSetChanged()
        dispatchSelectChangeListener()
    }

    /**
     * Returns a new list of the map's values, in the map's own order, which need not match the
     * adapter's list order.
     */
    val selectedList: List<ClientContactInfo>
        get() = selectedMap.values.toList()

    interface OnSelectChangeListener {
        fun onSelectChange()
    }
}
