/*
 * Takes the stage from the page's payload and posts a RefreshClientListEvent on RxBus, so any
 * subscribed list can reload for that stage. It does nothing when the payload or its data is
 * missing.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.modules.web.router.action.pojo.RefreshClientOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 刷新客户列表页面
 */
class RefreshClientListAction : BaseWebAction<RefreshClientOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Returns early when either the wrapper object or its data is null.
        val p = webBaseObject?.data ?: return
        RxBus.getInstance().post(RefreshClientListEvent(p.stage))
    }

    /**
     * Gives the parser the full generic type so it can fill webBaseObject.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<RefreshClientOption>>() {}.type
    }
}
