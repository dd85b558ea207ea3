/*
 * Lists POI results as single-choice rows. Selection is kept in two maps that the adapter passes
 * to every view holder: selectPoiItemStatus maps a row position to whether it is checked, and
 * selectPoiItemMap keeps the chosen PoiItem under one fixed key. initSelectState seeds both maps
 * from dataList. A tap then moves the check, rebinds all rows and notifies listener, and
 * getSelectPoiItem reads the current choice.
 */
package com.wellatra.xcrm.common.activity.locationajust.adapter

import android.view.View
import android.view.ViewGroup
import com.amap.api.services.core.PoiItem
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.R

class LocationAjustAdapter : CustomRecyclerBaseAdapter<PoiItem, LocationAjustItemViewholder>() {
    private val selectPoiItemStatus = HashMap<Int, Boolean>()
    private val selectPoiItemMap = HashMap<String, PoiItem>()
    private val SELECT_ITEM_KEY = "SELECT_KEY"

    var listener: OnItemClickListener? = null


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LocationAjustItemViewholder {
        val mItemView = inflater.inflate(R.layout.adapter_item_location_ajust, viewGroup, false)
        return LocationAjustItemViewholder(mItemView)
    }

    override fun onBindViewHolder(viewholder: LocationAjustItemViewholder, positon: Int) {
        viewholder.setStateChageListener(object:LocationAjustItemViewholder.OnStateChangeListener{
            override fun notifyChange() {

            }
        })
        viewholder.setPoiItemInfo(dataList!![positon], positon, selectPoiItemStatus, selectPoiItemMap)
        viewholder.rootLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the row that is already checked does nothing, so listener fires only
                // when the choice changes.
                if (selectPoiItemStatus[positon] == true) {
                    return
                }
                selectPoiItemMap.put(SELECT_ITEM_KEY, dataList!!.get(positon))
                // Clears the first checked entry it finds. After initSelectState, at most one
                // entry is true, because each tap clears one entry and sets one.
                for (item in  selectPoiItemStatus.entries) {
                    var key = item.key
                    var value = item.value
                    if (value) {
                        selectPoiItemStatus.put(key,false)
                        break;
                    }
                }

                selectPoiItemStatus[positon]=true
                notifyDataSetChanged()
                this@LocationAjustAdapter.listener?.onItemClick(positon, v!!)
            }

        })
    }

    /**
     * 初始化选择状态
     */
    fun initSelectState(selectFirst: Boolean) {
        // A first item without coordinates is passed over unless selectFirst is set. For example,
        // with 3 items, a null latLonPoint on item 0 and selectFirst false, position 1 is checked.
        // With a single item, position 0 is always checked.
        var ajustPosition = if (dataList!!.size > 1) {
            !selectFirst && dataList!!.get(0).latLonPoint == null
        } else {
            false
        }

        // An empty dataList gives the range 0..-1, so no position is checked and getSelectPoiItem
        // keeps its previous value.
        for (positon in 0..(dataList!!.size - 1)) {
            if (positon == if (ajustPosition) 1 else 0) {
                selectPoiItemStatus.put(positon, true)
                selectPoiItemMap[SELECT_ITEM_KEY] = dataList!!.get(positon)
            } else {
                selectPoiItemStatus.put(positon, false)
            }
        }
    }

    /**
     * 获取选择的item
     */
    fun getSelectPoiItem(): PoiItem? {
        return selectPoiItemMap[SELECT_ITEM_KEY]
    }

    interface OnItemClickListener {
        public abstract fun onItemClick(positon: Int, v: View)
    }
}
