/*
 * Binds a plain-text message row in the WeChat history, using the same sender colouring and
 * name-time line as the mini-program row.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R

class WeChatProcessContentViewHolder(itemView: View, context: Context) :
  WeChatProcessBaseViewHolder(itemView, context) {
  var wechatProcessContent: TextView = itemView.findViewById(R.id.wechatProcessContent)
  var titleTimeText: TextView = itemView.findViewById(R.id.title_time_text)

  @SuppressLint("SetTextI18n")
  fun setDate(info: WeChatProcessInfo? , unionId : String?){
    // A null info leaves the row's views unchanged from the previous bind.
    info?.let {
      if (info.from == unionId){
        titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_4161c5))
      }else{
        titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
      }
      titleTimeText.text = "${info.fromname}  ${info.msgtime}"

      // If the message has no text part, the content view keeps its previous text.
      it.text?.let {
        wechatProcessContent.text = it.content
      }
    }
  }
}
