/*
 * Binds one upcoming plan row: the title label appears only on the first row, the content is cut
 * to its first line, and the count text is coloured. The row and its secondary title each navigate
 * to their own route or toast a no-permission message. dataBinding must be an
 * AdapterClientv2PlanItemBinding, or the cast in refreshData throws.
 */
package com.wellatra.xcrm.modules.client.adapter.viewholder

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2PlanItemBinding

class ClientV2PlanViewHolder(itemView: View): BaseClientV2ViewHolder(itemView) {

    override fun refreshData(item: ClientUpcomingInfo, position: Int) {
        super.refreshData(item, position)
        val binding = dataBinding as AdapterClientv2PlanItemBinding
        // Only position 0 gets the section title label; every other row hides it.
        binding.showTitleLabel = position == 0
        binding.showSecondaryTitle = !item.secondaryTitle.isNullOrEmpty()
        // The label group is "tabClient" for every row, but only the first row gets the
        // "upcomingLabel" identifier; other rows get an empty one.
        if (binding.showTitleLabel == true) {
            binding.titleLabelFrameLay.groupCode = "tabClient"
            binding.titleLabelFrameLay.uniqueIdentify = "upcomingLabel"
        } else {
            binding.titleLabelFrameLay.groupCode = "tabClient"
            binding.titleLabelFrameLay.uniqueIdentify = ""
        }
        // Multi-line content is cut to its first line on the item itself and on the bound view
        // model, so "Call back\nDetails" shows as "Call back".
        if (!item.content.isNullOrEmpty() && item.content!!.contains("\n")) {
            item.content = item.content!!.split("\n")[0]
            val vm = binding.clientUpcomingInfo
            vm?.content = item.content
        }
        // A missing or malformed countColor falls back to the default blue.
        val countColor = parseColor(item.countColor, "#4F7AFD")
        binding.countTxtView.setTextColor(countColor)
        // With no route, the tap shows the no-permission toast instead of navigating.
        binding.root.setOnClickListener {
            if (item.route.isNullOrEmpty()) {
                // 没有跳转权限
                ToastUtil.showCenter("无查看列表权限，联系管理员")
            } else {
                WRouter.instance.build(item.route).navigation()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The secondary title uses its own secondaryRoute with the same fallback toast.
        binding.secondaryTitle.setOnClickListener {
            if (item.secondaryRoute.isNullOrEmpty()) {
                // 没有跳转权限
                ToastUtil.showCenter("无查看列表权限，联系管理员")
            } else {
                WRouter.instance.build(item.secondaryRoute).navigation()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
