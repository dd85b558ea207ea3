/*
 * Binds a MultiplexfieldInfo to a selection row, with the field name on the left and the current
 * selection on the right. Tapping the right text hands the bound info to addClickListener unless
 * selectKeyDisabled is true, and that listener does the actual choosing of a value. A red star
 * after the name marks the field as required when editFillFlag is 1.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldSelectViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {
    val titleLeftView: TextView
    val titleRightView: TextView

    var addClickListener: OnAddClickListener? = null
    var enableAction = true

    fun setMultiplexfieldInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        // Only the first entry of valueStr is shown; when valueStr is null or empty the right text
        // is cleared.
        if (multiplexfieldInfo.valueStr!= null&&multiplexfieldInfo.valueStr!!.isNotEmpty()) {
            titleRightView.text = multiplexfieldInfo.valueStr!![0]
        } else {
            titleRightView.text = ""
        }
        titleLeftView.text = multiplexfieldInfo.fieldName
        // A null selectKeyDisabled counts as enabled, because only an explicit true blocks the
        // click. The listener is read at tap time, so it may be assigned after binding.
        titleRightView.setOnClickListener {
            if(multiplexfieldInfo.selectKeyDisabled!= true){
                if (addClickListener != null) {
                    addClickListener!!.onClick(multiplexfieldInfo)
                }
            }
        }
        // The star is set or cleared on every bind, so a recycled row never keeps the marker from
        // another field.
        if (multiplexfieldInfo.editFillFlag != null && multiplexfieldInfo.editFillFlag == 1) {
            val drawable = context.resources.getDrawable(R.drawable.ic_red_star_icom)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            titleLeftView.setCompoundDrawables(null, null, drawable, null)
        } else {
            titleLeftView.setCompoundDrawables(null, null, null, null)
        }

    }


    init {
        this.context = context
        titleLeftView = itemView.findViewById(R.id.title_left_text)
        titleRightView = itemView.findViewById(R.id.title_right_text)
    }

    interface OnAddClickListener {
        fun onClick(multiplexfieldInfo: MultiplexfieldInfo)
    }
}
