/*
 * Shows a SynChangeLog's text beside a switch that mirrors its value, and writes each toggle back
 * into that same object as 1 or 0.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.common.view.switchview.UISwitchView
import com.wellatra.xcrm.model.client.SynChangeLog

/**
 * 处理同步提示
 */
class SynchronizeCustomViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {

    val  leftTtile: TextView = itemView.findViewById(R.id.leftTtile)
    val  itemSwitch: UISwitchView = itemView.findViewById(R.id.item_switch)

    /**
     * A null log leaves the text, switch state and listener from any earlier bind untouched.
     */
    fun setValue(synChangeLog :SynChangeLog?){
        if (synChangeLog!=null){
            leftTtile.text = synChangeLog.text
            // The old listener is removed first, so setting isChecked from data cannot write into
            // a previously bound log.
            itemSwitch.setOnCheckedChangeListener(null)
            // Only a value of 1 turns the switch on; null, 0 or any other number leaves it off.
            itemSwitch.isChecked = synChangeLog.value!=null && synChangeLog.value==1
            itemSwitch.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    synChangeLog.value = if (isChecked){
                        1
                    }else{
                        0
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
            })
        }
    }
}
