/*
 * Fills an approval card from an ApprovalStream: title, numbered code, submitter, start time and
 * an HTML status. Tapping anywhere on the row opens the approval detail route, keyed by the item's
 * code, id and stage.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.ApprovalStream
import com.wellatra.xcrm.modules.client.R

class OrderApprovalViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {

  private val title: TextView = itemView.findViewById(R.id.tvTitle)
  private val  tvStatus : TextView = itemView.findViewById(R.id.tvStatus)
  private val  orderNum : TextView = itemView.findViewById(R.id.tvOrderNum)
  private val  tvInitiator : TextView = itemView.findViewById(R.id.tvSubmiter)
  private val tvStartTime : TextView = itemView.findViewById(R.id.tvStartTime)


  fun setItem(info: ApprovalStream){
    title.text = info.name
    // Each field gets a fixed Chinese label prefix. A null value is rendered by the string
    // template as the text "null".
    orderNum.text = "编号：${info.code}"
    tvInitiator.text = "提交人：${info.initiatorName}"
    tvStartTime.text = "开始时间：${info.createTime}"
    // This lets links inside the HTML status respond to taps.
    tvStatus.movementMethod = LinkMovementMethod.getInstance()
    val processContetnHtml = Html.fromHtml(info.statusName, false)
    tvStatus.text = processContetnHtml
    // Each bind replaces the row's listener, so a recycled holder always opens the item it was
    // last bound to.
    itemView.setOnClickListener {
      // The route receives approvalCode, id and stage as parameters built from the bound item.
      WRouter.instance.build(
        RoutePath.withParam(
          "/h5/approve/detail",
          mapOf(
            Pair("approvalCode", info.code),
            Pair("id", info.id),
            Pair("stage", info.stage)
          )
        )
      ).navigation()

      SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
  }
}
