/*
 * Binds one tab row in the dialog's list: the title and editing icon come from the wrapped tab
 * info, and an action icon reflects whether the tab can be changed and whether it is shown at the
 * bottom. Tapping the action icon passes the wrapper to the adapter's callback when it is enabled.
 * Otherwise it shows a centered toast saying at least two bottom entries must remain.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.common.util.CRMToastUtil
import com.wellatra.xcrm.modules.main.R

class CustomTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivTab: ImageView = itemView.findViewById(R.id.iv_tab)
    private val ivMove: ImageView = itemView.findViewById(R.id.iv_move)
    private val ivOpt: ImageView = itemView.findViewById(R.id.iv_opt)
    private val tvTab: TextView = itemView.findViewById(R.id.tv_tab)


    /**
     * Built once per holder and reused on every bind, with the same drawable for placeholder and
     * failure.
     */
    private val imageOptions: DisplayImageOptions =
        DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().application)
                .failureImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
                .placeholderImage(com.wellatra.xcrm.common.R.drawable.uis_pull_zwtx_circle)
                .build()

    fun setItemInfo(itemInfo: TabInfoWrap, clickCallBack: (TabInfoWrap) -> Unit) {
        val tab = itemInfo.tabInfo
        // With a null tabInfo, the recycled views keep the text and icon from their previous
        // binding.
        tab?.let {
            tvTab.text = tab.title
            ImageLoader.getInstance().displayImage(tab.editingIconUrl, ivTab, imageOptions)
        }
        loadOptImage(itemInfo.optEnable, itemInfo.diaplay)

        // The listener is replaced on each bind so it captures the current wrapper and callback.
        ivOpt.setOnClickListener {
            if (itemInfo.optEnable) {
                clickCallBack.invoke(itemInfo)
            } else {
                CRMToastUtil.showCenter("底部导航最少需保留2个功能入口")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * Enabled and displayed shows the red icon, and enabled but hidden shows the green add icon.
     * Disabled always shows gray, whatever the value of diaplay.
     */
    private fun loadOptImage(optEnable: Boolean, diaplay: Boolean) {
        if (optEnable) {
            if (diaplay) {
                ivOpt.setImageResource(R.drawable.icon_menu_plus_red)
            } else {
                ivOpt.setImageResource(R.drawable.icon_menu_add_green)
            }
        } else {
            ivOpt.setImageResource(R.drawable.icon_menu_plus_gray)
        }
    }

}
