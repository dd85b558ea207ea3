/*
 * Declares a web-layer contract that takes views and activities as Any?, so callers need no web
 * types. Route paths come back asynchronously through the nested IWebRouteCallback rather than as
 * a return value. Captcha tickets are cached, read and removed by string key.
 */
package com.wellatra.xcrm.dubbo.modules.web

import com.wellatra.xcrm.model.CaptchaTicketInfo

interface IWebComponent {
    fun initWebServer()
    fun putWebData(key: String, value: Any?)
    //可能有Web:Ui或者未加载,直接用Any类型接收避免异常
    fun callJSWebEvent(webView: Any?, eventName: String, param: Any? = null)
    //可能有Web:Ui或者未加载,直接用Any类型接收避免异常
    fun getCurrLoadUrlByWebAc(ac: Any?): String?
    //可能有Web:Ui或者未加载,直接用Any类型接收避免异常
    fun getCurrRoutePathByWebAc(ac: Any?, callback: IWebRouteCallback)
    /**
     * The nullable map lets an implementation return no sizes at all, so callers must handle null.
     */
    fun getCacheSize(webview: Any?): Map<String, Int>?
    fun clearCache()
    fun cacheCaptchaTicket(key: String, value: CaptchaTicketInfo)
    fun removeCaptchaTicket(key: String)
    fun getCaptchaTicket(key: String): CaptchaTicketInfo?
    fun getPrivacyPolicyUrl(scene: String = "0"): String
    /**
     * Like getPrivacyPolicyUrl, scene is "0" when the caller omits it.
     */
    fun getUserAgreementUrl(scene: String = "0"): String
    fun initWebViewSDk()
    fun checkModule(moduleName: String)
    fun webRouteReStrict(routePath: String?)
    fun showCaptchaDialog(url: String, captchaSuccessCallback: (() -> Unit)?)
    fun initThor()
    /**
     * 预加载HomeTab的WebView和加载H5
     */
    fun preInitHomeWebView(parent: Any? = null)

    val tabHomeUrl: String?

    interface IWebRouteCallback {
        // Receives the resolved route path, which may itself be null.
        fun onRoutePath(path: String?)
    }
}
