/*
 * Tracks outgoing messages whose cmd is CMD_CEND by their callId until a matching receipt arrives,
 * and resends any that are still unanswered. addMsg caches the message JSON and queues a delayed
 * check, and receiveMsg removes the entry when the receipt comes back. When a check's delay ends
 * and the entry is still cached, it is parsed back and sent again through CRMSocket. Messages with
 * any other cmd, or with no parsable callId, are ignored by both paths.
 */
package com.wellatra.xcrm.modules.message.socket

import androidx.collection.LruCache

import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.model.message.WebSocketMsgInfo

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ReceiptMsgManger {

    /**
     * Holds at most two callIds. Adding a third evicts the least recently used one, which is then
     * never resent.
     */
    private var lruCache = LruCache<String, String>(2)

    /**
     * 延时重发用的单线程池
     */
    var singlePool: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * 存储超时时间
     */
    var interval = 2500L


    fun addMsg(webSocketMsgInfo: WebSocketMsgInfo) {
        // Only CMD_CEND messages are tracked.
        if (webSocketMsgInfo.cmd != WebSocketMsgInfo.CMD_CEND) {
            return
        }
        RemoteLogWrapper.logI("ReceiptMsgManger:addMsg", WJSON.toJSONString(webSocketMsgInfo).toString())
        // 获取CallId
        val webSocketMsg = WJSON.parseObject(webSocketMsgInfo.msg, WebSocketMsg::class.java)
        webSocketMsg?.callId?.let {
            // lruCache内存中的对象数量
            RemoteLogWrapper.logI("ReceiptMsgManger:$it", "add call id  cache size:" + lruCache.size())
            // A duplicate callId keeps the JSON stored first, but delaySend still runs, so each
            // add queues one more resend check.
            if (lruCache.get(it) == null) {
                lruCache.put(it, WJSON.toJSONString(webSocketMsgInfo))
            } else {
                RemoteLogWrapper.logI("ReceiptMsgManger:$it", "add repeated call id")
            }
            delaySend(it)
        }
    }

    fun receiveMsg(webSocketMsgInfo: WebSocketMsgInfo) {
        if (webSocketMsgInfo.cmd != WebSocketMsgInfo.CMD_CEND) {
            return
        }
        // 获取CallId
        val webSocketMsg = WJSON.parseObject(webSocketMsgInfo.msg, WebSocketMsg::class.java)
        webSocketMsg?.callId?.let {
            RemoteLogWrapper.logI("ReceiptMsgManger:$it", "receiveMsg id ")
            // Removing the entry turns the pending delayed check into a no-op.
            if (lruCache.get(it) != null) {
                lruCache.remove(it)
            } else {
                RemoteLogWrapper.logI("ReceiptMsgManger:$it", "receiveMsg id not exist")
            }
        }
    }

    private fun delaySend(callId: String) {
        // The single thread runs checks one after another, and each check sleeps its full
        // interval. With three checks queued at once, the third one runs after about 7500 ms.
        singlePool.execute {
            Thread.sleep(interval)
            // After a resend the entry stays cached, so it stays cached until a receipt removes it
            // or the cache evicts it.
            lruCache.get(callId)?.let {
                RemoteLogWrapper.logI("ReceiptMsgManger:$callId", "delaySend:$it")
                val msgInfo = WJSON.parseObject(it, WebSocketMsgInfo::class.java)
                CRMSocket.getInstance().sendMsg(msgInfo)
            }
        }
    }
}
