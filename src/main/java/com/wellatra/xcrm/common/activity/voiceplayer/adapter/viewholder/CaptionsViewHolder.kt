/*
 * Shows one caption line and switches its text colour between a highlight colour and grey,
 * depending on whether it is the current line.
 */
package com.wellatra.xcrm.common.activity.voiceplayer.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder

class CaptionsViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {

    var mContext: Context
    var contentText: TextView? = null


    init {
        this.mContext = context
        // If the layout lacks this id, contentText stays null and both setters do nothing.
        contentText = itemView.findViewById(R.id.transcontentText)
    }


    fun setData(text: String) {
        contentText?.text = text
    }

    fun isCurrent(boolean: Boolean) {

        // true selects color_4F7AFD and false selects grey3.
        contentText?.setTextColor(if (boolean) mContext.resources.getColor(R.color.color_4F7AFD) else mContext.resources.getColor(R.color.grey3))
    }
}
