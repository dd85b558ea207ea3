/*
 * Holds recording settings: minimum and maximum voice length (defaults 2 and 60) and an action
 * code choosing start or stop.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class VoiceOption(var minVoiceTime: Long = 2,//录音最小时长，默认2s
                  var maxVoiceTime: Long = 60,//录音最大时长，默认60s
                  var action: Int = ACTION_START_RECORD // 0开始录音、1结束录音
) : BaseObject() {

    companion object {
        val ACTION_START_RECORD = 0 //开始录音
        val ACTION_STOP_RECORD = 1 //结束录音
    }

}
