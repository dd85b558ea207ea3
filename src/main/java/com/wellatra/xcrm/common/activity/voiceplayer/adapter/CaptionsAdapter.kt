/*
 * Lists caption lines in a RecyclerView and highlights one of them as current. Each row shows the
 * voiceText of its entry in dataList. setCurrentItem moves the highlight by rebinding only the old
 * and the new row, and onBindViewHolder compares each position with currentIndex.
 */
package com.wellatra.xcrm.common.activity.voiceplayer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.activity.voiceplayer.adapter.viewholder.CaptionsViewHolder
import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.model.VoiceContentItemInfo

class CaptionsAdapter(context: Context) : BaseRecyclerViewAdapter() {

    /**
     * -1 means no row is highlighted until setCurrentItem is called.
     */
    var currentIndex = -1
    var context : Context
    var dataList: ArrayList<VoiceContentItemInfo> = ArrayList<VoiceContentItemInfo>()

    init {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view:View = LayoutInflater.from(context).inflate(R.layout.adapter_transcontent_item,parent,false)
        return CaptionsViewHolder(view,context)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder= viewHolder as CaptionsViewHolder

        // A null voiceText skips setData, so a recycled row keeps whatever text it showed before.
        dataList[position].voiceText?.let { holder.setData(it) }
        holder.isCurrent(position == currentIndex)
    }

    /**
     * For example, moving from 2 to 5 rebinds rows 2 and 5 only. Passing the current index does
     * nothing.
     */
    fun setCurrentItem(index: Int) {
        if (index!=currentIndex) {
            notifyItemChanged(currentIndex)
            currentIndex = index
            notifyItemChanged(currentIndex)
        }
    }


}
