/*
 * Sets up a plugin runtime differently in each process and routes requests into the plugin. init
 * installs a DubboAdapter interceptor everywhere and gives non-main processes their own WebView
 * data directory on Android P and later. It then initializes PluginHelper only in the main process
 * and installs an RxBus interceptor only in the ':plugin' process. A route goes first to
 * MainForwardSDK; if that does not take it, the plugin manager is entered with a Bundle naming the
 * plugin zip path, the part key and the forward service class. Process checks are computed once
 * and cached, and failures while entering the plugin are reported to monitorListener rather than
 * thrown.
 */
package com.wellatra.library.groups.pluginsdk

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.plugin.callback.IPluginEnterCallback
import com.wellatra.library.groups.pluginsdk.common.CommonActivityLifecycleInterceptor
import com.wellatra.library.groups.pluginsdk.core.InitApplication
import com.wellatra.library.groups.pluginsdk.dubbo.DubboAdapterInterceptor
import com.wellatra.library.groups.pluginsdk.find.IFindPluginListener
import com.wellatra.library.groups.pluginsdk.find.SimpleFindPluginListener
import com.wellatra.library.groups.pluginsdk.forward.MainForwardSDK
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper
import com.wellatra.library.groups.pluginsdk.helper.utils.PluginCacheUtils
import com.wellatra.library.groups.pluginsdk.rxbus.RxBusInterceptor
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta

object PluginSDK {
    //宿主项目的application
    var hostApplication: Application? = null

    //默认的寻找插件配置监听器
    var findPluginListener: IFindPluginListener = SimpleFindPluginListener()

    //插件监听器
    var monitorListener: IMonitorListener?= null

    /**
     * Cached results of the process checks; null means the check has not run yet in this process.
     */
    private var _isMainInProcess: Boolean? = null
    private var _isPluginInProcess: Boolean? = null

    /**
     * Timing and failure callbacks; the constTime values are durations, and
     * startPluginForwardService passes -1 to pluginLoadError when entering the plugin throws.
     */
    interface IMonitorListener {
        /**
         * 服务连接完毕, constTime为消耗时间
         */
        fun onServiceConnected(constTime: Long)
        fun onServiceDisconnected()
        /**
         * thorRes下载失败
         */
        fun thorResFailure(t: Throwable?)
        fun thorDownloadComplete(constTime: Long)
        fun thorDownloadError(throwable: Throwable?)
        fun pluginLoadComplete(constTime: Long)
        fun pluginLoadError(constTime: Long, throwable: Throwable?)
    }
    /**
     * No-op implementation, so a listener can override only the callbacks it needs.
     */
    open class SimpleMonitorListener: IMonitorListener {
        override fun onServiceConnected(constTime: Long) {}
        override fun onServiceDisconnected() {}
        override fun thorResFailure(t: Throwable?) {}
        override fun thorDownloadComplete(constTime: Long) {}
        override fun thorDownloadError(throwable: Throwable?) {}
        override fun pluginLoadComplete(constTime: Long) {}
        override fun pluginLoadError(constTime: Long, throwable: Throwable?) {}
    }


    /**
     *
     * @param channel 业务渠道 -   plugin壳工程分支名
     * @param thorChannelId thor渠道 - 如：dev / ga等
     * @param delCacheKey 调试用的key, 填入存在的key: 则清除插件缓存下载
     */
    fun init(channel: String, thorChannelId: String, delCacheKey: String = "delCacheKey") {
        // Runs in every process, before any of the process-specific branches below.
        DubboAdapter.setDubboAdapterInterceptor(DubboAdapterInterceptor())
        // A per-process suffix keeps WebView data separate, because WebView data directories
        // cannot be shared between processes from Android P on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!AppUtils.isMainInProcess()) {
                WebView.setDataDirectorySuffix(AppUtils.getProcessName())
            }
        }
        // Main process only: PluginHelper gets the channels first, then fetches the latest enabled
        // plugin info.
        if (isMainInProcess()) {
            PluginHelper.getInstance().init(channel,thorChannelId, delCacheKey)
            PluginHelper.getInstance().getLatestEnablePluginInfo()
        }
        // The plugin process is recognized by a process name ending in ':plugin'.
        if (isPluginInProcess()) {
            RxBus.rxBusInterceptor = RxBusInterceptor()
        }
        // Any other process stops after the WebView setup above. hostApplication is assigned
        // before InitApplication.onApplicationCreate runs. The lifecycle interceptor is installed
        // only if the plugin is available at this moment.
        if (isMainInProcess() || isPluginInProcess()) {
            val application = ApplicationWrapper.getAInstance().application
            hostApplication = application
            if (PluginHelper.getInstance().pluginAvailable()) {
                ApplicationWrapper.getAInstance().commonActivityLifecycle
                        .setCommonActivityLifecycleInterceptor(CommonActivityLifecycleInterceptor())
            }
            InitApplication.onApplicationCreate(application)
            if (PluginHelper.getInstance().pluginAvailable()) {
                preLoadPlugin()
            }
        }
    }

    /**
     * Asks AppUtils only on the first call and returns the cached answer afterwards.
     */
    fun isMainInProcess(): Boolean {
        if (_isMainInProcess == null) {
            _isMainInProcess = AppUtils.isMainInProcess()
        }
        return _isMainInProcess!!
    }

    fun isPluginInProcess(): Boolean {
        if (_isPluginInProcess == null) {
            // A null process name becomes an empty string, so the check yields false instead of
            // failing.
            val processName = AppUtils.getProcessName() ?: ""
            _isPluginInProcess = processName.endsWith(":plugin")
        }
        return _isPluginInProcess!!
    }

    /**
     * If MainForwardSDK returns true, it has handled the route. Otherwise the same route is handed
     * to the plugin forward service.
     */
    internal fun tryPluginRouteForward(wRouteMeta: WRouteMeta) {
        if (MainForwardSDK.instance.tryPluginRouteForward(wRouteMeta)) {
            return
        }
        startPluginForwardService(wRouteMeta)
    }

    private fun preLoadPlugin() {
    }

    /**
     * Both arguments are optional, and the route may be null when only the plugin is being
     * entered.
     */
    internal fun startPluginForwardService(wRouteMeta: WRouteMeta? = null, pluginEnterCallback: IPluginEnterCallback? =null) {
        try {
            if (!PluginHelper.getInstance().pluginAvailable()) {
                log("plugin.startPluginForwardService 不满足插件环境")
                return
            }
            // Uses SimpleFindPluginListener unless a caller has replaced findPluginListener.
            val pluginFindInfo = findPluginListener.find(wRouteMeta)
            val pluginZipPath = pluginFindInfo.zipPath
            val pluginPartKey = pluginFindInfo.partKey
            // A null or empty zip path means no plugin file is present, so the availability state
            // is reset and the plugin is not entered.
            if (pluginZipPath.isNullOrEmpty()) {
                log("plugin.startPluginForwardService pluginZipPath = null")
                //如果插件下载失败了，没有下载插件,则重置下载失败的状态
                PluginHelper.getInstance().resetFalsePluginAvailable()
                return
            }
            log("plugin.startPluginForwardService pluginZipPath = $pluginZipPath")
            val bundle = Bundle()
            bundle.putString("pluginZipPath", pluginZipPath)
            bundle.putString("KEY_PLUGIN_PART_KEY", pluginPartKey)
            bundle.putString("KEY_ACTIVITY_CLASSNAME", "com.wellatra.library.groups.plugin.forward.ForwardService")
            // The callback wrapper carries both the route and the caller's own callback into the
            // plugin manager.
            InitApplication.getPluginManager().enter(ApplicationWrapper.getAInstance().application, 1003, bundle, PluginEnterCallbackImpl(wRouteMeta, pluginEnterCallback))
        } catch (t: Throwable) {
            log("plugin.插件崩溃了...")
            monitorListener?.pluginLoadError(-1, t)
            t.printStackTrace()
        }
    }

    /**
     * 提供给外部使用：是否已经加载插件了(服务是否连接上了)
     */
    fun hasPluginLoad(): Boolean {
        // True once MainForwardSDK holds a service messenger, that is, after the plugin service
        // has connected.
        return MainForwardSDK.instance.serviceMessenger != null
    }

    /**
     * 清除插件相关的缓存
     */
    fun clearCache() {
        PluginCacheUtils.clear()
    }

    /**
     * 主动杀掉插件服务
     */
    fun killPluginService() {
        try {
            val application = ApplicationWrapper.getAInstance().application
            val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Scans at most 30 running services. It kills the first MainPluginProcessService from
            // this package whose process name ends with ':plugin', then stops scanning.
            val runningServices = activityManager.getRunningServices(30)
            for (runningServiceInfo in runningServices) {
                if ((runningServiceInfo.service.packageName == application.packageName) && runningServiceInfo.service.className == MainPluginProcessService::class.java.name) {
                    val process = runningServiceInfo.process
                    if (process.endsWith(":plugin")) {
                        android.os.Process.killProcess(runningServiceInfo.pid)
                        break
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun resetFalsePluginAvailable() {
        PluginHelper.getInstance().resetFalsePluginAvailable()
    }

    fun log(msg: String) {
        // The process name is looked up only when debug logging is on; otherwise the log line
        // shows an empty name.
        val processName: String = if (L.isIsDebug()) {
            AppUtils.getProcessName()
        } else {
            ""
        }
        L.v("plugin.PluginSDK", ">>>>$msg >>> processName: $processName")
    }

}
