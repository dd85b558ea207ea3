/*
 * Adds app, login, captcha and device headers to each outgoing OkHttp request, then passes it down
 * the chain. Each call resolves the login, main and web services through DubboAdapter and caches
 * them in fields. It then builds from the incoming request, appending flat headers plus two JSON
 * headers: X-Freeker-Session from the login info and X-Freeker-System describing the app and
 * device. A sub-environment label is added only in debug builds when it is enabled in preferences.
 */
package com.wellatra.xcrm.request.interceptors

import android.os.Build
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.rxnetwork.pojo.Application
import com.wellatra.library.groups.rxnetwork.pojo.SystemParam
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.request.pojo.CRMSession
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Header 拦截器
 *           X-Freeker-Session
 *                               token
 *                               accountId
 *                               pid
 *                               userWid
 *            X-Freeker-System
 *                               appIdentifier  (applicationId)
 *                               application    (ANDROID)
 *                               appVersion     (versionName)
 *                               pageName       (当前页面)
 *                               systemVersion  (Build.VERSION.RELEASE)
 *                               hardware       (Build.DEVICE:Build.MODEL)
 *                               deviceId       (DeviceIdUtil)
 *            X-Freeker-Ticket      (ticket)
 *            X-Freeker-RandStr     (randstr)
 */
class HeaderInterceptor : Interceptor {

    /**
     * Resolved on first use in intercept; if DubboAdapter returns null it stays null and is
     * retried on the next request, and meanwhile the token and session values are left out or
     * empty.
     */
    private var iLoginInfo: ILoginInfo? = null
    private var iMainApi: IMainApi? = null
    private var iWebComponent: IWebComponent? = null
    /**
     * Only touched in debug builds, because isDebugEnvSubEnable short-circuits before reading it
     * and getDebugEnvSub runs only after that check passes.
     */
    private val sp by lazy {
        BaseSP("com.wellatra.networkLibrary.fragment.DebugDynamicHostFragment", ApplicationWrapper.aInstance.application)
    }


    override fun intercept(chain: Interceptor.Chain): Response {

        if (iLoginInfo == null)
            iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

        if (iMainApi == null)
            iMainApi = DubboAdapter.get(IMainApi::class.java)

        if (iWebComponent == null)
            iWebComponent = DubboAdapter.get(IWebComponent::class.java)

        var request: Request
        var builder: Request.Builder
        // header() replaces any AppRequest header already on the request, while the addHeader
        // calls append, so a header already present is sent twice; a missing main service yields
        // empty channel values rather than skipped headers.
        builder = chain.request().newBuilder()
            .header("X-Freeker-AppRequest", "1")// AndroidApp 请求标识
            .addHeader("X-Freeker-AppChannel", iMainApi?.getChannel() ?: "")// AndroidApp 渠道
            .addHeader("X-Freeker-AppSubChannel", iMainApi?.getSubChannel() ?: "")// AndroidApp 子渠道
            .addHeader("X-Freeker-Client", "1")
        // In plugin mode X-Freeker-Version takes PluginUtil's version and AppUtils' version goes
        // in a separate plugin header; otherwise X-Freeker-Version holds AppUtils' version alone.
        if (PluginUtil.isPluginMode()) {
            builder.addHeader(
                "X-Freeker-Version",
                PluginUtil.getAppVersionName() ?: ""
            )// appVersion (必填) 当前版本
            builder.addHeader(
                "X-Freeker-CallCenter-Plugin-Version",
                AppUtils.getVersionName()
            )// appVersion (非必填)
        } else {
            builder.addHeader("X-Freeker-Version", AppUtils.getVersionName())// (必填)当前版本
        }
        // Sent only when a token exists, so requests made without login info carry no token
        // header.
        iLoginInfo?.loginInfo?.token?.let {
            builder.addHeader("X-Freeker-Token", it)// 登录 Token
        }


        val url = chain.request().url
        // The ticket is looked up by the full URL string, query included; when one is found both
        // headers are sent, with empty strings for null fields.
        val captchaTicketInfo = iWebComponent?.getCaptchaTicket(url.toString())

        captchaTicketInfo?.let {
            builder.addHeader("X-Freeker-Ticket", it.ticket ?: "")// (可空)验证码签名ticket
            builder.addHeader("X-Freeker-RandStr", it.randstr ?: "")// (可空)验证码签名randstr
        }

        // (可空)Session
        val session = CRMSession()
        // The per-field headers, deviceId included, are added only when login info exists; the
        // session JSON below is sent either way, as an empty CRMSession when there is no login
        // info.
        var info = iLoginInfo?.loginInfo
        info?.let {
            session.token = it.token
            session.accountId = it.accountId
            session.pid = it.pid
            session.userWid = it.userWid
            builder.addHeader("wellatra-pid", it.pid?.toString() ?: "")
            builder.addHeader("pid", it.pid?.toString() ?: "")
            builder.addHeader("wid", it.userWid?.toString() ?: "")
            builder.addHeader("deviceId", DeviceIdUtil.get())
            builder.addHeader("accountId", it.accountId?.toString() ?: "")
        }

        builder.addHeader("X-Freeker-Session", WJSON.toJSONString(session))

        // (必填)System
        val system = SystemParam()
        system.appIdentifier = ApplicationWrapper.aInstance.application.packageName//applicationId 应用包名（此组件包名）
        system.application = Application.ANDROID//应用端
        system.appVersion = if (PluginUtil.isPluginMode()) { //versionName 当前版本
            PluginUtil.getAppVersionName()
        } else {
            AppUtils.getVersionName()
        }
        // Any Throwable while finding the top activity gives an empty page name, so this lookup
        // cannot fail the request.
        system.pageName = try {
            ApplicationWrapper.aInstance.commonActivityLifecycle.getTopActivity()?.javaClass?.simpleName
                ?: ""
        } catch (throwable: Throwable) {
            ""
        }//当前页面
        system.systemVersion = Build.VERSION.RELEASE//操作系统版本
        system.hardware = "${Build.DEVICE}:${Build.MODEL}"//硬件版本
        system.deviceId = DeviceIdUtil.get()//设备id
        builder.addHeader("X-Freeker-System", WJSON.toJSONString(system))


        // debug环境环境标记添加
        if (isDebugEnvSubEnable()) {
            builder.addHeader("wellatra-sub-env-label", getDebugEnvSub())
        }

        request = builder.build()

        return chain.proceed(request)
    }

    /**
     * True only when the debug flag is on and the stored boolean is true; in release builds the
     * preferences are never read.
     */
    private fun isDebugEnvSubEnable(): Boolean {
        return if (L.isIsDebug()) {
            sp.getBoolean("debug-env-sub-enable")
        } else {
            false
        }
    }

    /**
     * A missing stored label is sent as an empty header value.
     */
    private fun getDebugEnvSub(): String {
        return sp.getString("debug-env-sub") ?: ""
    }


}
