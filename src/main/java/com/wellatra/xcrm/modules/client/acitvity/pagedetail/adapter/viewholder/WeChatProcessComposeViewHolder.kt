/*
 * Binds a mini-program message row in the WeChat history. The sender line is coloured by whether
 * the sender matches the given unionId, a fixed mini-program icon is shown, and title and
 * description come from the message's weapp data.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R

class WeChatProcessComposeViewHolder(itemView: View, context: Context) :
  WeChatProcessBaseViewHolder(itemView, context) {
  var processComposeImage: ImageView = itemView.findViewById(R.id.processComposeImage)
  var processComposeTitle: TextView = itemView.findViewById(R.id.processComposeTitle)
  var processComposeSubTitle: TextView = itemView.findViewById(R.id.processComposeSubTitle)
  var titleTimeText: TextView = itemView.findViewById(R.id.title_time_text)

  /**
   * A null info leaves every view as it was from the previous bind.
   */
  fun setDate(info: WeChatProcessInfo? , unionId : String?){
    info?.let {
      // Kotlin == compares values, so a matching sender, or both values null, gets color_4161c5;
      // anyone else gets color_666666.
      if (info.from == unionId){
        titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_4161c5))
      }else{
        titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
      }

      // Two spaces separate the sender name from the message time.
      titleTimeText.text = "${info.fromname}  ${info.msgtime}"
      processComposeImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.image_wechat_weapp))
      // If weapp is null, title and subtitle keep the text from an earlier bind.
      it.weapp?.let {
        processComposeTitle.text = it.title
        processComposeSubTitle.text = it.description
      }
    }
  }


}
