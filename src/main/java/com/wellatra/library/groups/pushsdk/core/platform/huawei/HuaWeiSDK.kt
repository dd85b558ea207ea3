/*
 * Huawei push platform. init only starts the token request with the application context, release
 * deletes that token, and the two key methods name the token when it is reported and saved.
 */
package com.wellatra.library.groups.pushsdk.core.platform.huawei

import com.huawei.hms.support.api.push.HuaweiPush
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.pushsdk.core.platform.BasePushPlatform

/**
 * 华为推送平台：token 由 HuaweiPushRevicer.onToken 回传
 */
class HuaWeiSDK : BasePushPlatform() {

    override fun init(isRequestPermission: Boolean, isDebug: Boolean) {
        setDebug(isDebug)
        // The return value of getToken is not used, so no token is available when init returns.
        HuaweiPush.getToken(ApplicationWrapper.aInstance.application)
    }

    /**
     * 获取推送给服务器的参数的key
     */
    override fun getReportParamName(): String {
        return "huawei"
    }

    /**
     * Key the token is saved under; tokens already saved under a different key are not found by
     * it.
     */
    override fun getSaveKey(): String {
        return "huaweiToken"
    }

    override fun release() {
        HuaweiPush.deleteToken(ApplicationWrapper.aInstance.application)
    }
}
