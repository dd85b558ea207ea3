package com.wellatra.xcrm.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.call.SimCardInfo

/**
 * Asks which SIM card places a call: one row per card (slot, carrier, number); a tap closes the
 * dialog and hands the card's slot index to onSelect.
 */
class SimCardDialog(
    context: Context,
    private val simCardInfos: List<SimCardInfo>,
    private val onSelect: (Int) -> Unit
) : Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sim_card)
        val rows = listOf<TextView>(findViewById(R.id.simCard1TxtView), findViewById(R.id.simCard2TxtView))
        rows.forEachIndexed { index, row ->
            val card = simCardInfos.getOrNull(index)
            if (card == null) {
                row.visibility = View.GONE
            } else {
                row.text = context.getString(R.string.commonview_sim_card, card.simSlotIndex + 1,
                    card.carrierName ?: "", card.mNumber ?: "")
                row.setOnClickListener {
                    dismiss()
                    onSelect(card.simSlotIndex)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
        findViewById<View>(R.id.cancelTxtView).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        window?.run {
            setGravity(Gravity.BOTTOM)
            attributes = (attributes ?: WindowManager.LayoutParams()).apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
