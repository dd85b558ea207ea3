/*
 * Drives the app's JavaScript bridge from a test the way a page would. call or send builds the
 * bridge URL and offers it to the web view client installed on the view. The view catches each
 * answer the bridge would run as script and keeps it in scripts instead of running it. answers and
 * keys then read those answers back in arrival order, so a test makes its calls first and reads
 * afterwards, often while waiting for answers that come from other threads.
 */
package com.wellatra.library.groups.webviewsdk

import android.content.Context
import android.webkit.ValueCallback
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

/** A page in a web view of [host] that calls the app's `native-*` actions through its bridge; the answers it is handed are kept. */
class BridgePage(host: Context) {

    /** The answers the page's script is handed, in order (some from the app's background threads). */
    val scripts = CopyOnWriteArrayList<String>()

    val view: OWebView = object : OWebView(host) {
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            scripts += script
        }
    }

    /** What the page's mapi script in [through] navigates to for a call of [action] with [data] (none when null); whether the bridge took it. */
    fun call(action: String, data: String?, through: OWebView = view): Boolean {
        // The key is the count of answers handed so far, so the first call gets "k0". With data
        // {"a":1} the param ends with ,"data":{"a":1}}, and without data it closes right after
        // "mapi".
        val param = """{"key":"k${scripts.size}","jsCallBack":"onNative","jsObjName":"mapi"""" +
                (if (data == null) "" else ""","data":$data""") + "}"
        return send(action, param, through)
    }

    /** What the page's script in [through] navigates to for a call of [action] with its whole [param]; whether the bridge took it. */
    fun send(action: String, param: String, through: OWebView = view): Boolean {
        val sdk = WebViewSdk.getInstance()
        val url = sdk.scheme + sdk.host + "/" + action + "?param=" + URLEncoder.encode(param, "UTF-8")
        // The client read through the Robolectric shadow is the one installed on the view, and its
        // verdict on the URL is what callers get back.
        return shadowOf(through).webViewClient.shouldOverrideUrlLoading(through, url)
    }

    /**
     * Each script has the form onNative(<json>); cutting off the call wrapper leaves the JSON
     * object whose key and data the readers pick.
     */
    private fun reply(script: String) = WJSON.parseWJSONObject(script.substringAfter("onNative(").removeSuffix(")"))

    /** The answers handed to the page: each one's {code, message, data}. */
    fun answers(): List<JSONObject> = scripts.map { reply(it).getJSONObject("data") }

    /** The keys of the calls the answers go back to, in order. */
    fun keys(): List<String> = scripts.map { reply(it).getString("key") }
}
