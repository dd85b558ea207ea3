package com.wellatra.library.groups.pluginsdk.find

import com.wellatra.library.groups.wrouter.api.WRouteMeta

/**
 * Describe : 查找插件的回调
 */
interface IFindPluginListener {
    /**
     * 查找本地插件
     */
    fun find(wRouteMeta: WRouteMeta? = null): PluginFindInfo
}
