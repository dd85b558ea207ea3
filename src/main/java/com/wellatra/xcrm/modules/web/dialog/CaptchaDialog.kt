/*
 * Shows a full-screen dialog that loads a captcha page from the local web server, passing the URL
 * under verification as a query parameter of the page's hash route. onCreate sets the layout,
 * loads the page and then subscribes to CaptchaDialogDismissEvent on RxBus. The first such event
 * ends the subscription, dismisses the dialog and runs the success listener. Back presses and
 * outside touches are disabled, so that event is the only path in this code that closes the
 * dialog.
 */
package com.wellatra.xcrm.modules.web.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.xcrm.common.event.CaptchaDialogDismissEvent

import io.reactivex.disposables.Disposable

/**
 * @description: 验证码对话框
 */
internal class CaptchaDialog(
        context: Context,
        private var requestUrl: String,
        private var captchaSuccessListener: (() -> Unit)?
) : Dialog(context, R.style.uis_full_screen_dialog) {
    /**
     * Set by registerRxBusEvent and cleared inside its own handler, so the subscription serves a
     * single event.
     */
    private var dismissEventDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.web.R.layout.dialog_captcha)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initWebview()

        registerRxBusEvent()
    }

    private fun initWebview() {
        // requestUrl is encoded before being appended into the hash route, so any '&' or '#'
        // inside it stays part of the url parameter.
        val url = WebViewSdk.getInstance().localIpPrefix + "/safe/index.html#/safe/captcha?url=${Uri.encode(requestUrl)}"
        val webView = findViewById<OWebView>(com.wellatra.xcrm.modules.web.R.id.webview)
        webView.loadUrl(url)
        SensorsDataAutoTrackHelper.loadUrl2(webView,url)
    }

    /**
     * 注册事件
     * 收到关闭事件后注销监听、关闭对话框并回调验证成功
     */
    private fun registerRxBusEvent() {
        dismissEventDisposable = RxBus.registerCommon(CaptchaDialogDismissEvent::class.java) {
            // Disposing before dismissing ends the subscription even if dismiss throws.
            dismissEventDisposable?.dispose()
            dismissEventDisposable = null
            // Exceptions from dismiss or the listener are swallowed; if dismiss throws, the
            // listener is not called.
            try {
                dismiss()
                captchaSuccessListener?.invoke()
            } catch (e: Exception) {
            }
        }
    }
}
