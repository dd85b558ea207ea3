/*
 * Exposes one BaseSP store to other processes over binder. Each store method writes a typed value
 * under a key, and each get method reads one back, passing the caller's default through to BaseSP.
 */
package com.wellatra.library.groups.pluginsdk.provider

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.plugin.callback.ISPAidl

/**
 * 提供插件工程Preferences（AIDL进程间通信）
 */
class SPAidlImpl : ISPAidl.Stub() {
    /**
     * Built on first call, then shared by every method. Kotlin's default lazy mode is
     * synchronized, so concurrent binder threads still create only one BaseSP.
     */
    private val sp by lazy {
        BaseSP()
    }

    override fun storeLong(key: String?, value: Long) {
        sp.store(key, value)
    }

    override fun storeInt(key: String?, value: Int) {
        sp.store(key, value)
    }

    override fun storeStr(key: String?, value: String?) {
        sp.store(key, value)
    }

    override fun storeBool(key: String?, value: Boolean) {
        sp.store(key, value)

    }

    override fun getLong(key: String?, defaultValue: Long): Long {
        return sp.getLong(key, defaultValue)
    }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    override fun getInt(key: String?, defaultValue: Int): Int {
        return sp.getInt(key, defaultValue)
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        return sp.getString(key, defaultValue)
    }
}
