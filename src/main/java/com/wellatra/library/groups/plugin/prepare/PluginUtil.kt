/*
 * Answers questions about the runtime environment of code that may run as a Shadow plugin. Most
 * members check isPluginMode first and return a default when it is false. Host-side values
 * (version name and code, debug flag, resource ids) are read by reflection through the host
 * application context from PrepareContext. Each reflective failure is caught and turned into a
 * fallback value. Plugin identity comes from private ShadowContext fields of the current
 * application.
 */
package com.wellatra.library.groups.plugin.prepare

import android.app.Application
import com.tencent.shadow.core.runtime.ShadowApplication
import com.tencent.shadow.core.runtime.ShadowContext
import com.wellatra.library.groups.common.ApplicationWrapper

internal object PluginUtil {

    private var sPluginMode: Boolean? = null

    fun isPluginMode(): Boolean {
        if (sPluginMode == null) {
            sPluginMode = try {
                (javaClass.classLoader ?: return false).loadClass("com.tencent.shadow.core.runtime.ShadowApplication")
                true
            } catch (e: Exception) {
                false
            }
        }
        return sPluginMode!!
    }


    /**
     * Computed once per process; true only in plugin mode with an empty business name and a part
     * key of exactly "com.wellatra.wxs" or "com.wellatra.shop".
     */
    val isMainInProcess: Boolean by lazy {
        if (!isPluginMode()) {
            false
        } else {
            val bName = getBusinessName() ?: ""
            val pPartKey = getPluginPartKey() ?: ""
            bName.isEmpty() && (pPartKey == "com.wellatra.wxs" || pPartKey == "com.wellatra.shop")
        }
    }

    private var businessName: String? = null

    /**
     * Returns the stored name when set, otherwise reads it from the application by reflection;
     * null when the application is not a ShadowApplication or the read fails.
     */
    fun getBusinessName(): String? = businessName ?: invokeBusinessName()

    private var pluginPartKey: String? = null

    fun getPluginPartKey(): String? = pluginPartKey ?: invokePartKey()

    private fun invokeBusinessName(): String? {
        val application = ApplicationWrapper.aInstance.application
        val shadowApplication = application as? ShadowApplication ?: return null
        return try {
            // Looked up on ShadowContext itself because getDeclaredField does not search
            // superclasses of the application's runtime class.
            val field = ShadowContext::class.java.getDeclaredField("mBusinessName")
            field.isAccessible = true
            val obj = field.get(shadowApplication)
            obj?.toString()
        } catch (e: Throwable) {
            null
        }
    }

    private fun invokePartKey(): String? {
        val application = ApplicationWrapper.aInstance.application
        val shadowApplication = application as? ShadowApplication ?: return null
        return try {
            val field = ShadowContext::class.java.getDeclaredField("mPartKey")
            field.isAccessible = true
            val obj = field.get(shadowApplication)
            obj?.toString()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 获取APP版本名称
     */
    fun getAppVersionName(): String {
        return PrepareContext.getRealApplicationContext()?.let {
            try {
                val aClazz = it.classLoader.loadClass("com.wellatra.library.groups.common.util.AppUtils")
                val method = aClazz.getDeclaredMethod("getVersionName")
                // Invoking with a null receiver only works for a static method; anything else
                // throws and ends in the empty-string fallback.
                method.invoke(null)?.toString()
            } catch (e: Throwable) {
                null
            }
        } ?: ""
    }

    /**
     * 获取APP版本code号
     */
    fun getAppVersionCode(): Int {
        return PrepareContext.getRealApplicationContext()?.let {
            try {
                val aClazz = it.classLoader.loadClass("com.wellatra.library.groups.common.util.AppUtils")
                val method = aClazz.getDeclaredMethod("getVersionCode")
                // Going through toString accepts any numeric return type, e.g. a Long 120 becomes
                // "120" and then 120; a non-numeric result gives null and so -1.
                method.invoke(null)?.toString()?.toIntOrNull()
            } catch (e: Throwable) {
                null
            }
        } ?: -1
    }

    /**
     * Cached after the first call, including a false from a failure, so later calls ignore their
     * app argument.
     */
    private var _isDebug: Boolean? = null

    fun isDebug(app: Application? = null): Boolean {
        if (_isDebug == null) {
            _isDebug = {
                val context = if (app == null) {
                    PrepareContext.getRealApplicationContext()
                } else {
                    PrepareContext.getRealApplicationContext(app)
                }
                context?.let {
                    try {
                        val clazz =
                            it.classLoader.loadClass("${it.packageName.replace(".qa", "")}.BuildConfig")
                        clazz.getDeclaredField("DEBUG_MODE").get(null) as? Boolean
                    } catch (e: Throwable) {
                        null
                    }
                } ?: false
            }()
        }
        //default debug packageName end with .qa
        return _isDebug!!
    }

    fun getResMipmapId(name: String, defaultResId: Int): Int {
        return getRId("mipmap", name, defaultResId)
    }

    fun getResStyleId(name: String, defaultResId: Int): Int {
        return getRId("style", name, defaultResId)
    }

    private fun getRId(type: String, name: String, defaultResId: Int): Int {
        // Outside plugin mode the given default is used as is; otherwise the name is looked up in
        // the host context's resources under the host package.
        if (!isPluginMode()) return defaultResId
        val ctx = PrepareContext.getRealApplicationContext() ?: return defaultResId
        return try {
            val id = ctx.resources.getIdentifier(name, type, ctx.packageName)
            // getIdentifier returns 0 when nothing matches, which falls back to the default.
            if (id > 0) id else defaultResId
        } catch (e: Throwable) {
            defaultResId
        }
    }

}
