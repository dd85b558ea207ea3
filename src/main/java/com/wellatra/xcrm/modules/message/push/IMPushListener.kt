/*
 * Catches vendor push tokens for the IM SDK. For a "huawei" or "xiaomi" entry with a non-null
 * token, it stores the token in ThirdPushTokenMgr and pushes it on to TIM.
 */
package com.wellatra.xcrm.modules.message.push

import android.content.Context
import com.wellatra.library.groups.pushsdk.listener.IPushListener

/**
 * 腾讯IM厂商推送Token值获取
 *
 */
class IMPushListener : IPushListener {
    override fun onReceive(p0: Context?, p1: String?) {

    }

    override fun onReceivePushId(pushMap: Map<String, String>?): Boolean {
        pushMap ?: return false
        // If both keys are present, the token handled last overwrites the one stored before it.
        for (s in pushMap.keys) {
            //华为 和 小米 token
            if (s == "huawei" || s == "xiaomi") {
                val pushToken = pushMap.get(s)
                if (pushToken == null) {
                    continue
                }
                ThirdPushTokenMgr.get().mThirdPushToken = pushToken

                ThirdPushTokenMgr.get().setPushTokenToTIM()
            }
        }
        // Returns false for every map, whether or not a token was used.
        return false
    }

}
