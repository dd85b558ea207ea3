/*
 * Binds a section-title row of the tab list, reading only the wrapper's title and ignoring its tab
 * info and flags.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.modules.main.R

class CustomTabTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)

    fun setItemInfo(itemInfo: TabInfoWrap) {
        tvTitle.text = itemInfo.title
    }

}
