package com.wellatra.library.groups.pushsdk.core.platform

import com.wellatra.library.groups.pushsdk.sp.PushSP

abstract class BasePushPlatform : IPushPlatform {
    var pushIdStr: String? = null
    protected var isDebug = false
    protected open val saveKey = "PushKey"
    override fun savePushId(pushId: String?) {
        pushIdStr = pushId
        //保存到本地，替换已有值
        if (pushIdStr != null && pushIdStr!!.isNotEmpty()) {
            PushSP.instance.store(saveKey, pushIdStr)
        }
    }

    override fun getPushId(): String? {
        // Lazily loads from storage once; after that the cached field wins, even if storage
        // changes.
        if (pushIdStr == null) pushIdStr = PushSP.instance.getString(saveKey)
        return pushIdStr
    }
}
