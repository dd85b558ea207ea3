/*
 * Binds a chat-record voice message: a header with the sender and time, plus an AudioPlayView fed
 * with the voice file's url and play length. The play view's text transform is switched off once
 * at construction. setDate returns without changes for a null record and leaves the player
 * untouched when info.voice is null.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.wellatra.xcrm.common.view.audioplayview.AudioPlayView
import com.wellatra.xcrm.model.client.AudioInfo
import com.wellatra.xcrm.model.client.WeChatProcessInfo
import com.wellatra.xcrm.modules.client.R

class WeChatProcessVoiceViewHolder(itemView: View, context: Context) :
    WeChatProcessBaseViewHolder(itemView, context) {
    var wechatProcessAudio: AudioPlayView=itemView.findViewById(R.id.wechatProcessAudio)
    var titleTimeText: TextView=itemView.findViewById(R.id.title_time_text)

    init {
        wechatProcessAudio.setTextViewTransform(false)
    }

    fun setDate(info: WeChatProcessInfo?, unionId: String?) {
        if (info == null) {
            return
        }

        // The header uses the same coloring rule as the other holders: color_4161c5 when the
        // sender equals unionId, and color_666666 otherwise.
        if (info.from == unionId){
            titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_4161c5))
        }else{
            titleTimeText.setTextColor(ContextCompat.getColor(context,R.color.color_666666))
        }
        titleTimeText.text = info.fromname+"  "+info.msgtime
        val voice = info.voice
        if (voice != null) {
            wechatProcessAudio.setAudioData(AudioInfo().apply {
                url = voice.fileUrl
                size=voice.play_length
            },null,null)
        }

    }
}
