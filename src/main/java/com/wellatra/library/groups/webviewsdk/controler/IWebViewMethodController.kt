/*
 * Surface that a hosting WebView offers to native route actions, covering script calls, replies,
 * events, sizing and tag storage. Both base action classes receive it from extMap under
 * "webViewMethodController" and use only callBackJs, pairing a parsed WebBaseObject with a
 * BaseWebResp. hasRelease and the listener's release let callers notice when the WebView is gone.
 */
package com.wellatra.library.groups.webviewsdk.controler

import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.enity.resp.BaseWebResp

interface IWebViewMethodController {
    interface IControllerListener {
        /**
         * webview销毁回调
         */
        fun release()
    }
    /**
     * 设置webview销毁回调
     */
    fun setControllerListener(controllerListener: IControllerListener ? = null)

    /**
     * 执行js代码
     */
    fun callJavaScript(method: String?, json: String?, jsObjName: String?)

    /**
     * 获取tag字段
     */
    fun getTag(resId: Int): Any?

    /**
     * 动态刷新H5宽高
     */
    fun setWebSize(width: Int, height: Int)
    /**
     * 动态设置tag
     */
    fun setTag(resId: Int, tag: Any)

    /**
     * 是否已销毁
     */
    fun hasRelease():Boolean

    /**
     * 回调给js端
     * */
    fun callBackJs(
        webBase: WebBaseObject<*>?,
        data: BaseWebResp<*>?
    )

    /**
     * 触发WebEvent
     *
     * @param eventName          事件名
     * @param param                订阅数据
     */
    fun callWebEvent(
        eventName: String?,
        param: Any?
    )
}
