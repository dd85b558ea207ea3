/*
 * Renders an "add" row labelled with the field name and, when enabled, reports taps back with that
 * field's info through OnAddClickListener. enableAction and addClickListener are plain fields the
 * caller sets before binding. Only the enable state is read during the bind; the listener is
 * looked up at tap time.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldProductAddViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {
    init {
        this.context = context
    }

    val add: View = itemView.findViewById(R.id.add)
    val addText: TextView = itemView.findViewById(R.id.addText)

    /**
     * This is read only inside setMultiplexfieldInfo, so changing it afterwards has no effect
     * until the next bind.
     */
    var enableAction = true
    var addClickListener: OnAddClickListener? = null

    fun setMultiplexfieldInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        if (enableAction) {
            add.isClickable = true
            // The lambda reads addClickListener when tapped, so a listener assigned after binding
            // still receives the click.
            add.setOnClickListener {
                addClickListener?.onClick(multiplexfieldInfo)
            }
            addText.setTextColor(Color.parseColor("#4F7AFD"))
        } else {
            // No new listener is set here; turning off clickability is what keeps taps from
            // reaching a listener left by an earlier bind.
            add.isClickable = false
            addText.setTextColor(Color.parseColor("#333333"))
        }
        addText.text = multiplexfieldInfo.fieldName
    }

    interface OnAddClickListener {
        fun onClick(multiplexfieldInfo: MultiplexfieldInfo)
    }
}
