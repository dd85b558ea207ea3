/*
 * Implements the IWebComponent service that sets up the WebView SDK, the local web server and the
 * Thor module downloader, and exposes helpers for web pages. initWebServer sets the server's log
 * listener and subscribes initWebViewSDk to WebServerBindEvent before starting the server.
 * initWebViewSDk builds localIpPrefix from the server port, so the URL getters below return full
 * local URLs only after it has run. initThor queues module downloads; each finished .zip posts a
 * WebThorEvent, and completion starts the server's HTML cache manager. Captcha tickets live in a
 * companion map shared by every instance, and the remaining methods forward to the SDK or inspect
 * the top WMWebViewActivity.
 */
package com.wellatra.xcrm.modules.web

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.web.library.groups.thor.core.ThorSdk
import com.web.library.groups.thor.enity.FileInfo
import com.web.library.groups.webserver.WebServer
import com.web.library.groups.webserver.event.WebServerBindEvent
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult
import com.wellatra.library.groups.rxnetwork.exception.RxNetworkSocketTimeoutException
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.webviewsdk.iwebview.IWebViewClient
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.event.CallSuccessEvent
import com.wellatra.xcrm.common.event.LoginResultEvent
import com.wellatra.xcrm.common.event.TransformResultEvent
import com.wellatra.xcrm.common.event.WebProcessForwardEvent
import com.wellatra.xcrm.common.event.WebThorEvent
import com.wellatra.xcrm.common.util.ErrorReportUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.CaptchaTicketInfo
import com.wellatra.xcrm.modules.web.dialog.CaptchaDialog
import com.wellatra.xcrm.request.NetworkClientManager
import java.io.File

class WebComponent : IWebComponent {

    /**
     * Used only by initThor to keep the one-time cache-clear flag.
     */
    private val sp: BaseSP by lazy { BaseSP() }

    /**
     * Every use goes through a safe call, so when the service is missing, crash reporting and the
     * JS monitor are skipped without error.
     */
    private var iCrashReport: ICrashReport? = DubboAdapter.get(ICrashReport::class.java)

    /**
     * Source of the pid, wid and accountId headers for Thor; when null, those headers are not
     * added.
     */
    private var iLoginInfo : ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)

    companion object {
        private var homeWebView : OWebView? = null
        // Held in the companion, so tickets stored through one instance are visible to all of
        // them; a second put with the same key replaces the earlier ticket.
        private val cacheCaptchaMap = HashMap<String, CaptchaTicketInfo>()
    }

    /**
     * Reads WebServer's port into localIpPrefix, so the server should have its port before this
     * runs; the last step hands the shared network client to the SDK.
     */
    override fun initWebViewSDk() {
        WebViewSdk.getInstance().init(ApplicationWrapper.aInstance.application, isDebugMode());//isDebug:是否打开调试模式
        WebViewSdk.getInstance().setSaveRestoreStateEnable(false);

        // newBuilder copies the SDK's current OkHttp settings, so this only turns on retry after
        // connection failures and keeps the rest.
        WebViewSdk.getInstance().okHttpClient = WebViewSdk.getInstance().okHttpClient
            .newBuilder().retryOnConnectionFailure(true).build()

        WebViewSdk.getInstance().localIpPrefix = "http://localhost:${WebServer.getInstance().port}";
        WebViewSdk.getInstance().setRequestHeadersListener(WebRequestHeaders())
        WebViewSdk.getInstance().setGlobalWebViewClient(object : IWebViewClient() {
            override fun pageStarted(view: WebView, url: String?, favicon: Bitmap?) {

            }

            override fun pageFinished(view: WebView, url: String?) {
                // Attaches the crash reporter's JavaScript monitor again after every page load,
                // because each new page starts without it.
                iCrashReport?.setJavascriptMonitor(view)
            }

            override fun needOverrideUrlLoading(view: WebView, url: String?): Boolean {
                //路由劫持等可返回true
                //这里如果需要使用dubbo的跳转，需要返回true
                return true
            }
        })
        WebViewSdk.getInstance()
            .setCompatibleKeyboardListener(object : WebViewSdk.ICompatibleKeyboardListener {
                override fun compatibleKeyboard(url: String?): Boolean {
                    // Keyboard compatibility is on only for URLs containing "/salespush/"; a null
                    // URL turns it off.
                    return if (url != null) url.contains("/salespush/") else false
                }
            })
        WebViewSdk.getInstance()
            .setWebActivityLifecycle(object : WebViewSdk.SimpleWebActivityLifecycle() {
            // For each web activity created, four bus events are forwarded to that page as named
            // JS events. The subscriptions are tied to the activity when it is a LifecycleOwner,
            // and null is passed otherwise. Each handler catches all errors, so a failing page
            // call does not reach the bus.
            override fun onCreate(ac: Activity, webView: OWebView) {
                RxBus.registerCommonBindLifecycle(
                    LoginResultEvent::class.java, ac as? LifecycleOwner
                ) { loginResultEvent ->
                    try {
                        // The page receives {"result": <login result>}.
                        val loginResultEventJS: MutableMap<String, Any?> = HashMap()
                        loginResultEventJS["result"] = loginResultEvent.result
                        webView.callWebEvent("login.result", loginResultEventJS)
                    } catch (e: Throwable) {
                    }
                }
                RxBus.registerCommonBindLifecycle(
                    TransformResultEvent::class.java, ac as? LifecycleOwner
                ) { transformInfoEvent ->
                    try {
                        val transformResultEventJS: MutableMap<String, Any?> = HashMap()
                        // The transform event's option is sent under the "result" key, not under
                        // "option".
                        transformResultEventJS["result"] = transformInfoEvent.option
                        webView.callWebEvent(
                            "socket.transform.result.show", transformResultEventJS
                        )
                    } catch (e: Throwable) {
                    }
                }
                RxBus.registerCommonBindLifecycle(CallSuccessEvent::class.java, ac as? LifecycleOwner)
                { callSuccessEvent ->
                    try {
                        // The map is empty, so the page gets only the event name
                        // "callcenter.dial.willstart".
                        val callSuccessEventJson: MutableMap<String, Any?> = HashMap()
                        webView.callWebEvent("callcenter.dial.willstart", callSuccessEventJson)
                    } catch (e: Throwable) {
                    }
                }
                RxBus.registerCommonBindLifecycle(WebProcessForwardEvent::class.java, ac as? LifecycleOwner)
                { transformOptionEvent ->
                    try {
                        // The option is passed as-is, with no wrapping map.
                        webView.callWebEvent("web.process.forward",transformOptionEvent.option)
                    } catch (e: Throwable) {
                    }
                }
            }
        })
        // Only messages the SDK marks as debug reach the remote log; all others are dropped.
        WebViewSdk.getInstance().setLogListener { s, isDebug ->
            if (isDebug){
                RemoteLogWrapper.logI("WebViewSDK", s.toString())
            }

        }
        WebViewSdk.getInstance().setAjaxInterceptor(object : WebViewSdk.SimpleAjaxInterceptor() {
            // The SDK's default handling runs first, then every ajax response is checked for
            // business error codes.
            override fun onResponseInterceptor(result: WResult<String>) {
                super.onResponseInterceptor(result)
                analyseAjaxResponse(result)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // Only socket timeouts that carry a request are reported. They get a made-up
                // response with errcode -1, so they go through the same report path as business
                // errors.
                if (t is RxNetworkSocketTimeoutException){
                    t.request?.let {
                            val errResponse  = BaseResponse<Any>().apply {
                                errcode = -1
                                errmsg = "接口超时"
                            }
                        ErrorReportUtil.doErrorReport(it, errResponse)
                    }
                }
            }
        })
        initRxClient()
    }


    private fun isDebugMode(): Boolean {
       return L.isIsDebug()
    }


    /**
     * Web-page requests made through the SDK's common client use the same network client as the
     * native requests.
     */
    private fun initRxClient() {
        WebViewSdk.getInstance().createCommonClient(
            NetworkClientManager.getInstance().networkClient
        )
    }

    /**
     * Returns without reporting when the request or response is missing, when the response is not
     * marked successful, when the body is null, or when parsing throws. It reports only a parsed
     * BaseResponse with a non-zero errcode. For example, body {"errcode":0} does nothing, while
     * {"errcode":1001} is reported with its request.
     */
    private fun analyseAjaxResponse(wResult: WResult<String>?) {
        try {
            if (wResult?.request == null) {
                return
            }
            if (wResult.response() == null) {
                return
            }
            if (wResult.response()
                    .isSuccessful
            ) {
                val repStr = wResult.response().body() ?: return
                val response = WJSON.parseObject<BaseResponse<*>>(repStr,
                    object : WTypeReference<BaseResponse<Any?>>() {}.type)
                // errcode is a Long, so it is compared with 0L.
                if (response != null && response.errcode != 0L) {
                    ErrorReportUtil.doErrorReport(wResult.request, response)
                }
            }
        } catch (e: Throwable) {
            return
        }
    }

    /**
     * The log listener is set before init() so that messages from server start-up are captured:
     * text goes to the remote log and throwables go to crash reporting. initWebViewSDk runs again
     * each time a WebServerBindEvent is posted, so the SDK settings and the port prefix are
     * rebuilt.
     */
    override fun initWebServer() {
        WebServer.logListener = object : WebServer.ILogListener{
            override fun log(msg: String?, e: Throwable?) {
                if (!msg.isNullOrEmpty()) {
                    RemoteLogWrapper.logI("WebServer",msg)
                }
                if (e != null){
                    iCrashReport?.postCatchedException(e);
                }
            }
        }
        RxBus.registerCommon(WebServerBindEvent::class.java) {
            initWebViewSDk()
        }
        WebServer.getInstance().init();
    }

    override fun initThor() {
        // The flag defaults to true and is stored as false before clearing, so the cache clear and
        // the deletion list run only once while the stored value lasts.
        if(sp.getBoolean("__clear_cache3__",true)){
            sp.store("__clear_cache3__", false)
            ThorSdk.getInstance().clearCache();
            for (moduleName in arrayListOf("safe", "treasure", "call", "client", "system-setting")) {
                ThorSdk.getInstance().addDeleteModuleNameList(moduleName)
            }
        }
        // Registers nine module names as priority modules with Thor.
        for (moduleName in arrayListOf(
                "libs",
                "safe",
                "common",
                "commonv2",
                "call",
                "treasure",
                "client",
                "approve",
                "system-setting"
            )
        ) {
            ThorSdk.getInstance().addPriorityModuleName(moduleName)
        }
        // Only the throwable is used; the message is ignored.
        ThorSdk.getInstance().setLogListener { msg, e -> run {
            e?.apply {
                iCrashReport?.postCatchedException(this);
            }
        } }

        // Built again each time the SDK calls this lambda, so a login after init is reflected; ids
        // that are null become empty strings. Unlike the init headers below, this one also adds
        // accountId.
        ThorSdk.getInstance().setRequestHeadersV2 {
            val requestHeaders: MutableMap<String, String> = HeaderMapUtil.get()
            iLoginInfo?.loginInfo?.apply {
                requestHeaders["pid"] = this.pid?.toString() ?: ""
                requestHeaders["wid"] = this.userWid?.toString() ?: ""
                requestHeaders["accountId"] = this.accountId?.toString() ?: ""
            }
            requestHeaders as Map<String, String>
        }

        // Passed to Thor empty.
        val thorIpMap: HashMap<String, Any> = HashMap()

        // Captured once at init time and holds only pid and wid, so it does not follow later login
        // changes.
        val thorheader = HeaderMapUtil.get()

        iLoginInfo?.loginInfo?.apply {
            thorheader["pid"] = this.pid?.toString() ?: ""
            thorheader["wid"] = this.userWid?.toString() ?: ""
        }

        WebViewSdk.getInstance().initThor(
            ApplicationWrapper.aInstance.application,
            thorheader,
            thorIpMap,
            isDebugMode(),
            isThorGrayMode(),
            object : ThorSdk.SimpleFilesDownloadListenerImpl() {
                override fun onDownloadEnd(fileInfo: FileInfo, done: Boolean) {
                    // "safe.zip" posts WebThorEvent("safe"); replace removes every ".zip", so
                    // "a.zip.zip" becomes "a". Names that do not end in .zip post nothing.
                    if (!fileInfo.fileName.isNullOrEmpty() && fileInfo.fileName.endsWith(".zip")){
                        var moduleName = fileInfo.fileName.replace(".zip","")
                        RxBus.getInstance().post(WebThorEvent(moduleName))
                    }
                }
                override fun onComplete() {
                    // The HTML cache manager starts only once Thor reports that all downloads are
                    // complete.
                    WebServer.getInstance().initHtmlCacheManager()
                }
            }
        )
    }


    /**
     * Anything that is not an OWebView, including null, gives null.
     */
    override fun getCacheSize(webview: Any?): MutableMap<String, Int>?{
        return if(webview != null && webview is OWebView){
            webview.cacheSize
        }else{
            null
        }
    }

    override fun clearCache() {
        ThorSdk.getInstance().clearCache()
    }

    override fun checkModule(moduleName: String) {
        ThorSdk.getInstance().checkModule(moduleName)
    }

    override fun putWebData(key: String, value: Any?) {
        WebViewSdk.getInstance().putWebData(key, value)
    }

    /**
     * Closes the top web activity when its URL already shows the target route, so the route is not
     * stacked twice. "/h5/client/detail" becomes "#/client/detail", which matches a loadUrl such
     * as ".../index.html#/client/detail?id=1". Routes without the "/h5/" prefix are ignored.
     */
    override fun webRouteReStrict(routePath: String?) {
        //不进行重复打开
        if (!routePath.isNullOrEmpty() && routePath.startsWith("/h5/")) {
            val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            if (topActivity is WMWebViewActivity) {
                val activity = topActivity as WMWebViewActivity
                val loadUrl: String? = (activity as? WMWebViewActivity)?.loadUrl
                if (!loadUrl.isNullOrEmpty()) {
                    var pageRoutePathName = "#" + routePath.replaceFirst("/h5", "")
                    if (loadUrl.contains(pageRoutePathName)) {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Scene "2" gives localIpPrefix +
     * "/system-setting/index.html#/system-setting/privacy-policy?scene=2".
     */
    override fun getPrivacyPolicyUrl(scene: String): String {
        return WebViewSdk.getInstance().localIpPrefix + "/system-setting/index.html#/system-setting/privacy-policy?scene=" + (scene ?: 0)
    }

    override fun getUserAgreementUrl(scene: String): String {
        return WebViewSdk.getInstance().localIpPrefix + "/system-setting/index.html#/system-setting/user-agreement?scene=" + (scene ?: 0)
    }

    override val tabHomeUrl: String? get() {
       return WebViewSdk.getInstance().localIpPrefix + "/tab/index.html#/tab/home"
    }

    override fun preInitHomeWebView(parent: Any?) {
    }

    /**
     * The dialog opens only when there is a top activity. The check for the "safe" module folder
     * runs either way and only logs when that folder is absent; any error from the check is
     * ignored.
     */
    override fun showCaptchaDialog(requestUrl: String, captchaSuccessListener: (() -> Unit)?){
        var context = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity;
        if (context != null){
            CaptchaDialog(context,requestUrl,captchaSuccessListener).show()
        }
        try {
            val folder = File(ThorSdk.getInstance().getDownloadPath(), "safe")
            if (!folder.exists()) {
                RemoteLogWrapper.logI("showCaptchaDialog",  folder.absolutePath + " not exists");
            }
        } catch (e: Throwable) {
        }
    }

    override fun cacheCaptchaTicket(
        key: String,
        value: CaptchaTicketInfo
    ) {
        cacheCaptchaMap[key] = value
    }

    override fun getCaptchaTicket(key: String): CaptchaTicketInfo? {
        return cacheCaptchaMap[key]
    }

    /**
     * Removing a key that is not present does nothing.
     */
    override fun removeCaptchaTicket(key: String) {
        if (cacheCaptchaMap.containsKey(key)){
            cacheCaptchaMap.remove(key)
        }
    }

    /**
     * The callback is invoked only for a WMWebViewActivity; for any other value it is never
     * called.
     */
    override fun getCurrRoutePathByWebAc(ac: Any?, callback: IWebComponent.IWebRouteCallback) {
        //当前页面的路由
        if (ac is WMWebViewActivity){
            ac.getCurrRoutePath { routePath: String? ->
                callback?.onRoutePath(routePath)
            }
        }
    }

    /**
     * Values that are not an OWebView are ignored with no error.
     */
    override fun callJSWebEvent(webView: Any?, eventName: String, param: Any?) {
        if (webView != null && webView is OWebView){
            webView.callWebEvent(eventName, param)
        }
    }

    /**
     * Turns the hash route of the current web page into "path?param={...}". For
     * "...#/a/b/%7B%22id%22:1%7D", the braces are decoded to "/a/b/{%22id%22:1}", the trailing
     * slash before "{" is dropped, and the result is "/a/b?param={%22id%22:1}". A non-web activity
     * or a blank URL gives "".
     */
    override fun getCurrLoadUrlByWebAc(ac: Any?): String?  {
        var resultPath = ""
        //当前页面的路由
        if (ac is WMWebViewActivity){
            val loadUrl: String? = (ac as? WMWebViewActivity)?.loadUrl ?: ""
            if (loadUrl.isNullOrBlank()){
                return resultPath
            }
            try {
                // If there is no "#", substringAfter returns the whole URL, which is then treated
                // as the path.
                var path =  loadUrl!!.substringAfter("#");
                if (path.contains("%7B") && path.endsWith("%7D")){
                    path = path.replaceFirst("%7B", "{")
                        .substringBeforeLast("%7D") + "}"
                }
                // The second argument makes this empty when there is no "{", so such paths get no
                // param part.
                var afterParamPath = path.substringAfter("{", "");//主要分为path
                var mbeforePathData =  path.substringBefore("{") //静态地址；
                if (mbeforePathData.endsWith("/")){
                    mbeforePathData = mbeforePathData.substring(0, mbeforePathData.length -1 )
                }
                resultPath = mbeforePathData;
                if (!afterParamPath.isNullOrBlank()){
                    resultPath =    mbeforePathData + "?param=" + "{" + afterParamPath;
                }
            }catch (e: Throwable){
                e.printStackTrace()
                return resultPath
            }
        }
        return resultPath
    }

    /**
     * Always false, so Thor is initialised outside gray mode.
     */
    private fun isThorGrayMode(): Boolean {
        return false
    }

    private fun isThorMode(): Boolean {
        return true
    }

}
