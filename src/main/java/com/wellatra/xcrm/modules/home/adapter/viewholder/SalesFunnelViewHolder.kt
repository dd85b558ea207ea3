/*
 * Draws a list of sales funnel stages as a funnel chart. A tap on a stage opens that stage's route
 * and logs a tap event. setData casts the generic binding to the sales funnel item binding, so
 * this holder only works with that layout.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.graphics.Color
import android.view.View
import androidx.databinding.ViewDataBinding
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.NumberUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.uichart.funnel.FunnelData
import com.wellatra.xcrm.common.view.uichart.funnel.FunnelView
import com.wellatra.xcrm.model.SalesFunnel
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefFunnelBinding

class SalesFunnelViewHolder(itemView: View) : BaseDataBindingViewHolder<ViewDataBinding>(itemView) {
    fun setData(salesFunnelList: List<SalesFunnel>, position: Int) {
        val dataBinding = dataBinding as AdapterItemSalesBriefFunnelBinding
        // The list is reversed before mapping, so the last stage in the input becomes the first
        // entry given to the chart.
        val funnelData = salesFunnelList.reversed().map {
            // Color.parseColor throws on a null or malformed string, so any such backgroundColor
            // falls back to a fixed blue. The label shows a missing nicheSum as 0; for example,
            // stage "Lead" with a null sum gives "Lead 0".
            FunnelData(try{Color.parseColor(it.backgroundColor)}catch (e:Exception){
                Color.parseColor("#5F86FC")
            }, "${it.stageName} ${it.nicheSum ?: 0}", "¥" + NumberUtil.format(it.transactionAmount), it)
        }
        dataBinding.funnelView.setChartData(funnelData)
        dataBinding.funnelView.setOnItemClickListener(object : FunnelView.OnItemClickListener {
            override fun onItemClick(funnelData: FunnelData) {
                // This cast holds because each FunnelData was built with its SalesFunnel as the
                // last constructor argument.
                val itemData = funnelData.target as SalesFunnel
                WRouter.getInstance().build(itemData.route).navigation()
                StatisticsUtil.tap(null, "_tab_home_index", "sale_funnel")
            }
        })
    }

}
