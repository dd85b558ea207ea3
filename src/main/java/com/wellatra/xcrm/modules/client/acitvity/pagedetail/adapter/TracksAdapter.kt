/*
 * Lists TrackInfo entries, with one DetailTrackViewHolder per row from a single layout. Each row
 * is compared with the entry just above it: sameDate against that entry's behaviorTime decides
 * whether the day is hidden, and sameYear decides whether the year is hidden. refreshData clears
 * the list and then appends through loadMoreData, which redraws the whole list.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.model.client.TrackInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder.DetailTrackViewHolder

class TracksAdapter(var context: Context) : BaseRecyclerViewAdapter() {

    var dataList: ArrayList<Any> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_process_track_item, parent, false)
        return DetailTrackViewHolder(view, context)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as DetailTrackViewHolder).run {
            val track: TrackInfo = dataList[position] as TrackInfo
            // The first row has no predecessor, so both flags fall back to false and the full date
            // shows.
            val lastTrack: TrackInfo? = if (position >= 1) dataList[position - 1] as TrackInfo else null
            setHideDay(lastTrack?.run { track.sameDate(lastTrack.behaviorTime) } ?: false)
            setHideYear(lastTrack?.run { track.sameYear(lastTrack.behaviorTime) } ?: false)
            // Only the final position is flagged, and appending more tracks redraws everything,
            // which clears the flag on the former last row.
            setLastItem(position == dataList.size - 1)
            setProcessInfo(track)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.adapter_process_track_item
    }

    fun refreshData(tracks: ArrayList<TrackInfo>) {
        dataList.clear()
        loadMoreData(tracks)
    }

    fun loadMoreData(tracks: ArrayList<TrackInfo>) {
        dataList.addAll(tracks)
        notifyDataSetChanged()
    }
}
