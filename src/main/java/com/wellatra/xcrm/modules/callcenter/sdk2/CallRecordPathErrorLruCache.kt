/*
 * Counts upload failures in a per-account, per-day cache. Every cache call with a non-empty key
 * stores the key's previous count plus one, so the value passed in is ignored. The companion flag
 * lets only the first instance of this class register itself with RxBus for AppStatusEvent.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.wjson.WTypeReference
import kotlin.jvm.JvmStatic
import java.lang.reflect.Type

class CallRecordPathErrorLruCache : BaseCallRecordLruCache<String, Int>() {

    companion object {
        /**
         * Shared by every instance of this class. Once it is set, later instances skip
         * registration, so only the first one gets AppStatusEvent callbacks.
         */
        @JvmStatic
        private var isRegister = false

        @JvmStatic
        private fun registerAppStatusEvent(rxBusCallback: IRxBusCallback<AppStatusEvent>) {
            if (isRegister) return//防多次注册
            isRegister = true
            RxBus.registerCommon(AppStatusEvent::class.java, rxBusCallback)
        }
    }
    init {
        registerAppStatusEvent(this)
    }

    override fun getCacheKey(): String {
        // Putting the date in the key means a new day gives a new key, so failure counts start
        // from zero each day.
        val nowString = DateUtil.getNowString("yyyy-MM-dd")
        val loginInfo = iLoginInfo.loginInfo
        return "__CallRecordUploadErrorPath-${loginInfo?.accountId}-${nowString}__"
    }

    override fun getType(): Type {
        return object : WTypeReference<HashMap<String, Int>>(){}.type
    }

    override fun logTag(): String {
        return "上传失败场景"
    }

    override fun cache(key: String?, value: Int?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // A missing key counts as 0 and is stored as 1. A stored 2 becomes 3.
        val getValue = getValue(key) ?: 0
        super.cache(key, getValue + 1)
    }
}
