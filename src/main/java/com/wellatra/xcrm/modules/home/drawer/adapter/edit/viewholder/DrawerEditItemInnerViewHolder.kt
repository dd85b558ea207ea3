package com.wellatra.xcrm.modules.home.drawer.adapter.edit.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.common.view.switchview.UISwitchView
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.modules.main.R
import java.util.LinkedHashMap

class DrawerEditItemInnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var icon: ImageView = itemView.findViewById(R.id.icon)
    private var itemTitle: TextView = itemView.findViewById(R.id.itemTitle)
    private var switchView: UISwitchView = itemView.findViewById(R.id.switchView)
    private var rootLayout: LinearLayout = itemView.findViewById(R.id.rootLayout)

    private val imageOptions: DisplayImageOptions = DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().application as Context)
            .failureImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
            .placeholderImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
            .build()

    fun setItemInfo(itemInfo: HomeDrawerItemInfo, editDrawerInfoMap: LinkedHashMap<String, String>?) {
        rootLayout.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        switchView.visibility = View.VISIBLE
        // Detach the previous item's listener so setting the state below cannot fire it.
        switchView.setOnCheckedChangeListener(null)
        // With a map, an item with a function code shows whether the map holds it, so a row bound
        // again keeps the user's switches; otherwise only the exact string "1" counts as selected.
        if (itemInfo.functionCode?.let { code -> editDrawerInfoMap?.containsKey(code) } ?: (itemInfo.selection == "1")) {
            // The map already holds the item (the list's load put it there or the user switched it
            // on); an item without a function code is never recorded.
            switchView.isChecked = true
        } else {
            switchView.isChecked = false
        }
        // The listener is set after isChecked, so setting the state above never fires it with this
        // item.
        switchView.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                editDrawerInfoMap?.let {
                    itemInfo.functionCode?.let { code -> it[code] = itemInfo.title ?: "" }
                }
            } else {
                editDrawerInfoMap?.let {
                    // A null function code is looked up too; the entry is removed only when it is
                    // present.
                    if (it.containsKey(itemInfo.functionCode)) {
                        it.remove(itemInfo.functionCode)
                    }
                }
            }
            // Tracking runs on every toggle, both on and off.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        itemTitle.text = itemInfo.title
        ImageLoader.getInstance().displayImage(itemInfo.iconUrl, icon, imageOptions)
    }
}
