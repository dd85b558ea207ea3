/*
 * Navigates to a route requested by the web page through WRouter. Routes under "/h5/" whose
 * "param" query value is JSON with a non-empty routeUUID are opened for a result, with a request
 * code and an activity listener attached. When the opened page returns RESULT_CODE_SET_DATA, its
 * "webData" extra is forwarded to this page as the "web.wrouter.forward" event. All other routes
 * are opened with no request code and no listener.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.webviewsdk.enity.Router
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener

import java.lang.reflect.Type

class JumpAction:BaseWebAction<Router>() {

    /**
     * Request code given to WRouter and checked again in onActivityResult, so both places must
     * read this same field.
     */
    private var WEB_REQUEST_CODE = 618
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val data = (webBaseObject?.data )?: return
        if (data.route.isNullOrEmpty()) return
        // -1 with a null listener means a plain navigation that expects no result.
        var actionId = -1
        var iActivityEventListener : IActivityEventListener? = null
        if (data.route.startsWith("/h5/")) {
            // A failure to parse the route or the param JSON is logged and treated as absent,
            // which falls back to plain navigation.
            val router = try {
                Uri.parse(data.route).getQueryParameter("param")
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (!router.isNullOrEmpty()) {
                val uuid =
                    try {
                        WJSON.parseWJSONObject(router)?.getString("routeUUID")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                if (!uuid.isNullOrEmpty()) {
                    actionId = WEB_REQUEST_CODE
                    iActivityEventListener = object :IActivityEventListener{
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            // Any other request code or result code is ignored, so a page that
                            // closes without setting data sends no event.
                            if (requestCode == WEB_REQUEST_CODE && resultCode == WebViewMethodController.RESULT_CODE_SET_DATA) {
                                val webData = data?.getStringExtra("webData")
                                var param: WJSONObject? = null
                                // Missing or unparsable webData still sends the forward event,
                                // with a null parameter.
                                if (!webData.isNullOrEmpty()) {
                                    param = try {
                                        WJSON.parseWJSONObject(webData)
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                        null
                                    }
                                }
                                webViewMethodController?.callWebEvent("web.wrouter.forward", param)
                            }
                        }
                    }
                }
            }
        }

        // 0 disables the transition animation, -1 keeps the default one
        val anim = if (data.anim == false) 0 else -1
        // The same anim value is used for enter and exit, and a null anim keeps the default
        // transition.
        WRouter.instance.build(data.route).withRequestCode(actionId)
            .withActivityEventListener(iActivityEventListener)
            .withTransition(anim, anim)
            .navigation()
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<Router>>() {}.type
    }
}
