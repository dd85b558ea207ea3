/*
 * Records in memory everything a bridge action does to the page's controller, so tests can assert
 * on it. call builds the JSON a page would send and hands it, together with this object, to the
 * action's doAction. Each answer the action sends back through callBackJs lands in answers, and
 * scripts and size collect the other two outward calls. The remaining interface methods do nothing
 * or return null.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import com.wellatra.library.groups.webviewsdk.controler.IWebViewMethodController
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.enity.resp.BaseWebResp
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import org.robolectric.RuntimeEnvironment

/**
 * The page side of a bridge call: what the web view's controller receives from an action (the
 * answer to the page's callback, scripts it runs, the size it sets).
 */
class WebPage : IWebViewMethodController {
    class Answer(val request: WebBaseObject<*>?, val code: Int, val message: String?, val data: Any?)

    val answers = ArrayList<Answer>()
    val scripts = ArrayList<List<String?>>()
    var size: Pair<Int, Int>? = null
    var released = false

    override fun callBackJs(webBase: WebBaseObject<*>?, data: BaseWebResp<*>?) {
        // Fails with a NullPointerException when the action answers with no response object.
        answers += Answer(webBase, data!!.code, data.message, data.data)
    }

    override fun callJavaScript(method: String?, json: String?, jsObjName: String?) {
        scripts += listOf(method, json, jsObjName)
    }

    override fun setWebSize(width: Int, height: Int) {
        size = width to height
    }

    override fun hasRelease(): Boolean = released
    override fun setControllerListener(controllerListener: IWebViewMethodController.IControllerListener?) {}
    override fun getTag(resId: Int): Any? = null
    override fun setTag(resId: Int, tag: Any) {}
    override fun callWebEvent(eventName: String?, param: Any?) {}

    /**
     * Runs [action] as the bridge does for `native-*`: the page's JSON under "param" and this
     * controller under "webViewMethodController".
     */
    fun call(action: IWRouterAction, data: String?, context: Context = RuntimeEnvironment.getApplication()) {
        // The key counts the answers so far. On a fresh page the first call sends
        // {"key":"k0","jsCallBack":"onNative","jsObjName":"window.mapi","data":{...}}; with null
        // data the "data" member is left out.
        val param = """{"key":"k${answers.size}","jsCallBack":"onNative","jsObjName":"window.mapi"""" +
                (if (data == null) "" else ""","data":$data""") + "}"
        // No bundle is passed, so the action gets everything it needs from these two ext entries.
        action.doAction(context, null, hashMapOf("param" to param, "webViewMethodController" to this))
    }
}
