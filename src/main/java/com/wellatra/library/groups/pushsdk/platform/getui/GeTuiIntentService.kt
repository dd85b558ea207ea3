/*
 * Receives Getui SDK callbacks and forwards the relevant ones to PushSDK. The client ID is saved
 * as the GTPushSDK push ID. Transparent message payloads are decoded and passed on as penetrate
 * messages. Arrived notifications are serialised to JSON and passed on as notification-bar
 * messages, while the other callbacks only log. The message and notification callbacks wrap their
 * work in try/catch, so a failure there only prints a stack trace.
 */
package com.wellatra.library.groups.pushsdk.platform.getui

import android.content.Context

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.wjson.WJSON

class GeTuiIntentService : GTIntentService() {
    override fun onCreate() {
        super.onCreate()
        PushSDK.getInstance().log(this, " onCreate ")
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        PushSDK.getInstance().log(this, " ronReceiveServicePid：$pid")
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        PushSDK.getInstance().log(this, " 个推 onReceiveClientId ======> clientid = $clientId  ")
        // Passed with the GTPushSDK class as key; a null clientId is passed on unchanged.
        PushSDK.getInstance().savePushId(GTPushSDK::class, clientId)
    }

    override fun onReceiveMessageData(
        context: Context?,
        msg: GTTransmitMessage?
    ) {
        // A null message is ignored, and no feedback is sent for it.
        msg ?: return
        try {
            val appid = msg.appid
            val taskid = msg.taskId
            val messageid = msg.messageId
            val payload = msg.payload
            val pkg = msg.pkgName
            val cid = msg.clientId
            // Reports receipt to Getui for this task and message with action code 90001; the
            // result is only logged and does not stop delivery.
            val result =
                PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
            PushSDK.getInstance().log(
                this,
                " call sendFeedbackMessage = " + if (result) "success" else "failed"
            )
            PushSDK.getInstance().log(
                this, " onReceiveMessageData -> " + "appid = " + appid
                        + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                        + pkg + "\ncid = " + cid
            )
            if (payload == null) {
                PushSDK.getInstance().log(this, " onReceiveMessageData payload = null")
            } else {
                // Kotlin's String(ByteArray) decodes the payload as UTF-8.
                val data = String(payload)
                PushSDK.getInstance().log(this, " onReceiveMessageData payload = $data")
                PushSDK.getInstance().log(
                    this, " 个推 接收到的新透传消息 isInit: "
                            + PushSDK.getInstance().isInited + "==========>  " + data
                )
                PushSDK.getInstance().sendPushPenetrateMsg(context, data)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onReceiveOnlineState(
        context: Context?,
        online: Boolean
    ) {
        PushSDK.getInstance().log(this, " onReceiveOnlineState：$online")
    }

    override fun onReceiveCommandResult(
        context: Context?,
        cmdMessage: GTCmdMessage?
    ) {
        try {
            PushSDK.getInstance().log(this, " onReceiveCommandResult：" + WJSON.toJSONString(cmdMessage))
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        msg: GTNotificationMessage?
    ) {
        // If serialisation fails, data stays null, and that null is still forwarded to
        // sendPushNotificationBarMsg.
        var data: String? = null
        try {
            data = WJSON.toJSONString(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            PushSDK.getInstance().log(this, " onNotificationMessageArrived：$data")
            PushSDK.getInstance().sendPushNotificationBarMsg(context, data)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onNotificationMessageClicked(
        context: Context?,
        msg: GTNotificationMessage?
    ) {
        // A click is only logged here; no click event is sent to PushSDK.
        try {
            PushSDK.getInstance()
                .log(this, "个推 用户点击通知栏：" + WJSON.toJSONString(msg))
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
