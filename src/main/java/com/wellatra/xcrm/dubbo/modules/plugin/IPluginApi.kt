/*
 * One clearCache call with no arguments and no result, offered through this contract.
 */
package com.wellatra.xcrm.dubbo.modules.plugin

interface IPluginApi {

    fun clearCache()
}
