/*
 * Holds one version-update row and renders the given string as HTML into contentTxtView.
 */
package com.wellatra.xcrm.modules.view.adapter.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.modules.main.R

/**
 * 版本更新内容显示的ViewHolder
 */
class VersionContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val contentTxtView: TextView = itemView.findViewById(R.id.contentTxtView)

    fun setData(content: String?) {
        contentTxtView.text = Html.fromHtml(content, false)
    }

}
