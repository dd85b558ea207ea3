/*
 * Base for router actions that answer a web page. doAction reads the JSON under "param" and the
 * controller under "webViewMethodController" from extMap. It parses the JSON into a WebBaseObject
 * using getType, stores it and runs the subclass's doActionInternal. After that, callBackJs can
 * reply through the stored controller.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter.base

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.controler.IWebViewMethodController
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.enity.resp.BaseWebResp
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 客户端主动调用JS
 */
abstract class BaseWebAction<T> : IWRouterAction {
    @JvmField
    protected var webBaseObject: WebBaseObject<T>? = null
    protected fun getWebBaseObject(): WebBaseObject<T>? = webBaseObject
    protected var webViewMethodController: IWebViewMethodController? = null

    /**
     * The controller is replaced on every call. This happens even when a null context, or a
     * missing, empty or unparsable "param", makes the action return before doActionInternal.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String,Any>) {
        val paramJsonStr: String? = extMap["param"] as? String;
        webViewMethodController = extMap.get("webViewMethodController") as? IWebViewMethodController?

        if (context == null || paramJsonStr.isNullOrEmpty()) {
            return
        }
        val baseObject: WebBaseObject<T> = WJSON.parseObject(paramJsonStr!!, getType()) ?: return
        webBaseObject = baseObject
        doActionInternal(context, bundle, extMap )
    }

    /**
     * 回调给js端
     * code错误码code 非0为异常
     * */
    protected fun callBackJs(
        code: Int = 0,
        message: String? = null,
        data: Any? = null
    ) {
        // Replies are dropped until a request has been parsed, and also when no controller was
        // supplied.
        webBaseObject ?: return

        val baseResp = BaseWebResp<Any>();
        baseResp.code = code;
        baseResp.message = message;
        baseResp.data = data;

        webViewMethodController?.callBackJs(webBaseObject, baseResp )
    }

    abstract fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String,Any>
    )

    /**
     * Subclasses override this to parse into a concrete payload type; the default yields
     * WebBaseObject<Any?>.
     */
    open fun getType(): Type {
        return object : WTypeReference<WebBaseObject<Any?>>() {}.type
    }
}
