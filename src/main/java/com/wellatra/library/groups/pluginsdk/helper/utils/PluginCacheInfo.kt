/*
 * Mutable record of one cached plugin: its name, version, download URL, disk path and an enable
 * flag, stored as JSON by PluginCacheUtils.
 */
package com.wellatra.library.groups.pluginsdk.helper.utils

// 内部的缓存数据
open class PluginCacheInfo(pluginName: String? = null, pluginVersion: String? = null, fileUrl: String? = null, filePath: String? = null, enable: Boolean = false) {
     var pluginName: String? = pluginName
     var pluginVersion: String? = pluginVersion
    /**
     * 文件路径
     */
     var fileUrl: String? = fileUrl
    /**
     * 磁盘路径
     */
     var filePath: String? = filePath
     var enable: Boolean = enable

}
