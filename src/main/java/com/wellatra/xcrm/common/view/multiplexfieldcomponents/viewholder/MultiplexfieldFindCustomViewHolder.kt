/*
 * Shows a row built from a MultiplexfieldInfo, with a source label and a name, and opens the
 * info's route through WRouter when the row is tapped. The three views are looked up once when the
 * holder is built. setMultiplexInfo has to run on every bind, because it resets both texts and
 * replaces the click listener.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldFindCustomViewHolder(
    itemView: View,
    context: Context
) : BaseRecyclerViewHolder(itemView, context) {
    var findCustomName: TextView = itemView.findViewById(R.id.findCustomName)
    var findCustomFrom: TextView = itemView.findViewById(R.id.findCustomFrom)
    var findCustomLayout: RelativeLayout = itemView.findViewById(R.id.findCustomLayout)
    fun setMultiplexInfo(multiplexfieldInfo: MultiplexfieldInfo) {
        // Both texts are cleared first, so a recycled row never shows the previous item's
        // label and name.
        findCustomFrom.text = ""
        findCustomName.text = ""
        if (!multiplexfieldInfo.valueStr.isNullOrEmpty()) {
            multiplexfieldInfo.valueStr?.let { it ->
                // The first value is the source label, the later ones the customer name
                for (i in 0..it.size - 1) {
                    // Empty entries are skipped, and each later entry overwrites the name. So
                    // ["Shop", "", "Ann", "Bob"] shows "Shop:" and "Bob", and an empty first entry
                    // leaves the label blank.
                    if (multiplexfieldInfo.valueStr!![i].isNotEmpty()) {
                        if (i == 0) {
                            findCustomFrom.text= "${multiplexfieldInfo.valueStr!![i]}:"
                        } else {
                            findCustomName.text =multiplexfieldInfo.valueStr!![i]

                        }
                    }
                }
            }
        }
        // The listener captures this bind's info, so a tap always follows the route of the item
        // currently shown.
        findCustomLayout.setOnClickListener {
            WRouter.instance.build(multiplexfieldInfo.route).navigation()
        }
    }
}
