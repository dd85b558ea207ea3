/*
 * Sends a bridge call the way a page's script does and follows it to its answer. EchoAction is
 * registered on a route, and the call is built as the SDK's scheme and host plus that route, with
 * the JSON request in a param query. The web view's client intercepts that URL, hands the request
 * to the action, and the action answers through callBackJs. The test then unwraps the evaluated
 * javascript to check the key, the code and the echoed data. The common test app and a saved login
 * must be in place before the call.
 */
package com.wellatra.library.groups.webviewsdk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Type
import java.net.URLEncoder

/** A page action answering with what the page sent, as the native-* actions of the app do. */
class EchoAction : BaseWebAction<Map<String, Any?>>() {
    /**
     * Reads text from the request's data map. If data or text is missing, the echo is null.
     */
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        callBackJs(data = mapOf("echo" to webBaseObject?.data?.get("text")))
    }

    /**
     * The type the request JSON is parsed into, so data arrives as a Map.
     */
    override fun getType(): Type = object : WTypeReference<WebBaseObject<Map<String, Any?>>>() {}.type
}

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {

    @Test
    fun nativeCallOfAPageReachesItsActionAndTheAnswerReachesThePage() {
        CommonTestApp.init()
        // a signed-in user, so the app's login check lets the call through
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "t" })
        // The route is the path that follows the host in the intercepted URL.
        WRouter.getInstance().registerRouteAction("/native-test-echo", EchoAction::class.java)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = OWebView(page)

        // what the page's mapi script navigates to for mapi.call("native-test-echo", {text: "hi"}, "onEcho")
        val param = """{"key":"k1","jsCallBack":"onEcho","jsObjName":"mapi","data":{"text":"hi"}}"""
        val sdk = WebViewSdk.getInstance()
        // The JSON is URL-encoded so that its quotes and braces survive as a single param value.
        val url = sdk.scheme + sdk.host + "/native-test-echo?param=" + URLEncoder.encode(param, "UTF-8")
        // true means the client took the URL as a bridge call instead of loading it as a page.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url))

        val script = shadowOf(web).lastEvaluatedJavascript
        // The answer calls the request's jsCallBack on its jsObjName object, guarded by a check
        // that window.mapi exists.
        val call = "javascript:window.mapi && window.mapi.onEcho("
        assertTrue(script, script.startsWith(call) && script.endsWith(")"))
        // Cuts off the call prefix and the closing parenthesis, leaving the JSON argument.
        val answer = WJSON.parseWJSONObject(script.substring(call.length, script.length - 1))
        assertEquals("k1", answer.getString("key"))
        // The answer is nested: the outer object holds the key, and its data holds the code plus
        // the action's own data.
        assertEquals(0, answer.getJSONObject("data").getIntValue("code"))
        assertEquals("hi", answer.getJSONObject("data").getJSONObject("data").getString("echo"))
    }
}
