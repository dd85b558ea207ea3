/*
 * Chrome client that, on every progress update, first hands the WebView to the optional
 * ICrashReport service for script monitoring, then lets the base client handle the progress.
 */
package com.wellatra.xcrm.modules.web.tab

import android.webkit.WebView

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.iwebview.OWebChromeClient
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport

class TabWebChromeClient(webView: OWebView) : OWebChromeClient(webView) {
    private var iCrashReport: ICrashReport? = DubboAdapter.get(ICrashReport::class.java)

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        iCrashReport?.setJavascriptMonitor(view)
        super.onProgressChanged(view, newProgress)
    }
}
