/*
 * Binds one upcoming client row: the title label appears only on the first row, and the count text
 * and pointer dot are coloured. A tap navigates according to the route and count. dataBinding must
 * be an AdapterClientv2ItemBinding, or the cast in refreshData throws.
 */
package com.wellatra.xcrm.modules.client.adapter.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.modules.client.databinding.AdapterClientv2ItemBinding

class ClientV2ViewHolder(itemView: View) : BaseClientV2ViewHolder(itemView) {

    override fun refreshData(item: ClientUpcomingInfo, position: Int) {
        super.refreshData(item, position)
        val binding = dataBinding as AdapterClientv2ItemBinding
        binding.showTitleLabel = position == 0
        if (binding.showTitleLabel == true) {
            binding.titleLabelFrameLay.groupCode = "tabClient"
            binding.titleLabelFrameLay.uniqueIdentify = "upcomingLabel"
        } else {
            binding.titleLabelFrameLay.groupCode = "tabClient"
            binding.titleLabelFrameLay.uniqueIdentify = ""
        }
        val countColor = parseColor(item.countColor, "#4F7AFD")
        binding.countTxtView.setTextColor(countColor)
        // Both colours fall back to the same default blue when the item's value cannot be parsed.
        val iconColor = parseColor(item.iconColor, "#4f7afd")
        (binding.pointerView.background.mutate() as GradientDrawable).setColor(iconColor)
        binding.root.setOnClickListener {
            if (item.route.isNullOrEmpty()) {
                // 没有跳转权限
                ToastUtil.showCenter("无查看列表权限，联系管理员")
            } else {
                // A null or zero count opens modelRoute, or toasts that there is no data when it
                // is empty; for example, count 0 with a modelRoute opens that route, while count 3
                // opens the list route.
                if (item.count == null || item.count == 0) {
                    // 有对应的新增路由的时候跳转新增
                    if (!item.modelRoute.isNullOrEmpty()) {
                        WRouter.instance.build(item.modelRoute).navigation()
                    } else {
                        ToastUtil.showCenter("暂无对应待办数据")
                    }
                } else {
                    // 跳转列表
                    WRouter.instance.build(item.route).navigation()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
