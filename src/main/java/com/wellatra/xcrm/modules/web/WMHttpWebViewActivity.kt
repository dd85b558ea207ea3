package com.wellatra.xcrm.modules.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.xcrm.common.route.RouteParamUtil

/**
 * Http网页（/webhttp/index）：在系统 WebView 里打开外部网页（协议、通话记录详情、链接字段等）。
 * extra "url" 为网址，"title" 为标题（或路由 param 里的 url、title）；没有标题时显示网页自己的标题。
 */
class WMHttpWebViewActivity : AppCompatActivity() {

    private lateinit var webview: WebView
    private lateinit var titleTxtView: TextView
    private var fixedTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_activity_http_webview)
        StatusBarUtil.setTranslucent(this, 0)
        StatusBarUtil.setLightMode(this)
        webview = findViewById(R.id.webview)
        titleTxtView = findViewById(R.id.titleTxtView)
        findViewById<android.view.View>(R.id.backBtn).setOnClickListener { finish() }

        val param = RouteParamUtil.parseWJSONObject(intent.getStringExtra("param"))
        fixedTitle = intent.getStringExtra("title") ?: param?.getString("title")
        titleTxtView.text = fixedTitle ?: ""
        initWebviewSetting()
        val url = intent.getStringExtra("url") ?: param?.getString("url")
        if (!url.isNullOrEmpty()) {
            webview.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(webview, url)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebviewSetting() {
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        webview.webViewClient = object : WebViewClient() {
            // http(s) 链接留在本页打开，其它协议交给系统
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url)
                    SensorsDataAutoTrackHelper.loadUrl2(view, url)
                    return true
                }
                if (url != null) {
                    try {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                return false
            }
        }
        webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (fixedTitle.isNullOrEmpty()) {
                    titleTxtView.text = title ?: ""
                }
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        webview.destroy()
        super.onDestroy()
    }
}
