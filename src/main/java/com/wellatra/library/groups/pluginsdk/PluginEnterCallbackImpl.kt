/*
 * Forwards plugin loading and connection events to an optional caller callback and to PluginSDK's
 * monitor listener, and times the load.
 */
package com.wellatra.library.groups.pluginsdk

import android.content.ComponentName
import android.os.IBinder
import android.view.View

import com.wellatra.library.groups.plugin.callback.IPluginEnterCallback
import com.wellatra.library.groups.pluginsdk.PluginSDK.killPluginService
import com.wellatra.library.groups.pluginsdk.PluginSDK.log
import com.wellatra.library.groups.pluginsdk.PluginSDK.monitorListener
import com.wellatra.library.groups.pluginsdk.forward.MainForwardSDK
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper
import com.wellatra.library.groups.pluginsdk.helper.utils.PluginCacheUtils
import com.wellatra.library.groups.wrouter.api.WRouteMeta

@Suppress("MissingPermission")
class PluginEnterCallbackImpl constructor(var wRouteMeta: WRouteMeta? = null,
                                          var pluginEnterCallback: IPluginEnterCallback? = null)
    : IPluginEnterCallback {

    /**
     * Set when the loading view is shown. If it is still 0, the reported durations equal the
     * current epoch time.
     */
    var pluginLoadStartTime = 0L

    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        log("插件进程链接成功...  $componentName")
        if (iBinder != null) {
            // The binder is forwarded only when it is non-null; the callbacks below still run
            // either way.
            MainForwardSDK.instance.forwardServiceConnected(iBinder)
        }
        pluginEnterCallback?.onServiceConnected(componentName, iBinder)
        // Reports time since the loading view appeared, for example 1450 - 1000 = 450 ms.
        monitorListener?.onServiceConnected(System.currentTimeMillis() - pluginLoadStartTime)
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        log("插件进程断开链接...  $componentName")
        // Releases the forwarding state before the callbacks are notified.
        MainForwardSDK.instance.release()
        pluginEnterCallback?.onServiceDisconnected(componentName)
        monitorListener?.onServiceDisconnected()
    }

    override fun onShowLoadingView(view: View?) {
        log("插件加载中...  view: $view")
        pluginEnterCallback?.onShowLoadingView(view)
        pluginLoadStartTime = System.currentTimeMillis()
    }

    override fun onCloseLoadingView() {
        log("关闭插件加载中...")
        pluginEnterCallback?.onCloseLoadingView()
    }

    override fun onEnterComplete() {
        log("插件加载完毕...")
        // The pending route is forwarded once and then cleared, so a repeated completion does not
        // route again.
        wRouteMeta?.also {
            MainForwardSDK.instance.tryPluginRouteForward(it)
            wRouteMeta = null
        }
        pluginEnterCallback?.onEnterComplete()
        monitorListener?.pluginLoadComplete(System.currentTimeMillis() - pluginLoadStartTime)
    }

    override fun onEnterError(throwable: Throwable) {
        log("插件加载异常: ${throwable.message}")
        // Records the error, marks the plugin unavailable, kills the plugin service and releases
        // forwarding, all before the caller and monitor are notified.
        PluginCacheUtils.storePluginError()
        PluginHelper.getInstance().resetFalsePluginAvailable()
        killPluginService()
        MainForwardSDK.instance.release()
        pluginEnterCallback?.onEnterError(throwable)
        monitorListener?.pluginLoadError(System.currentTimeMillis() - pluginLoadStartTime, throwable)
    }

}
