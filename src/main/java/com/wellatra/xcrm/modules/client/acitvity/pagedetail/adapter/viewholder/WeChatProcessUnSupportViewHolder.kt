/*
 * Renders a chat-record row whose message type has no dedicated view. It colors and fills a header
 * with the sender name and time, then shows a fixed placeholder text chosen by the record's
 * msgtype. setDate is the entry point. It returns early on a null record and otherwise calls
 * setText, which falls back to a generic placeholder for any type it does not list.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R

class WeChatProcessUnSupportViewHolder(itemView: View, context: Context) :
    WeChatProcessBaseViewHolder(itemView, context) {
    var wechatProcessContent: TextView=itemView.findViewById(R.id.wechatProcessContent)
    var titleTimeText: TextView=itemView.findViewById(R.id.title_time_text)

    /**
     * The header uses color_4161c5 when info.from equals unionId and color_666666 otherwise. A
     * null from also matches a null unionId, because Kotlin == treats two nulls as equal.
     */
    fun setDate(info: WeChatProcessInfo?, unionId: String?) {
        if (info == null) {
            return
        }
        if (info.from==unionId){
            titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_4161c5))
        }else{
            titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
        }
        // Name and time are joined by two spaces. If either field is a nullable String holding
        // null, concatenation renders it as the word null.
        titleTimeText.text=info.fromname+"  "+info.msgtime
        setText(info)
    }

    private fun setText(msgRecordBean: WeChatProcessInfo) {
        val msgtype = msgRecordBean.msgtype
        // Matching is exact and case-sensitive on msgtype. A null or unlisted type, such as text,
        // lands in the else branch. Each branch only replaces the content text and leaves the
        // header set by setDate.
        when (msgtype) {
            "voip_doc_share" ->  wechatProcessContent.text = "【这是一条音频共享文档消息，暂不支持此消息类型】"
            "emotion" ->  wechatProcessContent.text = "【这是一条表情消息，暂不支持此消息类型】"
            "docmsg" ->  wechatProcessContent.text = "【这是一条在线文档消息，暂不支持此消息类型】"
            "chatrecord" ->  wechatProcessContent.text = "【这是一条会话记录消息，暂不支持此消息类型】"
            "external_redpacket" ->  wechatProcessContent.text = "【这是一条互通红包消息，暂不支持此消息类型】"
            "calendar" ->  wechatProcessContent.text = "【这是一条日程消息，暂不支持此消息类型】"
            "card" ->  wechatProcessContent.text = "【这是一条名片消息，暂不支持此消息类型】"
            "news" ->  wechatProcessContent.text = "【这是一条图文消息，暂不支持此消息类型】"
            "todo" ->  wechatProcessContent.text = "【这是一条待办消息，暂不支持此消息类型】"
            "vote" ->  wechatProcessContent.text = "【这是一条投票消息，暂不支持此消息类型】"
            "agree" ->  wechatProcessContent.text = "【这是一条同意会话聊天内容消息，暂不支持此消息类型】"
            "mixed" ->  wechatProcessContent.text = "【这是一条混合消息，暂不支持此消息类型】"
            "markdown" ->  wechatProcessContent.text = "【这是一条MarkDown消息，暂不支持此消息类型】"
            "meeting" ->  wechatProcessContent.text = "【这是一条会议邀请消息，暂不支持此消息类型】"
            "coliect" ->  wechatProcessContent.text = "【这是一条填表消息，暂不支持此消息类型】"
            "meeting_voice_call" ->  wechatProcessContent.text = "【这是一条音频存档消息，暂不支持此消息类型】"
            "redpacket"->   wechatProcessContent.text = "【这是一条红包消息，暂不支持此消息类型】"
            "location" ->  wechatProcessContent.text = "【这是一条位置消息，暂不支持此消息类型】"
            else -> {
                // This is the generic placeholder for every msgtype not named in the branches
                // above, including a null msgtype.
                wechatProcessContent.text = "【该条消息类型暂不支持预览】"
            }
        }
    }


}
