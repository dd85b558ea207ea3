/*
 * Ignores the route metadata and always reports the latest enabled plugin from PluginHelper under
 * the fixed key "callcenter". The path is null when no enabled plugin is found.
 */
package com.wellatra.library.groups.pluginsdk.find

import com.wellatra.library.groups.pluginsdk.helper.PluginHelper
import com.wellatra.library.groups.wrouter.api.WRouteMeta

/**
 * Describe : 一个简单的查找回调实现，取最新可用的插件
 */
class SimpleFindPluginListener : IFindPluginListener {
    override fun find(wRouteMeta: WRouteMeta?): PluginFindInfo {
        val latestEnablePluginInfo = PluginHelper.getInstance().getLatestEnablePluginInfo()
        val path = latestEnablePluginInfo?.filePath
        return PluginFindInfo("callcenter", path)
    }

}
