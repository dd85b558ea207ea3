/*
 * Shows approval-stream entries in a RecyclerView, with one OrderApprovalViewHolder per row
 * inflated from a single layout. Entries are kept in dataList, which refreshData replaces and
 * loadMoreData appends to, and both end in a full notifyDataSetChanged. Binding casts each entry
 * to ApprovalStream, so only ApprovalStream objects may be placed in dataList.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.model.client.ApprovalStream
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.OrderApprovalViewHolder

class ApprovalsLogAdapter(var context: Context) : BaseRecyclerViewAdapter() {

    var dataList: ArrayList<Any> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_order_approval_item, parent, false)
        return OrderApprovalViewHolder(view, context)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrderApprovalViewHolder).setItem(dataList[position] as ApprovalStream)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.adapter_order_approval_item
    }

    /**
     * Clears the list and then reuses loadMoreData, so refreshing with an empty list leaves the
     * adapter empty but still redraws it.
     */
    fun refreshData(tracks: ArrayList<ApprovalStream>) {
        dataList.clear()
        loadMoreData(tracks)
    }

    fun loadMoreData(tracks: ArrayList<ApprovalStream>) {
        dataList.addAll(tracks)
        notifyDataSetChanged()
    }
}
