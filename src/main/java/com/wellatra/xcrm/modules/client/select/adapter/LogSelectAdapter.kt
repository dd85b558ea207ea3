/*
 * RecyclerView adapter that lists history records for single selection and returns the chosen one
 * to the calling screen. formatData appends records and triggers a full refresh. getItemViewType
 * sends DetailHistoryInfo entries to LogSelectViewHolder and any other object to a plain holder. A
 * radio click marks that record as checked, passes its id back under "data" with RESULT_OK, and
 * finishes the host activity.
 */
package com.wellatra.xcrm.modules.client.select.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.select.adapter.viewholder.LogSelectViewHolder

class LogSelectAdapter constructor(var context: Context) : BaseRecyclerViewAdapter() {
    /**
     * May hold objects of any type, but only DetailHistoryInfo entries are bound and can be
     * selected.
     */
    var dataList: ArrayList<Any> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1 and 0 both fall through to the generic block layout with an unbound holder.
        val viewHolder = when (viewType) {
            2 -> {
                val customerBlockView = LayoutInflater.from(context).inflate(R.layout.adapter_log_selete_item, parent, false)
                LogSelectViewHolder(customerBlockView, context)
            }
            else -> {
                val customerBlockView = LayoutInflater.from(context).inflate(R.layout.adapter_item_custom_block, parent, false)
                BaseRecyclerViewHolder(customerBlockView, context)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            2 -> {
                // This cast holds because type 2 is only reported for DetailHistoryInfo, and
                // onCreateViewHolder builds a LogSelectViewHolder for type 2.
                val logSelectView = viewHolder as LogSelectViewHolder
                logSelectView.setProcessInfo(dataList[position] as DetailHistoryInfo)
                // The callback is reassigned on every bind, so a recycled holder reports the
                // record it currently shows.
                logSelectView.onRadioCheck = {
                    onRadioClick(it)
                }
            }

        }
    }

    // 2: history item, 1: other data in range, 0: position out of range
    override fun getItemViewType(position: Int): Int {
        return if (position >= 0 && position < itemCount) {
            val data = dataList[position]
            if (data is DetailHistoryInfo) {
                //item
                2
            } else {
                1
            }
        } else {
            0
        }
    }

    /**
     * This appends rather than replaces, so passing the same list twice shows each record twice.
     */
    fun formatData(pageContentHistoryInfos: ArrayList<DetailHistoryInfo>) {
        dataList.addAll(pageContentHistoryInfos)
        notifyDataSetChanged()
    }

    private fun onRadioClick(detailHistoryInfo: DetailHistoryInfo) {
        for (data in dataList) {
            if (data is DetailHistoryInfo) {
                // Every record gets its flag rewritten: only records equal to the clicked one stay
                // checked, and all others are cleared.
                data.checked = data == detailHistoryInfo
            }
        }
        this.notifyDataSetChanged()
        val resultData = Intent()
        resultData.putExtra("data", detailHistoryInfo.id)
        // If the context is not an Activity, only the checked flags change and no result is
        // delivered.
        if (context is Activity) {
            val activity = context as Activity
            activity.setResult(Activity.RESULT_OK, resultData)
            activity.finish()
        }
    }
}
