/*
 * A PluginProcessService subclass that only adds a log line once the service is created.
 */
package com.wellatra.library.groups.pluginsdk

import com.tencent.shadow.dynamic.host.PluginProcessService

@Suppress("MissingPermission")
/**
 * 主工程实现的PluginProcessService。
 */
class MainPluginProcessService : PluginProcessService() {

    override fun onCreate() {
        super.onCreate()
        PluginSDK.log("PPS进程创建成功")
    }

}
