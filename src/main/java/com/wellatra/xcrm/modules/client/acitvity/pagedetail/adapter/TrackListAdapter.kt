/*
 * Lists DetailTrackInfoV2 entries, each bound by a DetailTrackListViewHolderV2 from one layout.
 * Binding compares each entry with the one before it to decide whether to hide its day, marks the
 * final row, and gives the holder expandForm as a callback. expandForm flips the entry's form
 * expand flag and redraws the whole list, so the holder shows the new state on its next bind.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.model.client.DetailTrackInfoV2
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.DetailTrackListViewHolderV2

class TrackListAdapter(
    var context: Context,
) : BaseRecyclerViewAdapter() {

    var dataList: ArrayList<Any> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_process_track_list_item, parent, false)
        return DetailTrackListViewHolderV2(view, context)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as DetailTrackListViewHolderV2).run {
            val track: DetailTrackInfoV2 = dataList[position] as DetailTrackInfoV2
            // Position 0 has no predecessor, so lastTrack is null and the day stays shown. Every
            // entry must be a DetailTrackInfoV2, or the cast throws.
            val lastTrack: DetailTrackInfoV2? = if (position >= 1) dataList[position - 1] as DetailTrackInfoV2 else null
            setHideDay(lastTrack?.run { track.sameDate(lastTrack.behaviorTime) } ?: false)
            this.setLastItem(position == dataList.size - 1)
            Log.d("expandForm", "onBindViewHolder: $position")
            setProcessInfo(track, position, ::expandForm)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder ignores viewType, so every row gets the same holder.
        return R.layout.adapter_process_track_item
    }

    fun refreshData(tracks: ArrayList<DetailTrackInfoV2>) {
        dataList.clear()
        loadMoreData(tracks)
    }

    fun loadMoreData(tracks: ArrayList<DetailTrackInfoV2>) {
        dataList.addAll(tracks)
        notifyDataSetChanged()
    }

    /**
     * Entries that are not DetailTrackInfoV2, or that have no form, are skipped, but the list is
     * still redrawn.
     */
    private fun expandForm(position: Int) {
        (dataList[position] as? DetailTrackInfoV2?)?.form?.let {
            it.expand = !it.expand
            Log.d("expandForm", "expandForm: ${it.expand} $position")
        }
        notifyDataSetChanged()
    }
}
