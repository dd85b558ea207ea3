/*
 * Receives MiPush callbacks and routes them into PushSDK. Non-empty pass-through content becomes a
 * penetrate message, a clicked notification's content goes to startActivity, and an arrived
 * notification is serialized to JSON and forwarded. A successful register result saves the regId
 * as the XiaoMiSDK push ID. Every override first calls its super implementation.
 */
package com.wellatra.library.groups.pushsdk.core.platform.xiaomi

import android.content.Context
import android.text.TextUtils
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.wjson.WJSON
import com.xiaomi.mipush.sdk.MessageHandleService
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * 小米消息接收器
 */

class MiMessageReceiver : PushMessageReceiver() {
    override fun onReceivePassThroughMessage(context: Context?, miPushMessage: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, miPushMessage)
        // When the message comes through MessageHandleService, that service's application is
        // passed to restoreIfNeed before the message is logged and forwarded.
        if (context is MessageHandleService) {
            PushSDK.instance.restoreIfNeed((context as MessageHandleService).application)
        }

        PushSDK.instance.log(this, "小米推送 接收到的新透传消息==========>  miPushMessage: $miPushMessage")
        // A null message or empty content is logged but not forwarded.
        if (miPushMessage == null || TextUtils.isEmpty(miPushMessage.content))
            return

        PushSDK.instance.sendPushPenetrateMsg(context, miPushMessage.content)
    }

    override fun onNotificationMessageClicked(context: Context?,
                                              miPushMessage: MiPushMessage?)
    {
        super.onNotificationMessageClicked(context, miPushMessage)

        PushSDK.instance.log(this,"小米推送 用户点击通知栏==========>  miPushMessage: $miPushMessage")
        // The content may be null here and is passed on unchanged.
        PushSDK.instance.startActivity(context, miPushMessage?.content)
    }

    override fun onNotificationMessageArrived(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageArrived(context, miPushMessage)
        // Follows the same two-step pattern as GeTuiIntentService: a failed serialization leaves
        // data null, and that null is still forwarded.
        var data: String? = null
        try {
            data = WJSON.toJSONString(miPushMessage)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            PushSDK.instance.log(this, " onNotificationMessageArrived：$data")
            PushSDK.instance.sendPushNotificationBarMsg(context, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCommandResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        super.onCommandResult(context, miPushCommandMessage)
        if (miPushCommandMessage == null)
            return
        val command = miPushCommandMessage.command
        val arguments = miPushCommandMessage.commandArguments
        // cmdArg1 is the first command argument, or null when the list is null or empty.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        // Only a register command with resultCode 0 is logged; other commands and failed results
        // produce nothing.
        if ("register" == command && miPushCommandMessage.resultCode == 0L) {
            PushSDK.instance.log(this, " onCommandResult " + "regId====> " + cmdArg1)
        }
    }

    override fun onReceiveRegisterResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        super.onReceiveRegisterResult(context, miPushCommandMessage)
        if (miPushCommandMessage == null)
            return

        val command = miPushCommandMessage.command
        val arguments = miPushCommandMessage.commandArguments
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null


        // savePushId is reached only on a successful register, so a failed registration never
        // writes an ID.
        if ("register" == command && miPushCommandMessage.resultCode == 0L) {
            PushSDK.instance.log(this, "小米 onReceiveRegisterResult " + "Xiaomi regId====> " + cmdArg1)
            PushSDK.instance.savePushId(XiaoMiSDK::class, cmdArg1)
        }
    }

}
