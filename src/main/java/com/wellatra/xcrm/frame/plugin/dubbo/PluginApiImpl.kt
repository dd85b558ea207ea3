/*
 * Implements IPluginApi by forwarding cache clearing straight to PluginSDK.
 */
package com.wellatra.xcrm.frame.plugin.dubbo

import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.xcrm.dubbo.modules.plugin.IPluginApi

class PluginApiImpl : IPluginApi{
    override fun clearCache() {
        PluginSDK.clearCache()
    }
}
