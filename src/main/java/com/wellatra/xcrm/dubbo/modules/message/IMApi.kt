/*
 * Declares an IM SDK contract that reports read state in two ways: a Long unread count returned
 * directly, and LastMsgPeerReadCallBack for the peer-read check.
 */
package com.wellatra.xcrm.dubbo.modules.message

import com.wellatra.xcrm.model.ChatListInfo

/**
 * Description：三方 IM 服务
 */
interface IMApi {
    interface LastMsgPeerReadCallBack {
        fun hasRead()

        fun unRead()
    }

    fun initIMSdk()

    fun releaseIMSdk()

    fun releaseAndReLoginIMSdk()

    fun getUnReadCount(conversationId: String): Long

    fun isLastMsgPeerRead(conversationId: String, isPeerRedCallBack: LastMsgPeerReadCallBack)

    fun queryImMsgInfoList(callBack: (ChatListInfo) -> Unit)
}
