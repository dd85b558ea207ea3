/*
 * Receives Huawei push callbacks. The token is saved as the HuaWeiSDK push ID, and each
 * notification event forwards its pushMsg extra as a notification-bar message. Pass-through bytes
 * are only decoded and logged.
 */
package com.wellatra.library.groups.pushsdk.core.platform.huawei

import android.content.Context
import android.os.Bundle
import com.huawei.hms.support.api.push.PushReceiver
import com.wellatra.library.groups.pushsdk.core.PushSDK
import java.nio.charset.Charset

/**
 * 华为token接收器
 */
class HuaweiPushRevicer : PushReceiver() {

    override fun onToken(context: Context?, token: String?, extras: Bundle?) {
        super.onToken(context, token, extras)
        PushSDK.instance.log(this, " 华为 onToken 获取token和belongId成功，token ======> $token")
        PushSDK.instance.savePushId(HuaWeiSDK::class, token)
    }

    override fun onPushMsg(context: Context?, msgBytes: ByteArray?, extras: Bundle?): Boolean {
        try {
            if (msgBytes == null)
                // A null body is left to the parent receiver, while any other body ends in false
                // after it is logged.
                return super.onPushMsg(context, msgBytes, extras)
            val charset = Charset.forName("UTF-8")
            val content = String(msgBytes, charset)
            PushSDK.instance.log(this, " 华为 接收到的新透传消息（由于华为不支持离线消息不做处理）==========>  $content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onEvent(context: Context?, event: PushReceiver.Event?, extras: Bundle?) {
        super.onEvent(context, event, extras)
        var pushMsg: String? = null
        // pushMsg stays null when extras is null or lacks that key, and the null is still
        // forwarded and logged.
        if (extras != null) {
            pushMsg = extras.getString("pushMsg")
        }
        try {
            PushSDK.instance.sendPushNotificationBarMsg(context, pushMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        PushSDK.instance.log(this, "华为 推送消息事件 ========> " + event?.name + "  pushMsg: " + pushMsg)
    }
}
