/*
 * Callbacks that receive a push ID map, returning a Boolean, and raw messages through onReceive,
 * which is deprecated in favour of PushSDK's penetrate-message registration.
 */
package com.wellatra.library.groups.pushsdk.listener

import android.content.Context

interface IPushListener {
    /**
     * 接收推送的PushID
     * @param pushMap pushId信息
     */
    fun onReceivePushId(pushMap: Map<String, String>?): Boolean

    /**
     * 接收通知消息
     * 请使用#PushSDK.getInstance().registerPushPenetrateMessageEvent
     */
    @Deprecated(message = "请使用PushSDK.getInstance().registerPushPenetrateMessageEvent")
    fun onReceive(context: Context?, msg: String?)
}
