/*
 * Binds a SelectInfo to a list row with a name, an optional checkbox image and a bottom divider,
 * and reports a tap on the whole row. setSelectInfo makes the divider visible again, so
 * setLastItem must be called after it to hide the divider.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.SelectInfo

class SelectItemViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {
    private var onSelectItemClickListener: OnSelectItemClickListener? = null
    val rlContainer: RelativeLayout = itemView.findViewById(R.id.layout)
    val selectLeftText: TextView = itemView.findViewById(R.id.select_left_text)
    val selectRightImg: ImageView = itemView.findViewById(R.id.select_right_img)
    val selectBottomLine: View = itemView.findViewById(R.id.select_bottom_line)

    fun setSelectInfo(selectInfo: SelectInfo) {
        selectLeftText.text = selectInfo.name
        selectBottomLine.visibility = View.VISIBLE
        rlContainer.setOnClickListener {
            onSelectItemClickListener?.onClick(selectInfo)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * This only ever shows the image; passing false leaves its current visibility unchanged.
     */
    fun setMultiSelect(multiSelect: Boolean) {
        if(multiSelect){
            selectRightImg.visibility = View.VISIBLE
        }
    }

    /**
     * This swaps the checkbox image whether or not it is visible.
     */
    fun setSelected(selected: Boolean) {
        if(selected){
            selectRightImg.setImageResource(R.drawable.btn_checkbox_selected)
        }else{
            selectRightImg.setImageResource(R.drawable.btn_checkbox_normal)
        }
    }

    /**
     * A later setSelectInfo call shows the divider again, so this must come after it.
     */
    fun setLastItem() {
        selectBottomLine.visibility = View.GONE
    }

    fun setOnSelectItemClickListener(onSelectItemClickListener: OnSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener
    }

    interface OnSelectItemClickListener {
        fun onClick(selectInfo: SelectInfo?)
    }
}
