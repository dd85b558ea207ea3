package com.wellatra.library.groups.preview.ui

import android.webkit.WebViewClient

/**
 * 预览页的 WebViewClient: 有了它, 在线预览页里的跳转留在本页的 WebView 中, 不交给外部浏览器
 */
internal class WebViewClientImpl : WebViewClient()
