/*
 * Binds one TrackInfo entry: an optional year header, day and time, HTML content with tappable
 * links, and an optional container that opens a route for the entry's trackId. The adapter calls
 * setHideDay, setHideYear and setLastItem to group rows. setProcessInfo only hides the year when
 * trackYear is null and never shows it again, so setHideYear decides the year's visibility in all
 * other cases.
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
import com.wellatra.xcrm.model.client.TrackInfo
import com.wellatra.xcrm.modules.client.R

class DetailTrackViewHolder(itemView: View, context: Context) :
  BaseRecyclerViewHolder(itemView, context) {

  /********日期日 */
  private var dateText: TextView = itemView.findViewById(R.id.processDateDay)

  /******时分秒 */
  private var dateContent: TextView = itemView.findViewById(R.id.processDateTime)

  /*******内容 */
  private var processContent: TextView = itemView.findViewById(R.id.processContent)

  /****竖线 */
  private var processViewLine: View = itemView.findViewById(R.id.processViewLine)

  /*****year */
  private val processYear: TextView = itemView.findViewById(R.id.process_year)

  /****容器 */
  private val processContainer: TextView = itemView.findViewById(R.id.processContainer)
  /**
   * This call hides or shows the container itself, so a recycled holder gets a state that matches
   * the new item.
   */
  fun setProcessInfo(info: TrackInfo) {
    info.trackYear?.let {
      processYear.text = it
    } ?: kotlin.run {
      //隐藏整个years
      processYear.visibility = View.GONE
    }

    dateText.text = info.trackDay
    dateContent.text = info.trackTime
    // Without this movement method, link spans in the parsed HTML would show but not respond to
    // taps.
    processContent.movementMethod = LinkMovementMethod.getInstance()
    val processContetnHtml =
      Html.fromHtml(
        info.content,
        null, null, null, false, false, true
      )
    processContent.text = processContetnHtml
    // A null or empty trackId hides the container, so only entries that carry an id can be opened.
    if (info.trackId.isNullOrEmpty().not()) {
      processContainer.visibility = View.VISIBLE
      processContainer.setOnClickListener {
        val params = HashMap<String, String>()
        // The check on the enclosing branch ensures trackId is neither null nor empty here.
        params["trackId"] = info.trackId!!
        WRouter.instance.build(
          RoutePath.withParam(
            "/h5/salespush/thread", params
          )
        ).navigation()
        // Reports the click to the Sensors analytics SDK after navigation starts.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
      }
    } else {
      processContainer.visibility = View.GONE
    }
  }

  fun setHideDay(hideDay: Boolean) {
    dateText.visibility = if (hideDay) View.GONE else View.VISIBLE
  }

  /**
   * The parameter name is reused from setHideDay; here it controls the year header.
   */
  fun setHideYear(hideDay: Boolean) {
    processYear.visibility = if (hideDay) View.GONE else View.VISIBLE
  }

  /**
   * The last row drops its vertical connector, so the line ends at the final entry.
   */
  fun setLastItem(lastItem: Boolean) {
    processViewLine.visibility = if (lastItem) View.GONE else View.VISIBLE
  }
}
