/*
 * Runs app startup as a Tinker application delegate. onBaseContextAttached prepares multidex, the
 * common library, a consent-gated device-id interceptor and the hotfix SDK. onCreate then
 * configures remote logging, plugins and auto-init. The interceptor is installed before onCreate
 * calls DeviceIdUtil.get(). Resources are reset to a default Configuration on every lookup. The
 * login service is looked up lazily and answers start-activity intents.
 */
package com.wellatra.xcrm.frame.application

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources

import androidx.multidex.MultiDex

import com.tencent.tinker.entry.DefaultApplicationLike
import com.wellatra.library.groups.autoinit.AutoInitSDK
import com.wellatra.library.groups.common.CommonLibrary
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.hotfixsdk.HotfixSDK
import com.wellatra.library.groups.logtrace.LogTraceConfiguration
import com.wellatra.library.groups.logtrace.LogTraceSdk
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.util.ChannelUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IStatisticApi
import com.wellatra.xcrm.frame.common.DeviceIdInterceptor
import com.wellatra.xcrm.frame.plugin.PluginMonitorListener

class CRMApplicationLike
        (application: Application?, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent?)
    : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
        tinkerResultIntent) {

    // Resolved on first access rather than at construction; stays null if DubboAdapter returns no
    // implementation.
    private val iLoginInfo: ILoginInfo? by lazy { DubboAdapter.get(ILoginInfo::class.java) }

    override fun onBaseContextAttached(base: Context?) {
        super.onBaseContextAttached(base)
        // MultiDex has to be installed before classes from secondary dex files are loaded, so it
        // runs first after the base context is attached.
        MultiDex.install(base);
        CommonLibrary.init(application, false)
        // Installed here, before onCreate, so the DeviceIdUtil.get() call in the log setup already
        // passes through the privacy and third-SDK checks.
        DeviceIdUtil.setDeviceIdInterceptor(DeviceIdInterceptor())
        HotfixSDK.instance.setChannel(ChannelUtil.getChannel())
        HotfixSDK.instance.setDebug(false)
        // Hotfix SDK messages are forwarded to the remote log at info level.
        HotfixSDK.instance.logListener = { tag: String, msg: String ->
            RemoteLogWrapper.logI(tag, msg)
        }
        HotfixSDK.instance.setEnvironment(EnvConfig.get().env)
        // Called after channel, debug flag, log listener and environment are set, so init sees all
        // of them.
        HotfixSDK.instance.init(this)
    }

    override fun getResources(resources: Resources): Resources {
        return resources.apply {
            // setToDefaults resets fontScale to 1. Applying it to the passed resources keeps text
            // at standard size whatever the user's font setting is.
            val config = Configuration()
            config.setToDefaults()
            //强制把APP需要用的字体配置成系统默认的规格
            updateConfiguration(
                config,
                displayMetrics
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Remote logs (LogTraceWrapper, RemoteLogWrapper) are sent once this has run, in every
        // process: LogTraceService's ":logTrace" process uploads them to this host.
        LogTraceSdk.getInstance().init(LogTraceConfiguration.Builder()
            .context(application)
            .baseUrl(EnvConfig.logUrl())
            .appKey(EnvConfig.LOG_APP_KEY)
            .channel(ChannelUtil.getChannel())
            .deviceId(DeviceIdUtil.get())
            .build())

        // Assigned before PluginSDK.init, so the listener is in place while initialisation runs.
        PluginSDK.monitorListener = PluginMonitorListener()
        val channel = ChannelUtil.getChannel();
        // The numeric channel id is converted to a string; "delCacheKey2" is passed as a fixed
        // literal.
        PluginSDK.init(channel, EnvConfig.get().channelId.toString(), "delCacheKey2");

        AutoInitSDK.getInstance().init()

        // StatisticSDK makes its upload client only in the ":statistic" process (StatisticService).
        if ((AppUtils.getProcessName() ?: "").endsWith(":statistic")) {
            // A null process name becomes "" and never matches, so init is skipped; a missing
            // IStatisticApi also skips it.
            DubboAdapter.get(IStatisticApi::class.java)?.init()
        }
    }

    // Returns false when the login service is absent; otherwise it returns whatever that service
    // reports for the intent.
    fun handleApplicationStartActivity(intent: Intent?) =
            iLoginInfo?.handleApplicationStartActivity(intent) ?: false
}
