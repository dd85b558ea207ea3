/*
 * Reads openFlag and type from the page's payload, and posts a RefreshHomeNewsEvent carrying the
 * flag only when type is 2. Every other type value is read and then ignored.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.event.RefreshHomeNewsEvent
import com.wellatra.xcrm.modules.web.router.action.pojo.UpdatePrivacySwitchOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 更新隐私围栏开关按钮
 */
class UpdatePrivacySwitchAction : BaseWebAction<UpdatePrivacySwitchOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val privacySwitchOption = webBaseObject?.data
        // Returns when the data or its openFlag is null, so a type-2 payload without a flag posts
        // nothing.
        val onOff = privacySwitchOption?.openFlag ?: return
        if (privacySwitchOption.type == 2) {//type 2 时刷新首页
            RxBus.getInstance().post(RefreshHomeNewsEvent(onOff))
        }
    }

    /**
     * Gives the parser the full generic type so it can fill webBaseObject.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<UpdatePrivacySwitchOption>>() {}.type
    }
}
