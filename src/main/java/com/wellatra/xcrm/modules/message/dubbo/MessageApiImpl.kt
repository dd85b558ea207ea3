/*
 * Starts, queries and stops the push SDK for the message module. initPush builds a configuration
 * from the shared network client, the push-id report URL, a listener and the debug flag, then
 * hands it to the PushSDK instance. pushIdLog reads the current push id from that same instance.
 * releasePush shuts it down. initPush must run before pushIdLog returns anything other than an
 * empty string.
 */
package com.wellatra.xcrm.modules.message.dubbo

import android.content.Context
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.pushsdk.core.PushConfiguration
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.listener.IPushListener
import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.message.IMessageApi
import com.wellatra.xcrm.request.modules.login.LoginNetApi

class MessageApiImpl : IMessageApi {

    /**
     * Looked up once, when the object is built, and reused by every initPush call.
     */
    private val networkClient = DubboAdapter.get(INetworkClient::class.java)

    override fun initPush() {
        //初始化推送
        var pushConfiguration = PushConfiguration.Builder()
                .networkClient(networkClient)
                .reportUserPushIdUrl(LoginNetApi.REPORT_PUSH_URL)
                .pushListener(object : IPushListener {
                    // Incoming pushes are ignored by this listener.
                    override fun onReceive(p0: Context?, p1: String?) {

                    }

                    override fun onReceivePushId(pushMap: Map<String, String>?): Boolean {
                        // Only logs the map of push ids as JSON to the remote log.
                        RemoteLogWrapper.logI("MessageApi", " initPush onReceivePushId pushMap: ${WJSON.toJSONString(pushMap)}")
                        // Returns false for every map, whatever it contains.
                        return false
                    }

                })
                .debug(L.isIsDebug()).build()
        // Passes null as the first argument, so the configuration built above is the only input
        // given.
        PushSDK.getInstance().init(null, pushConfiguration)
    }

    override val pushIdLog: String get() {
        // Falls back to an empty string while the SDK has no push id.
        return PushSDK.getInstance().pushId ?: ""
    }

    override fun releasePush() {
        PushSDK.getInstance().release()
    }

}
