/*
 * Receives GeTui's callbacks and hands their results to PushSDK. The client ID is saved as the
 * GTPushSDK push ID, and pass-through payloads are acknowledged, decoded and forwarded as
 * penetrate messages. Arrived notifications are serialized to JSON and forwarded as
 * notification-bar messages, while the remaining callbacks only log. The message callbacks catch
 * and print exceptions rather than letting them escape the service.
 */
package com.wellatra.library.groups.pushsdk.core.platform.gtpush

import android.content.Context
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.wjson.WJSON

class GeTuiIntentService : GTIntentService(){

    override fun onCreate() {
        super.onCreate()
        // restoreIfNeed is called with the service's application in onCreate, before any of the
        // callbacks below reach PushSDK.instance.
        PushSDK.instance.restoreIfNeed(application)
        PushSDK.instance.log(this, " onCreate ")
    }

    override fun onReceiveClientId(context: Context?, clientid: String?) {
        PushSDK.instance.log(this, " 个推 onReceiveClientId ======> clientid = $clientid  ")

        // clientid is passed on as it is, including null, and is keyed by the GTPushSDK class,
        // just as the Huawei and Xiaomi receivers key their IDs by HuaWeiSDK and XiaoMiSDK.
        PushSDK.instance.savePushId(GTPushSDK::class, clientid)
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        PushSDK.instance.log(this, " ronReceiveServicePid：$pid")
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        if (msg == null)
            return
        try {
            val appid = msg.appid
            val taskid = msg.taskId
            val messageid = msg.messageId
            val payload = msg.payload
            val pkgName = msg.pkgName
            val cid = msg.clientId

            // 第三方回执调用接口
            var result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
            // The receipt is sent before the payload check, so a message whose payload is null is
            // still acknowledged.
            PushSDK.instance.log(this, " call sendFeedbackMessage = " + (if (result) "success" else "failed"))

            PushSDK.instance.log(this, " onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                    + pkgName + "\ncid = " + cid)

            if (payload == null) {
                PushSDK.instance.log(this, " onReceiveMessageData payload = null")
                return
            }
            // Kotlin's String(ByteArray) decodes the payload bytes as UTF-8.
            val data = String(payload)
            PushSDK.instance.log(this, " onReceiveMessageData payload = $data")
            PushSDK.instance.log(this, " 个推 接收到的新透传消息==========>  $data")
            PushSDK.instance.sendPushPenetrateMsg(context, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        PushSDK.instance.log(this, " onReceiveOnlineState：$online")

    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        try {
            PushSDK.instance.log(this, " onReceiveCommandResult：" + WJSON.toJSONString(cmdMessage))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onNotificationMessageArrived(context: Context?, gtNotificationMessage: GTNotificationMessage?) {
        // data stays null if serialization throws, and the second try block still forwards that
        // null to sendPushNotificationBarMsg.
        var data: String? = null
        try {
            data = WJSON.toJSONString(gtNotificationMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            PushSDK.instance.log(this, " onNotificationMessageArrived：$data")
            PushSDK.instance.sendPushNotificationBarMsg(context, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only logs the click, whereas MiMessageReceiver passes a clicked message to
     * PushSDK.startActivity.
     */
    override fun onNotificationMessageClicked(context: Context?, gtNotificationMessage: GTNotificationMessage?) {
        try {
            PushSDK.instance.log(this, "个推 用户点击通知栏：" + WJSON.toJSONString(gtNotificationMessage))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
