/*
 * Extends the plugin framework's EnterCallback, keeping its loading-view and completion callbacks
 * abstract while adding service connection, disconnection and error callbacks that default to
 * doing nothing, so an implementer overrides only what it needs.
 */
package com.wellatra.library.groups.plugin.callback

import android.content.ComponentName
import android.os.IBinder
import android.view.View
import com.tencent.shadow.dynamic.host.EnterCallback

/**
 * 进入插件（PluginSDK.startPluginForwardService）的回调：加载中视图、加载完成，
 * 以及插件进程服务的连接、断开与加载异常（默认空实现，调用方只实现关心的回调）。
 */
interface IPluginEnterCallback : EnterCallback {
    override fun onShowLoadingView(view: View?)

    override fun onCloseLoadingView()

    override fun onEnterComplete()

    fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {}

    fun onServiceDisconnected(componentName: ComponentName?) {}

    fun onEnterError(throwable: Throwable) {}
}
