package com.wellatra.library.groups.pluginsdk.find

/**
 * Describe : 查找到的插件信息
 */
data class PluginFindInfo(
    /**
     * 插件的key
     */
    var partKey: String? = null,
    /**
     * 插件的真实路径
     */
    var zipPath: String? = null,
)
