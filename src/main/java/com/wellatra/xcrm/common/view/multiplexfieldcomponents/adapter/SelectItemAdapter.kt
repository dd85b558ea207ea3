/*
 * Lists SelectInfo options in a RecyclerView and supports single or multiple choice. In
 * multi-select mode, tapping a row toggles its id in selectValue and repaints its check state in
 * place. In single-select mode, the tap is passed to the OnSingleSelectedListener. getValueString
 * builds the display text from allDataList, so selections stay counted even when dataList shows
 * only part of the options.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder.SelectItemViewHolder
import com.wellatra.xcrm.model.client.SelectInfo

class SelectItemAdapter(var context: Context) : BaseRecyclerViewAdapter() {

    /**
     * dataList holds the rows that are shown. allDataList is the full set that getValueString
     * scans.
     */
    var dataList = arrayListOf<SelectInfo>()
    var allDataList = arrayListOf<SelectInfo>()

    var isMultiSelect: Boolean = false
    /**
     * Holds the selected ids, not the names, and is changed in place by taps.
     */
    var selectValue = arrayListOf<String>()

    private var onSingleSelectedListener: OnSingleSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.adapter_item_selectitem, parent, false
        )
        return SelectItemViewHolder(view, context)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as SelectItemViewHolder
        itemHolder.setSelectInfo(dataList[position])
        itemHolder.setMultiSelect(isMultiSelect)
        // Check marks are only set in multi-select mode. In single-select mode, the holder keeps
        // whatever state setMultiSelect gave it.
        if (isMultiSelect) {
            itemHolder.setSelected(checkSelected(dataList[position]))
        }
        if (position == dataList.size - 1) {
            itemHolder.setLastItem()
        }

        // A new listener is attached on each bind. It captures this holder, so the check-state
        // update hits the row that was tapped.
        itemHolder.setOnSelectItemClickListener(object : SelectItemViewHolder.OnSelectItemClickListener {
            override fun onClick(selectInfo: SelectInfo?) {
                selectInfo ?: return
                if (isMultiSelect) {
                    // This toggles the id. If the id is present it is removed; otherwise it is
                    // added. A null id is never added, so such an item can't be selected.
                    val indexOfSelected = selectValue.indexOf(selectInfo.id)
                    if (indexOfSelected != -1) {
                        selectValue.removeAt(indexOfSelected)
                    } else {
                        selectInfo.id?.let { selectValue.add(it) }
                    }
                    itemHolder.setSelected(checkSelected(selectInfo))
                } else onSingleSelectedListener?.onSelected(selectInfo)
            }
        })
    }

    /**
     * Matches on id equality. An item whose id is null matches nothing, because selectValue holds
     * only non-null strings.
     */
    private fun checkSelected(curItem: SelectInfo): Boolean {
        selectValue.forEach {
            if (curItem.id == it) {
                return true
            }
        }
        return false
    }

    /**
     * Joins the names of the selected items with "、" in allDataList order, not in tap order, and
     * skips items with a null name. The result is a single-element list, and it holds an empty
     * string when nothing is selected.
     */
    fun getValueString(): ArrayList<String> {
        var allSelectedString: String = ""
        for (position in allDataList.indices) {
            if (checkSelected(allDataList[position])) {
                allDataList[position].name?.let { item ->
                    allSelectedString =
                        if (allSelectedString.isNotEmpty()) " $allSelectedString、$item" else item
                }
            }
        }
        return arrayListOf(allSelectedString)
    }

    fun setOnSingleSelectedListener(onSingleSelectedListener: OnSingleSelectedListener) {
        this.onSingleSelectedListener = onSingleSelectedListener
    }

    interface OnSingleSelectedListener { fun onSelected(selectInfo: SelectInfo) }
}
