/*
 * Builds a ShadowContext whose resources, class loader and assets all come from the shared
 * ShadowApplication held by ApplicationWrapper, not from the context passed in.
 */
package com.wellatra.library.groups.plugin.prepare

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import com.tencent.shadow.core.runtime.ShadowApplication
import com.tencent.shadow.core.runtime.ShadowContext
import com.wellatra.library.groups.common.ApplicationWrapper

@Suppress("MissingPermission")
class PrepareShadowContextWrapper(context: Context) : ShadowContext(context, 0) {

    /**
     * The cast throws ClassCastException if the stored application is not a ShadowApplication.
     * This initializer runs before the init block below, which depends on it.
     */
    private var shadowApp: ShadowApplication = ApplicationWrapper.aInstance.application as ShadowApplication

    override fun getResources(): Resources {
        return shadowApp.resources
    }

    override fun getClassLoader(): ClassLoader {
        return shadowApp.classLoader
    }

    override fun getAssets(): AssetManager {
        return shadowApp.assets
    }

    /**
     * Copies the business name, plugin part key and application info from PluginUtil and the
     * shared application, then attaches that application.
     */
    init {
        businessName = PluginUtil.getBusinessName()
        pluginPartKey = PluginUtil.getPluginPartKey()
        applicationInfo = shadowApp.applicationInfo
        setShadowApplication(shadowApp)
    }

}
