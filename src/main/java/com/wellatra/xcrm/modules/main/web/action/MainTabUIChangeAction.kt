/*
 * Turns an H5 action into an app-wide event: the parsed option's isShowTab flag is posted on RxBus
 * as a MainUIChangeEvent for the main page to act on.
 */
package com.wellatra.xcrm.modules.main.web.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.event.MainUIChangeEvent
import com.wellatra.xcrm.modules.main.web.action.pojo.MainTabUIChangeOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 主框架tab的UI变化: H5 shows or hides the main page's bottom bar.
 */
class MainTabUIChangeAction : BaseWebAction<MainTabUIChangeOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // No isShowTab means nothing to change
        val isShowTab = webBaseObject?.data?.isShowTab ?: return
        RxBus.getInstance().post(MainUIChangeEvent(isShowTab))
    }

    override fun getType(): Type {
        // The anonymous subclass keeps the generic argument, which a plain class literal would
        // lose to erasure.
        return object : WTypeReference<WebBaseObject<MainTabUIChangeOption>>() {}.type
    }
}
