/*
 * Binds a MultiplexfieldInfo to a title row: the field name on the left, a red star after it when
 * fillFlag is true, and an action text on the right labelled with buttonName. The bind reads
 * enableAction to decide whether the action text is clickable and active-coloured, so the flag
 * must be set before setMultiplexfieldInfo is called. A click hands the bound info to the listener
 * registered through setOnTitleRightTextClickListener.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldProductTitleViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {
    val title: TextView
    val titleAction:TextView
    var enableAction = true
    private var onTitleRightTextClickListener: OnTitleRightTextClickListener? = null

    init {
        this.context = context
        title = itemView.findViewById(R.id.title)
        titleAction = itemView.findViewById(R.id.titleAction)

    }

    fun setMultiplexfieldInfo(multiplexfieldInfo: MultiplexfieldInfo) {

        // A null fieldName or buttonName leaves the text from the previous bind in place, so a
        // recycled row keeps its earlier label.
        if (multiplexfieldInfo.fieldName!= null) {
            title.text = multiplexfieldInfo.fieldName
        }
        if (multiplexfieldInfo.fillFlag == true) {
            val drawable = context.getResources().getDrawable(R.drawable.ic_red_star_icom)
            // setCompoundDrawables draws nothing without bounds, so the star is given its own
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            title.setCompoundDrawables(null, null, drawable, null)
        } else {
            title.setCompoundDrawables(null, null, null, null)
        }
        if (multiplexfieldInfo.buttonName!= null) {
            titleAction.text = multiplexfieldInfo.buttonName
        }
        if (enableAction){
            this.titleAction.isClickable=true
            this.titleAction.setTextColor(Color.parseColor("#4F7AFD"))
            // The listener field is read when the click happens, so a listener registered after
            // binding still gets the click; with none registered the click is ignored.
            this.titleAction.setOnClickListener {
                if (onTitleRightTextClickListener != null) {
                    onTitleRightTextClickListener!!.onClick(multiplexfieldInfo)
                }
            }

        }else{
            this.titleAction.isClickable=false
            this.titleAction.setTextColor(Color.parseColor("#333333"))
        }

    }

    fun setOnTitleRightTextClickListener(onTitleRightTextClickListener: OnTitleRightTextClickListener) {
        this.onTitleRightTextClickListener = onTitleRightTextClickListener
    }

    interface OnTitleRightTextClickListener {
        fun onClick(multiplexfieldInfo: MultiplexfieldInfo)
    }
}
