/*
 * RecyclerView adapter over dataList from CustomRecyclerBaseAdapter, using the shared option list
 * row layout. Each bind sets the text, the divider and a fresh click listener on the row.
 */
package com.wellatra.xcrm.modules.client.view.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.base.R
import com.wellatra.xcrm.model.client.StageItemInfo

/**
 * Rows of UIStageListDialog: each stage shows its name (value), with a divider below all but the
 * last; a tap reports the row to onItemClickListener.
 */
class UIStageListAdapter(context: Context) :
    CustomRecyclerBaseAdapter<StageItemInfo, UIStageListAdapter.StageViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageViewHolder {
        return StageViewHolder(inflater.inflate(R.layout.adapter_dialog_option_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: StageViewHolder, position: Int) {
        holder.titleTxtView.text = dataList[position].value
        // With three stages, position 2 equals itemCount - 1 and hides its line, while 0 and 1
        // show theirs; VISIBLE is set again because holders are reused.
        holder.lineView.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            // position and its Long form are passed as the position and the id.
            onItemClickListener?.onItemClick(holder, position, position.toLong())
        }
    }

    class StageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTxtView: TextView = itemView.findViewById(R.id.titleTxtView)
        val lineView: View = itemView.findViewById(R.id.lineView)
    }
}
