/*
 * Holds string-to-string entries under a per-account cache key with no date part, so entries carry
 * over from day to day. It registers with RxBus for AppStatusEvent once per class, like the
 * failure cache.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.wjson.WTypeReference
import kotlin.jvm.JvmStatic
import java.lang.reflect.Type

class CallRecordPathLruCache : BaseCallRecordLruCache<String, String>() {

    companion object {
        @JvmStatic
        private var isRegister = false

        @JvmStatic
        private fun registerAppStatusEvent(rxBusCallback: IRxBusCallback<AppStatusEvent>) {
            if (isRegister) return//防多次注册
            // The flag is set before the register call, so a second instance built during
            // registration still returns early.
            isRegister = true
            RxBus.registerCommon(AppStatusEvent::class.java, rxBusCallback)
        }
    }
    init {
        registerAppStatusEvent(this)
    }
    override fun getCacheKey(): String {
        val loginInfo = iLoginInfo.loginInfo
        // When login info is null, the key holds the text "null" in place of an account id.
        return "__CallRecordUploadPath-${loginInfo?.accountId}__"
    }

    override fun getType(): Type {
        return object : WTypeReference<HashMap<String, String>>(){}.type
    }

    override fun logTag(): String {
        return "上传成功场景"
    }

}
