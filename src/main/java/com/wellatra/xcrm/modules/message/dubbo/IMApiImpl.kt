/*
 * Exposes the IM SDK through the IMApi interface. Every method forwards directly to the
 * WIMSdk.get() instance and keeps no state of its own. Results, callbacks and calling order
 * therefore depend entirely on WIMSdk.
 */
package com.wellatra.xcrm.modules.message.dubbo

import com.wellatra.xcrm.dubbo.modules.message.IMApi
import com.wellatra.xcrm.model.ChatListInfo
import com.wellatra.xcrm.modules.message.im.WIMSdk

class IMApiImpl : IMApi {
    override fun releaseAndReLoginIMSdk() {
        WIMSdk.get().releaseAndReLoginIMSdk()
    }

    override fun queryImMsgInfoList(callBack: (ChatListInfo) -> Unit) {
        WIMSdk.get().queryImMsgInfoList(callBack)
    }

    override fun releaseIMSdk() {
        WIMSdk.get().release()
    }

    /**
     * Returns WIMSdk's count unchanged, with no caching or defaulting here.
     */
    override fun getUnReadCount(conversationId: String): Long {
        return WIMSdk.get().getUnReadCount(conversationId)
    }

    override fun isLastMsgPeerRead(conversationId: String, isPeerRedCallBack: IMApi.LastMsgPeerReadCallBack) {
        WIMSdk.get().isLastMsgPeerRead(conversationId, isPeerRedCallBack)
    }

    override fun initIMSdk() {
        WIMSdk.get().initIMSdk()
    }
}
