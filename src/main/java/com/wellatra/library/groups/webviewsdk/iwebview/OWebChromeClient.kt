/*
 * Sends web page console output to the SDK log, with source, line number and the current URL of
 * the attached OWebView.
 */
package com.wellatra.library.groups.webviewsdk.iwebview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.view.OWebView

open class OWebChromeClient : WebChromeClient {

    protected var webView: OWebView? = null

    /**
     * With this constructor webView stays null, so logged lines end in "url:null".
     */
    constructor() {}

    constructor(webView: OWebView?) {
        this.webView = webView
    }

    /**
     * Older console callback with a separate message, line and source. It is logged in the same
     * shape as the ConsoleMessage variant below.
     */
    override  fun onConsoleMessage(
            message: String?,
            lineNumber: Int,
            sourceID: String?
    ) {
        WebViewSdk.getInstance().log2(message + '(' + sourceID + ':' + lineNumber + ") url:" + webView?.url, true)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        WebViewSdk.getInstance().log2(
                "["
                        + consoleMessage?.messageLevel()
                        + "]\u00a0"
                        + consoleMessage?.message()
                        + '('.toString()
                        + consoleMessage?.sourceId()
                        + ':'.toString()
                        + consoleMessage?.lineNumber()
                        + ") url:" + webView?.url,
                true
        )
        // Returning false lets WebChromeClient's default console handling run as well.
        return false
    }
}
