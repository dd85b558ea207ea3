/*
 * Starts MiPush from two manifest meta-data values and, in debug mode, routes MiPush's own log
 * output into PushSDK.log, while release unregisters. The regId that registration yields arrives
 * later in MiMessageReceiver.onReceiveRegisterResult, which saves it under this class.
 */
package com.wellatra.library.groups.pushsdk.core.platform.xiaomi

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.core.platform.BasePushPlatform
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * 小米SDK
 */

class XiaoMiSDK : BasePushPlatform(){

    override fun init(isRequestPermission: Boolean, isDebug: Boolean) {
        setDebug(isDebug)

        //小米应用id，去掉末尾的一个字符
        var xiaomiAppId = AppUtils.getMetaData("XIAOMI_APPID")
        // Drops the last character of the stored value, so "123456x" becomes "123456" and a
        // one-character value becomes empty.
        xiaomiAppId = xiaomiAppId.substring(0, xiaomiAppId.length - 1)
        //小米appkey，同样去掉末尾的一个字符
        var xiaomiAppKey = AppUtils.getMetaData("XIAOMI_APPKEY")
        xiaomiAppKey = xiaomiAppKey.substring(0, xiaomiAppKey.length - 1)

        // Registration is skipped when either trimmed value is empty, so MiPush starts only when
        // both meta-data values have at least two characters.
        if(xiaomiAppId.isNotEmpty() && xiaomiAppKey.isNotEmpty()) {
            MiPushClient.registerPush(ApplicationWrapper.aInstance.application, xiaomiAppId, xiaomiAppKey)
        }

        // The custom logger is installed only in debug mode. setTag is ignored, and a Throwable's
        // stack trace is printed after its message is logged.
        if(isDebug) {
            Logger.setLogger(ApplicationWrapper.aInstance.application, object : LoggerInterface {
                override fun setTag(tag: String) {
                }

                override fun log(content: String, t: Throwable?) {
                    PushSDK.instance.log(this@XiaoMiSDK, "$content  " )
                    t?.printStackTrace()
                }

                override fun log(content: String) {
                    PushSDK.instance.log(this@XiaoMiSDK, content)
                }
            })
        }
    }

    /**
     * 获取推送给服务器的参数的key
     */
    override fun getReportParamName(): String {
        return "xiaomi"
    }

    override fun getSaveKey(): String {
        return "xiaomiClientID"
    }

    /**
     * Unregisters the app from MiPush, whereas GTPushSDK.release does nothing.
     */
    override fun release() {
        MiPushClient.unregisterPush(ApplicationWrapper.aInstance.application)
    }
}
