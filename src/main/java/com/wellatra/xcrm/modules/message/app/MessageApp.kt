/*
 * Sets up the message module when the main process starts. It registers four push SDK handlers,
 * one each for notification clicks, notification-bar arrivals, pass-through messages and H5 link
 * wake-ups. It then opens the CRM websocket, but only for a user who is already signed in.
 */
package com.wellatra.xcrm.modules.message.app

import com.wellatra.library.groups.autoinit.interfaces.IAutoInitApp
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.message.push.H5LinkAwakeEventImpl
import com.wellatra.xcrm.modules.message.push.PushNotificationBarEventImpl
import com.wellatra.xcrm.modules.message.push.PushNotificationClickEventImpl
import com.wellatra.xcrm.modules.message.push.PushPenetrateMessageEventImpl
import com.wellatra.xcrm.modules.message.socket.CRMSocket

/**
 * 消息模块初始化类
 *
 */
class MessageApp : IAutoInitApp {

    /**
     * Resolved once, when the object is built; it may be null, so the sign-in check below treats a
     * missing service as not signed in.
     */
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun onInitInMainProcess() {
        PushSDK.getInstance().registerPushNotificationClickEvent(PushNotificationClickEventImpl())
        PushSDK.getInstance().registerPushNotificationBarEvent(PushNotificationBarEventImpl())
        PushSDK.getInstance().registerPushPenetrateMessageEvent(PushPenetrateMessageEventImpl())
        PushSDK.getInstance().registerH5LinkAwakeEventEvent(H5LinkAwakeEventImpl())
        //如已登录，启动Socket连接
        if (iLoginInfo?.hasSignIn() == true) {
            // When the user is not signed in, no socket is started here, so it has to be started
            // elsewhere.
            CRMSocket.getInstance().startWebSocket()
        }
    }

}
