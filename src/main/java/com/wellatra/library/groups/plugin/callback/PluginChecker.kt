/*
 * Decides whether a class name or route path belongs to the callcenter plugin by prefix alone,
 * e.g. "/callcenter/list" matches and "/home/callcenter/" does not; null or empty input never
 * matches.
 */
package com.wellatra.library.groups.plugin.callback

/**
 * 判断类名（Dubbo 接口）或路由 path 是否属于插件工程（callcenter 模块）
 */
object PluginChecker {

    private val PLUGIN_PREFIXES = arrayOf(
        "com.wellatra.xcrm.dubbo.modules.callcenter.",
        "com.wellatra.xcrm.modules.callcenter.",
        "/callcenter/",
        "/action/callcenter/"
    )

    @JvmStatic
    fun isPlugin(name: String?): Boolean {
        if (name.isNullOrEmpty()) return false
        return PLUGIN_PREFIXES.any { name.startsWith(it) }
    }
}
