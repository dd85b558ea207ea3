/*
 * Implements the crash-report service on top of Bugly. log and postCatchedException forward
 * errors, putUserData and appendLoginInfo attach key-value user data, and setJavascriptMonitor
 * passes a web view through. init fetches the remote application config asynchronously, and only
 * inside its success callback does it register a crash callback, set auto-stop and start Bugly, so
 * nothing is configured until that config arrives. The login and web services are looked up lazily
 * from DubboAdapter on first use and may be null; every caller falls back to empty strings.
 */
package com.wellatra.xcrm.modules.main.dubbo

import com.tencent.bugly.crashreport.CrashReport
import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.interfaces.ApolloCallback
import com.wellatra.library.groups.apollosdk.network.ApolloConfig
import com.wellatra.library.groups.buglysdk.BuglySDK
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.exception.CRMLogException
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent

class CrashReportImpl: ICrashReport {

    private val iLoginInfo: ILoginInfo? by lazy { DubboAdapter.get(ILoginInfo::class.java) }

    private val webComponent: IWebComponent? by lazy { DubboAdapter.get(IWebComponent::class.java) }

    override fun log(tag: Any?, message: String?) {
        if(message.isNullOrEmpty()) return
        // A String tag is used as is, any other object gives its class simple name, and a null tag
        // gives an empty string; passing a CrashReportImpl instance yields "CrashReportImpl".
        val tagStr = tag?.run { if (this is String) this else this.javaClass.simpleName } ?: ""
        L.v(tagStr, message)
        try{
            // The message is reported as a caught exception wrapped in CRMLogException, and any
            // throwable from reporting is swallowed so logging never throws to the caller.
            CrashReport.postCatchedException(CRMLogException("$tagStr >>> $message"))
        }catch (_: Throwable){}
    }

    /**
     * 加载监控日志配置
     */
    private fun loadMonitorConfig(callback: ((Boolean, Boolean) -> Unit)? = null){
        ApolloSDK.INSTANCE.getConfig("application", object : ApolloCallback{
            override fun onSuccess(apolloConfig: ApolloConfig?) {
                val devices = apolloConfig?.getList("bugly-monitor-devices")
                // Monitoring opens only when the device id is non-empty and appears in the
                // bugly-monitor-devices list; a missing list or an empty id gives false.
                val openMonitor = if (DeviceIdUtil.get().isNotEmpty()){
                    if (devices == null) false else devices.contains(DeviceIdUtil.get())
                }else false
                // Auto-stop is on only for the exact value 1; an absent key or a null config
                // counts as 0.
                val autoStopMonitor = (apolloConfig?.getInt("bugly-auto-stop-monitor") ?: 0) == 1
                callback?.invoke(openMonitor, autoStopMonitor)
            }
        })
    }

    override fun init() {
        loadMonitorConfig{openMonitor, autoStopMonitor ->
            UIOnMainThread.postDelayed({
                //是否需上传bugly日志
                RemoteLogWrapper.logI("CrashReport", "init BuulySDK startBuglyMonitor: $openMonitor autoStopMonitor: $autoStopMonitor")
            }, 5000L)
            //崩溃时附带当前页面信息
            BuglySDK.getInstance().setCrashHandleCallback(object : BuglySDK.CrashHandleCallback {
                override fun onCrashHandleStart(
                    crashType: Int,
                    errorType: String?,
                    errorMessage: String?,
                    errorStack: String?
                ): MutableMap<String, String> {
                    val bundle = HashMap<String, String>()
                    // This runs while a crash is being handled, so any failure is swallowed and
                    // the entries already put are still returned.
                    try {
                        val currWebViewAc = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                        bundle["topAcClsName"] = currWebViewAc?.javaClass?.name ?: ""
                        bundle["currLoadUrl"] = webComponent?.getCurrLoadUrlByWebAc(currWebViewAc)?: ""
                    } catch (_: Throwable) {
                    }
                    return bundle
                }
            })
            // Auto-stop and the crash callback are set before init so they are in place when Bugly
            // starts.
            BuglySDK.getInstance().setAutoStopMonitor(autoStopMonitor)
            BuglySDK.getInstance().init(openMonitor)
        }
    }

    override fun postCatchedException(t: Throwable) {
        BuglySDK.getInstance().postCatchedException(t)
    }

    override fun putUserData(key: String, value: String) {
        BuglySDK.getInstance().putUserData(key, value)
    }

    /**
     * Each value falls back to an empty string when the login service, its info or the field is
     * null, so all five keys are always written.
     */
    override fun appendLoginInfo() {
        val info = iLoginInfo?.loginInfo
        val accountId = info?.accountId?.toString() ?: ""
        BuglySDK.getInstance().putUserData("accountId", accountId)
        val pid = info?.pid?.toString() ?: ""
        BuglySDK.getInstance().putUserData("pid", pid)
        val wid = info?.userWid?.toString() ?: ""
        BuglySDK.getInstance().putUserData("wid", wid)
        val token = info?.token?: ""
        BuglySDK.getInstance().putUserData("token", token)
        val phone = info?.phone?: ""
        BuglySDK.getInstance().putUserData("phone", phone)
    }

    override fun setJavascriptMonitor(webView:Any){
        BuglySDK.getInstance().setJavascriptMonitor(webView)
    }

}
