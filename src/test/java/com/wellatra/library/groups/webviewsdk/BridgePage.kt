package com.wellatra.library.groups.webviewsdk

import android.content.Context
import android.webkit.ValueCallback
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** A page in a web view of [host] that calls the app's `native-*` actions through its bridge; the answers it is handed are kept. */
class BridgePage(host: Context) {

    /** The answers the page's script is handed, in order. */
    val scripts = ArrayList<String>()

    val view: OWebView = object : OWebView(host) {
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            scripts += script
        }
    }

    /** What the page's mapi script in [through] navigates to for a call of [action] with [data] (none when null). */
    fun call(action: String, data: String?, through: OWebView = view) {
        val param = """{"key":"k${scripts.size}","jsCallBack":"onNative","jsObjName":"mapi"""" +
                (if (data == null) "" else ""","data":$data""") + "}"
        val sdk = WebViewSdk.getInstance()
        val url = sdk.scheme + sdk.host + "/" + action + "?param=" + URLEncoder.encode(param, "UTF-8")
        shadowOf(through).webViewClient.shouldOverrideUrlLoading(through, url)
    }

    /** The answers handed to the page: each one's {code, message, data}. */
    fun answers(): List<JSONObject> = scripts.map {
        WJSON.parseWJSONObject(it.substringAfter("onNative(").removeSuffix(")")).getJSONObject("data")
    }
}
