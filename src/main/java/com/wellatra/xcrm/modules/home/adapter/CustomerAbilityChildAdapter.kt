/*
 * Binds CustomerAbilityInfo entries as coloured cards. Each card is sized so that two cards fit
 * across the parent, and its margins depend on its position. Each card also gets guide-layout
 * identifiers taken from its route, a fill and shadow colour, and a click handler. The click
 * handler navigates through WRouter and records statistics.
 */
package com.wellatra.xcrm.modules.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.GuideConfig
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.CustomerAbilityInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.home.adapter.viewholder.CustomAbilityChildViewHolder
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.AdapterItemCustomerAbilityChildBinding

class CustomerAbilityChildAdapter(context: Context) :
    BaseDataBindingAdapter<CustomerAbilityInfo, CustomAbilityChildViewHolder, AdapterItemCustomerAbilityChildBinding>(
        context
    ) {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.adapter_item_customer_ability_child
    }

    override fun createViewHolder(
        parent: ViewGroup,
        view: View
    ): CustomAbilityChildViewHolder {
        // The card width leaves room for three gaps, so two cards fill the parent. For example, a
        // 1080px parent with space 48 gives (1080-144)/2 = 468, and the height is 468/1.7083334 ≈
        // 273.
        val width = (parent.measuredWidth - space * 3) / 2
        val height = (width / UI_RATE).toInt()
        val params = RecyclerView.LayoutParams(width, height)
        params.leftMargin = space
        params.rightMargin = space
        params.bottomMargin = bottomMargin
        view.layoutParams = params
        return CustomAbilityChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomAbilityChildViewHolder, position: Int) {
        val customerAbilityInfo = dataList[position]
        // Only the first card keeps a left margin, and every card keeps a right margin. The first
        // two cards then use left space + card + space + card + space, which matches the three
        // gaps reserved in createViewHolder.
        if (position == 0) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.leftMargin = space
            params.rightMargin = space
        } else {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.leftMargin = 0
            params.rightMargin = space
        }
        holder.dataBinding.apply {
            guideConstraintLayout.groupCode = "tabHome"
            guideConstraintLayout.uniqueIdentify =
                GuideConfig.getUniqueIdentifyByRoutePath(customerAbilityInfo.route)
            guideConstraintLayout.guideType = 1
        }
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not a colour
        // string it accepts.
        val color = Color.parseColor(customerAbilityInfo.backgroundColor)
        // A background that is not a GradientDrawable is left untinted rather than failing the
        // cast.
        val drawable = holder.itemView.background as? GradientDrawable
        drawable?.setColor(color)
        // outlineSpotShadowColor exists only from API 28, so older devices keep the default shadow
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            holder.itemView.outlineSpotShadowColor = color
        }
        holder.itemView.setOnClickListener {
            val route = customerAbilityInfo.route
            WRouter.getInstance().build(route).navigation()
            // Navigation has already been requested at this point. Statistics are recorded only
            // for routes with one of these two prefixes.
            if (!route.isNullOrEmpty()) {
                if (route.startsWith("/h5/treasure/treasure-home")) {
                    StatisticsUtil.tap(null, "_tab_home_index", "xkb")
                }
                if (route.startsWith("/h5/salespush/card")) {
                    StatisticsUtil.tap(null, "_tab_home_index", "send_card")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Ratio of card width to card height used in createViewHolder.
     */
    private val UI_RATE = 1.7083334F
    private var space = DensityUtil.dp2px(16f)
    private var bottomMargin = DensityUtil.dp2px(32f)
}
