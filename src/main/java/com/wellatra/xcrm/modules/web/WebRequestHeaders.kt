package com.wellatra.xcrm.modules.web

import com.wellatra.library.groups.webviewsdk.WebViewSdk

/**
 * WebViewSdk 发起的请求（如H5上传）带的请求头，每次取当前登录状态
 */
class WebRequestHeaders : WebViewSdk.RequestHeaderInterface {
    override fun getHeaders(): Map<String, String> = HeaderMapUtil.get()
}
