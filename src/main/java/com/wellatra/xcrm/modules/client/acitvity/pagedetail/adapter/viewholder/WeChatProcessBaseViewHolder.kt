/*
 * Base holder for WeChat chat rows. It supplies the date separator header that the compose and
 * content holders inherit, and the adapter decides per row whether that header shows.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.modules.client.R

open class WeChatProcessBaseViewHolder(itemView: View, context: Context) :
  BaseRecyclerViewHolder(itemView, context) {
  var wechatTimeClassLayout: LinearLayout = itemView.findViewById(R.id.wechatTimeClassLayout)
  var wechatTimeClass: TextView = itemView.findViewById(R.id.wechatTimeClass)

  /**
   * In the current year, the header shows month-day; for example, getMonth 2 and getDay 5 give
   * "3-5". In other years it shows "yyyy-MM-dd".
   */
  fun setHideDay(hideDay: Boolean, msgtime : String?, index : Int) {
    wechatTimeClassLayout.visibility = if (hideDay) View.GONE else View.VISIBLE

    // Text is only computed when the header is visible.
    if (!hideDay) {
      if (DateUtil.getYear(msgtime) == DateUtil.getYear(DateUtil.getNowDate())){
        wechatTimeClass.text = "${DateUtil.getMonth(msgtime)+1}-${DateUtil.getDay(msgtime)}"
      }else{
        wechatTimeClass.text = DateUtil.toPattern(msgtime,"yyyy-MM-dd")
      }
    }
  }
}
