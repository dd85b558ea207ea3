/*
 * Holds one platform's push ID in memory and mirrors it into PushSP under the key from getSaveKey,
 * reloading from PushSP when the memory copy is null.
 */
package com.wellatra.library.groups.pushsdk.core.platform

import com.wellatra.library.groups.pushsdk.sp.PushSP

abstract class BasePushPlatform : IPushPlatform {
    var pushIdStr: String? = null
    protected var isDebug = false
        private set
    protected open fun getSaveKey() = "PushKey"

    /**
     * 子类在 init 中设置（XiaoMiSDK、GTPushSDK 写作 setDebug）
     */
    protected fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }
    override fun savePushId(pushId: String?) {
        pushIdStr = pushId
        //保存到本地，替换已有值
        if (pushIdStr != null && pushIdStr!!.isNotEmpty()) {
            PushSP.instance.store(getSaveKey(), pushIdStr)
        }
    }

    override fun getPushId(): String? {
        if (pushIdStr == null) pushIdStr = PushSP.instance.getString(getSaveKey())
        return pushIdStr
    }
}
