/*
 * Lists DetailHistoryInfo records as dated rows, choosing each row's holder by the type of its
 * entry in dataList. getItemViewType maps DetailHistoryInfo entries to
 * DetailProcessDateTitleViewHolder and maps anything else to a plain BaseRecyclerViewHolder built
 * from a custom block layout. formatData only appends and redraws, so repeated calls add up
 * records.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.DetailProcessDateTitleViewHolder

class DetailProcessAdapter(var context: Context) : BaseRecyclerViewAdapter() {

    var dataList: ArrayList<Any> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Out-of-range positions report type 0, which also falls into this else branch.
        if (viewType == DetailProcessItemType.DetailHistoryInfo) {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_process_date_title_item, parent, false)
            return DetailProcessDateTitleViewHolder(view, context)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_block, parent, false)
            return BaseRecyclerViewHolder(view, context)
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Rows of any other type get no binding here, so the block layout shows exactly as
        // inflated.
        if (getItemViewType(position) == DetailProcessItemType.DetailHistoryInfo) {
            (viewHolder as DetailProcessDateTitleViewHolder).run {
                val pageContentHistoryInfo = dataList[position] as DetailHistoryInfo
                val lastPos = position - 1
                var isHideDay = false
                // A row hides its day when the row just above it is also a DetailHistoryInfo with
                // an equal splitDay, so of two consecutive records sharing a splitDay only the
                // first shows the day. The row at position 0 gives lastPos -1 and always shows its
                // day.
                if (lastPos >= 0 && lastPos < dataList.size - 1 && dataList[lastPos] is DetailHistoryInfo
                ) {
                    isHideDay = pageContentHistoryInfo.splitDay == (dataList[lastPos] as DetailHistoryInfo).splitDay
                }
                setHideDay(isHideDay)
                setProcessInfo(dataList[position] as DetailHistoryInfo)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position >= 0 && position < itemCount) {
            return if (dataList[position] is DetailHistoryInfo) {
                DetailProcessItemType.DetailHistoryInfo
            } else {
                DetailProcessItemType.BlockWriteType
            }
        }
        return 0
    }

    fun formatData(pageContentHistoryInfos: ArrayList<DetailHistoryInfo>) {
        dataList.addAll(pageContentHistoryInfos)
        notifyDataSetChanged()
    }
}
