/*
 * Holds one PluginManager for the process, built over the manager APK file that PluginHelper
 * names. onApplicationCreate always replaces it; getPluginManager reuses it, or on first use
 * creates one and keeps it, so a caller that skipped initialisation still gets a manager.
 */
package com.wellatra.library.groups.pluginsdk.core

import android.app.Application
import com.tencent.shadow.dynamic.host.DynamicPluginManager
import com.tencent.shadow.dynamic.host.FixedPathPmUpdater
import com.tencent.shadow.dynamic.host.PluginManager
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper

/**
 * Host side of the plugin framework: the plugin manager is the one in the manager APK that
 * PluginHelper copies to plugins/plugin-manager.apk.
 */
object InitApplication {
    private var pluginManager: PluginManager? = null

    @JvmStatic
    fun onApplicationCreate(application: Application) {
        pluginManager = DynamicPluginManager(FixedPathPmUpdater(PluginHelper.getInstance().pluginManagerFile))
    }

    /**
     * The manager made in onApplicationCreate, or a new one when the SDK was not initialised.
     */
    @JvmStatic
    fun getPluginManager(): PluginManager =
        pluginManager ?: DynamicPluginManager(FixedPathPmUpdater(PluginHelper.getInstance().pluginManagerFile)).also {
            pluginManager = it
        }
}
