/*
 * Bridges WRouter navigation and WebView callbacks between processes over an Android Messenger.
 * Once forwardServiceConnected hands over the service binder, the instance registers its own
 * handler messenger as the reply target. tryPluginRouteForward then packs a WRouteMeta into a
 * Bundle and sends it as a route-forward message. When the meta carries listeners or a WebView
 * controller, it is first cached under a random UUID. Incoming route, JS-callback and web-event
 * messages arrive at the handler messenger, where that UUID finds the cached meta or tags activity
 * results sent back through notifyPluginActivityResult. release drops the service messenger, after
 * which nothing more is sent.
 */
package com.wellatra.library.groups.pluginsdk.forward

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.text.TextUtils
import android.util.LruCache

import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.webviewsdk.controler.IWebViewMethodController
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.enity.resp.BaseWebResp
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener

import java.io.Serializable
import java.util.HashMap
import java.util.UUID

/**
 * Only one instance exists, reached through instance, because the constructor is private and the
 * enum constant builds it once.
 */
class MainForwardSDK private constructor() {

    companion object {
        @JvmStatic
        val instance: MainForwardSDK
            get() = Singleton.INSTANCE.sdk
    }

    private enum class Singleton {
        INSTANCE;

        val sdk = MainForwardSDK()
    }

    /**
     * Null until forwardServiceConnected runs and again after release; every send checks it, so
     * calls made while it is null are skipped.
     */
    internal var serviceMessenger: Messenger? = null

    /**
     * 主工程WRouter的路由转发
     */
    private val MSG_ROUTE_FORWARD 	            = 3

    /**
     * 原生结果返回通知
     */
    private val MSG_ROUTE_ACTIVITY_RESULT   	= 4

    /**
     * WebView中的js回调的转发
     */
    private val MSG_WEB_CALL_JS                 = 5

    /**
     * WebView中的事件通知的转发
     */
    private val MSG_WEB_EVENT                   = 6

    /**
     * Pending routes keyed by the UUID sent with them; it holds at most 20, so a 21st put evicts
     * the least recently used entry, and later callbacks for that entry find nothing and are
     * dropped.
     */
    private val cacheWRouteMetaMap = LruCache<String, WRouteMeta>(20)

    /**
     * 主进程发送
     */
    internal fun forwardServiceConnected(service: IBinder) {
        serviceMessenger = Messenger(service)
        // Registration must follow the messenger assignment, since sendMsgRegisterClient sends
        // through serviceMessenger.
        sendMsgRegisterClient()
    }

    /**
     * 主进程发送
     */
    private fun sendMsgRegisterClient() {
        try {
            // 请求注册为客户端
            val msg: Message = Message.obtain(null, 1)
            // replyTo gives the service the handler messenger to which it sends route, JS and
            // event messages back.
            msg.replyTo = serverMessageHandler
            serviceMessenger?.send(msg)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 主进程响应
     */
    private val serverMessageHandler: Messenger by lazy {
        // Handler() binds to the Looper of the thread that first reads this property, which is the
        // thread calling forwardServiceConnected; message codes other than 3, 5 and 6 are ignored.
        Messenger(object : Handler() {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val what = msg.what
                if (what == MSG_ROUTE_FORWARD) { // 请求WRouter的路由请求
                    doMainRouteForward(msg)
                } else if (what == MSG_WEB_CALL_JS) { //  WebView中的js回调的转发
                    doMainWebViewCallbackJsForward(msg)
                } else if (what == MSG_WEB_EVENT) { //  WebView中的事件通知的转发
                    doMainWebViewWebEventForward(msg)
                }
            }
        })
    }

    /**
     * 主进程响应WRouter的路由请求
     */
    private fun doMainRouteForward(msg: Message) {
        val bundle = msg.data
        // Setting the class loader lets the Bundle unparcel WRouteMeta and the other classes of
        // this library.
        bundle.classLoader = javaClass.classLoader
        var wRouteMeta: WRouteMeta? = null
        if (AppUtils.isMainInProcess()) {
            val routeMetaObject = bundle.get("wRouteMeta")
            if (null != routeMetaObject) {
                // Parse failures are swallowed, leaving wRouteMeta null so the method returns
                // below.
                try {
                    //主进程中，数据先通过json转成map，然后再转成实体类
                    wRouteMeta = WJSON.parseObject(WJSON.toJSONString(routeMetaObject), WRouteMeta::class.java)
                } catch (e: Throwable) {
                }
            }
        } else {
            // Outside the main process the meta is read directly as a Parcelable.
            wRouteMeta = bundle.getParcelable("wRouteMeta")
        }
        // routeUUID is present only when the sender cached the meta, that is, when it had
        // listeners or a WebView controller.
        val routeUUID = bundle.getString("routeUUID")
        if (wRouteMeta == null) {
            return
        }

        // 主进程代理自定义路由逻辑
        val activityListener: IActivityEventListener = object : IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Results travel back tagged with the same routeUUID so the sender can match them
                // to its cached route.
                notifyPluginActivityResult(routeUUID = routeUUID,
                        requestCode = requestCode,
                        resultCode = resultCode,
                        intent = data)
            }
        }
        // Implements no members, so it relies entirely on the interface's own defaults.
        val navigationListener: INavigationListener = object : INavigationListener {
        }

        PluginSDK.log("开始执行路由>>>>pluginRoutePath: ${wRouteMeta.path}")
        val doRouteAction: () -> Unit = {
            //主进程中的路由
            if (!TextUtils.isEmpty(routeUUID)) {
                // Listeners are attached only for a tracked route; without a UUID there is nothing
                // to send results back to.
                wRouteMeta?.withActivityEventListener(activityListener)
                wRouteMeta?.withNavigationListener(navigationListener)
            }
            wRouteMeta?.navigation()
        }
        // Example: requestCode 100 with a UUID runs the route through prepareContext; requestCode
        // -1, or any code without a UUID, navigates at once.
        if (wRouteMeta.requestCode > -1) {
            //需要用主工程的activity作为路由过程中的context
            if (!TextUtils.isEmpty(routeUUID)) {
                RouterContextPrepareActivity.prepareContext(doRouteAction)
                // Returning here keeps the route from running a second time through the direct
                // invoke below.
                return
            }
        }
        doRouteAction.invoke()
    }

    /**
     * 主进程响应WebView中的js回调的转发
     */
    private fun doMainWebViewCallbackJsForward(msg: Message) {
        val bundle = msg.data
        bundle.classLoader = javaClass.classLoader
        val routeUUID = bundle.getString("routeUUID")
        val webBaseJson = bundle.getString("webBaseJson")
        val baseWebRespJson = bundle.getString("baseWebRespJson")
        // All three strings are required; any empty or null one drops the message.
        if (TextUtils.isEmpty(routeUUID)
                || TextUtils.isEmpty(webBaseJson)
                || TextUtils.isEmpty(baseWebRespJson)) {
            return
        }
        var webBaseObject: WebBaseObject<Any>? = null
        try {
            webBaseObject = WJSON.parseObject(webBaseJson, object : WTypeReference<WebBaseObject<Any>>() {})
        } catch (e: Throwable) {
        }
        var baseWebResp: BaseWebResp<Any>? = null
        try {
            baseWebResp = WJSON.parseObject(baseWebRespJson, object : WTypeReference<BaseWebResp<Any>>() {})
        } catch (e: Throwable) {
        }
        // Either JSON failing to parse ends the call without touching the cache.
        if (webBaseObject == null || baseWebResp == null) {
            return
        }
        // remove, not get, so the cached route is consumed by its first JS callback and a second
        // callback for the same UUID finds nothing.
        val wRouteMeta = cacheWRouteMetaMap.remove(routeUUID) ?: return
        val webViewMethodController = wRouteMeta.extMap["webViewMethodController"] as? IWebViewMethodController
                ?: return
        webViewMethodController.callBackJs(webBaseObject, baseWebResp)
    }

    /**
     * 主进程响应WebView中的事件通知的转发
     */
    private fun doMainWebViewWebEventForward(msg: Message) {
        val bundle = msg.data
        bundle.classLoader = javaClass.classLoader
        val routeUUID = bundle.getString("routeUUID")
        val eventName = bundle.getString("eventName")
        val eventParamJson = bundle.getString("eventParamJson")
        // The parameter JSON is optional; an empty value or a parse failure passes a null map to
        // callWebEvent.
        if (TextUtils.isEmpty(routeUUID)
                || TextUtils.isEmpty(eventName)) {
            return
        }
        var eventParamMap: HashMap<String, Any>? = null
        if (!TextUtils.isEmpty(eventParamJson)) {
            try {
                eventParamMap = WJSON.parseObject(eventParamJson, object : WTypeReference<HashMap<String, Any>>() {})
            } catch (e: Throwable) {
            }
        }
        // get keeps the entry, so one route can deliver many events until a JS callback removes it
        // or the cache evicts it.
        val wRouteMeta = cacheWRouteMetaMap.get(routeUUID) ?: return
        val webViewMethodController = wRouteMeta.extMap["webViewMethodController"] as? IWebViewMethodController
                ?: return
        webViewMethodController.callWebEvent(eventName, eventParamMap)
    }

    /**
     * Returns true only when the message was handed to the service messenger; it returns false
     * when there is no messenger, the meta is null or any step throws.
     */
    fun tryPluginRouteForward(wRouteMeta: WRouteMeta?): Boolean {
        if (serviceMessenger != null && wRouteMeta != null) {
            try {
                PluginSDK.log("tryPluginRouteForward serviceMessenger: $serviceMessenger  wRouteMeta: $wRouteMeta")

                //传递参数
                val bundle = Bundle()

                //路由信息
                bundle.putParcelable("wRouteMeta", wRouteMeta)

                var hasWebViewMethodController = false
                val extMap = wRouteMeta.extMap
                // Only entries of these types survive the copy; String, Int and Float are tested
                // before Serializable so they keep their typed puts, and other values, nulls and
                // the controller are left out.
                if (!extMap.isNullOrEmpty()) {
                    val extMapBundle = Bundle()
                    val entrySet = extMap.entries
                    for (entry in entrySet) {
                        val key = entry.key
                        val value = entry.value
                        if (value != null) {
                            // A controller object cannot cross the process boundary, so it stays
                            // in the cached meta and only a flag is sent.
                            if (value is IWebViewMethodController) {
                                PluginSDK.log("检测到extMap包含WebViewMethodController")
                                hasWebViewMethodController = true
                                continue
                            }
                            if (value is String) {
                                extMapBundle.putString(key, value)
                            } else if (value is Int) {
                                extMapBundle.putInt(key, value)
                            } else if (value is Float) {
                                extMapBundle.putFloat(key, value)
                            } else if (value is Serializable) {
                                extMapBundle.putSerializable(key, value)
                            } else if (value is Parcelable) {
                                extMapBundle.putParcelable(key, value)
                            }
                        }
                    }
                    bundle.putBundle("extMap", extMapBundle)
                }

                //有listener的情况
                if (wRouteMeta.iActivityEventListener != null || wRouteMeta.iNavigationListener != null || hasWebViewMethodController) {
                    // A fresh UUID per forward lets replies identify this exact meta in
                    // cacheWRouteMetaMap.
                    val routeUUID = UUID.randomUUID().toString()
                    cacheWRouteMetaMap.put(routeUUID, wRouteMeta)
                    bundle.putString("routeUUID", routeUUID)
                }
                bundle.putBoolean("hasWebViewMethodController", hasWebViewMethodController)
                val msg = Message.obtain(null, MSG_ROUTE_FORWARD)
                msg.data = bundle
                serviceMessenger?.send(msg)
                return true
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return false
    }

    /**
     * 子工程WRouter路由回调事件的转发
     *
     */
    private fun notifyPluginActivityResult(routeUUID: String?, requestCode: Int, resultCode: Int, intent: Intent?) {
        // Without a UUID the sender kept no cache entry, so there is nothing to notify.
        if (serviceMessenger != null && !TextUtils.isEmpty(routeUUID)) {
            try {
                PluginSDK.log("notifyActivityResult serviceMessenger: $serviceMessenger  routeUUID: $routeUUID  requestCode: $requestCode")
                val bundle = Bundle()
                bundle.putString("routeUUID", routeUUID)
                bundle.putInt("requestCode", requestCode)
                bundle.putInt("resultCode", resultCode)
                //返回的结果数据
                bundle.putParcelable("intent", intent)
                val msg = Message.obtain(null, MSG_ROUTE_ACTIVITY_RESULT)
                msg.data = bundle
                serviceMessenger?.send(msg)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * 主进程通知断开代理
     */
    internal fun release() {
        // After this, forwards return false and result notifications are skipped; the cache and
        // the handler stay as they are.
        serviceMessenger = null
    }
}
