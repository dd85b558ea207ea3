/*
 * Hosts an H5 tab page in an OWebView obtained through WRouter, turning a "/h5/<module>/..." route
 * argument into a local index.html URL with a hash link. onCreate must call initWebView first,
 * because webRoute, moduleName and hybridWebView are only set there, and the later registrations
 * read them. App events arriving on RxBus are forwarded to the page as named web events through
 * callWebEvent, and each handler does nothing once hybridWebView is null. Three seconds after
 * loading, a check either reloads an unconfirmed page or sends the starting tab index. Lifecycle
 * and hidden-state callbacks pause, resume and finally destroy the view.
 */
package com.wellatra.xcrm.modules.web.tab.presenter

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.web.library.groups.thor.core.ThorSdk
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.unread.BaseUnReadMsgBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.CallSuccessEvent
import com.wellatra.xcrm.common.event.LoginResultEvent
import com.wellatra.xcrm.common.event.MainTabChangeEvent
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.TransformResultEvent
import com.wellatra.xcrm.common.event.WebProcessForwardEvent
import com.wellatra.xcrm.common.event.WebThorEvent
import com.wellatra.xcrm.common.rxbus.MsgUnreadCountBus
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.web.R
import com.wellatra.xcrm.modules.web.databinding.FragmentTabWebBinding
import com.wellatra.xcrm.modules.web.tab.TabWebChromeClient

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.Serializable

class TabWebPresenter : BasePresenter<FragmentTabWebBinding>() {

    /**
     * Null until initWebView succeeds and again after onDestroy; every use goes through ?. so
     * events before or after that window do nothing.
     */
    private var hybridWebView: OWebView? = null

    /**
     * Created only for the "/h5/call/index" route and disposed in onDestroy.
     */
    private var msgRedPointCountBus: MsgUnreadCountBus? = null

    /**
     * Third path segment of the route, e.g. "client" for "/h5/client/home"; compared against
     * WebThorEvent.moduleName and passed to ThorSdk.checkModule.
     */
    private var moduleName: String? = null

    override fun onCreate(lifecycleOwner: LifecycleOwner?) {
        super.onCreate(lifecycleOwner)
        initWebView()
        initMainTabChangeEvent()
        initTransformResultEvent()
        initCallSuccessEvent()
        registerBadgeEvent()
        registerClientRefreshEvent()
        registerLoginResultEvent()
        registerWebProcessMsgEvent()
    }

    /**
     * Hands the back press to the page through callJsBack and always reports it as consumed, so
     * the host never handles back itself.
     */
    override fun onBackPressed(): Boolean {
        hybridWebView?.callJsBack { }
        return true
    }

    /**
     * Holds the route argument only when it starts with "/h5/"; registerBadgeEvent and
     * registerClientRefreshEvent compare against it, so they must run after initWebView.
     */
    private var webRoute: String? = null

    private var webComponent: IWebComponent? = DubboAdapter.get(IWebComponent::class.java)

    private fun initWebView() {
        val route = fragment.arguments?.getString("route")
        // Any other route leaves the view unset, so the whole presenter stays inert; the "/h5/"
        // prefix also guarantees that split("/") below has an element at index 2.
        if (route.isNullOrEmpty() || !route.startsWith("/h5/")) {
            return
        }
        webRoute = route
        hybridWebView = WRouter.getInstance()
            .getComponent("/uicomponent/hybridwevview", arrayOf<Class<*>>(Context::class.java), arrayOf<Any?>(context)) as? OWebView
        hybridWebView?.setTag(R.id.tag_tab_view_key, "/native-check-tab-webview") // 默认标记只做检测

        val param = UriV2Util.getUrlParam(route, false)
        val queryString = param?.get("param") ?: ""
        moduleName = route.split("/")[2]

        // Example: "/h5/client/home?param=abc" gives originPrefix "/h5/client/home" and linkPrefix
        // "/client/home"; if the parsed param is "abc", link is "/client/home/abc" and url is
        // "<localIpPrefix>/client/index.html#/client/home/abc". With no param, the link ends in a
        // bare slash.
        val originPrefix = if (route.indexOf("?param=") >= 0) route.substring(0, route.indexOf("?param=")) else route
        // replaceFirst removes only the leading "/h5" and keeps any later occurrence.
        val linkPrefix = originPrefix.replaceFirst("/h5", "")

        val link = "$linkPrefix/$queryString"

        val url = "${WebViewSdk.getInstance().localIpPrefix}/$moduleName/index.html#$link"
        if (L.isIsDebug()) {
            L.v("TabWebPresenter", "$route====>$url")
        }
        // Clears form data, history and cache before the first load, attaches the view full-size
        // to rootLinLay, then loads the URL and also reports it to the Sensors tracker.
        hybridWebView?.run {
            webChromeClient = TabWebChromeClient(this)
            clearFormData()
            clearHistory()
            clearCache(true)
            setBackgroundColor(Color.TRANSPARENT)
            isClickable = true
            databinding.rootLinLay.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(this, url)
        }

        initOnGoBackListener()


        // Reloads the page only when a WebThorEvent names this tab's module.
        RxBus.registerCommonBindLifecycle(WebThorEvent::class.java, fragment as? LifecycleOwner) { event ->
            if (event.moduleName == moduleName) {
                hybridWebView?.reload()
            }
        }

        ThorSdk.getInstance().checkModule(moduleName)

        // Schedules the load check three seconds later; onDestroy removes it if it is still
        // pending.
        hybridWebView?.postDelayed(checkWebViewLoadSuccess, 3000)
    }

    // 页面未标记加载成功时清缓存后重新加载，否则通知当前tab下标
    private val checkWebViewLoadSuccess = Runnable {
        // Declared as a property, so it exists before onCreate calls initWebView. It does not
        // repost itself, so after one reload no further check follows.
        hybridWebView?.run {
            clearFormData()
            clearHistory()
            clearCache(true)
            val notLoaded = getTag(R.id.tag_load_suc)?.toString().isNullOrEmpty()
            if (notLoaded) {
                reload()
                RemoteLogWrapper.logI("tabWeb", "tabWeb.webview clearCache.reload route: ${fragment.arguments?.getString("route")}")
            } else {
                initTabIndex()
            }
        }
    }

    //如果当前tab的webView在dialog中，就要记录dialog的tag，或者弹出的scene等于dialog也要注册dialogFragment返回事件
    private fun initOnGoBackListener() {
        val dialogTag = fragment.arguments?.getString("dialogFragmentTag")
        // The go-back listener is installed only when scene is "dialog" or a dialog tag is given;
        // it dismisses the DialogFragment found by that tag, with state loss allowed.
        if (fragment.arguments?.getString("scene") == "dialog" || !dialogTag.isNullOrEmpty()) {
            hybridWebView?.setOnGoBackListener {
                val supportFragmentManager = fragment?.activity?.supportFragmentManager
                val dialogFragment = supportFragmentManager?.findFragmentByTag(dialogTag)
                if (dialogFragment is DialogFragment) {
                    dialogFragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    //注册底部tab切换的事件
    private fun initMainTabChangeEvent() {
        RxBus.registerCommonBindLifecycleV2(MainTabChangeEvent::class.java, fragment as? LifecycleOwner, AndroidSchedulers.mainThread()) {
            // Only events whose route equals this tab's webRoute reach the page, so several tab
            // fragments can share the bus.
            if (it.route == webRoute) {
                callJSTabChangeEvent(it.tabIndex, it.showTab)
            }
        }
    }

    // 注册云联呼转通结果事件
    private fun initTransformResultEvent() {
        RxBus.registerCommonBindLifecycleV2(TransformResultEvent::class.java, fragment as? LifecycleOwner, AndroidSchedulers.mainThread()) {
            val params = HashMap<String, Any?>()
            // The option is passed as "result" even when it is null.
            params["result"] = it.option
            hybridWebView?.callWebEvent("socket.transform.result.show", params)
        }
    }

    // 注册电话接通结果事件
    private fun initCallSuccessEvent() {
        RxBus.registerCommonBindLifecycleV2(CallSuccessEvent::class.java, fragment as? LifecycleOwner, AndroidSchedulers.mainThread()) {
            // Sends an empty map; the event name alone signals the dial.
            val params = HashMap<String, Any>()
            hybridWebView?.callWebEvent("callcenter.dial.willstart", params)
        }
    }

    //在客户tab中注册客户刷新事件
    private fun registerClientRefreshEvent() {
        // Only the client home tab listens for list refreshes.
        if (webRoute != "/h5/client/home") {
            return
        }
        RxBus.registerCommonBindLifecycle(RefreshClientListEvent::class.java, fragment as LifecycleOwner) {
            callJSRefreshClientListEvent(it.stage)
        }
    }

    //注册登录事件
    private fun registerLoginResultEvent() {
        RxBus.registerCommonBindLifecycle(LoginResultEvent::class.java, fragment as LifecycleOwner) {
            callJSLoginResultEvent(it.result)
        }
    }

    private fun registerWebProcessMsgEvent() {
        RxBus.registerCommonBindLifecycle(WebProcessForwardEvent::class.java, fragment as LifecycleOwner) {
            // The option is forwarded unchanged as the event payload.
            hybridWebView?.callWebEvent("web.process.forward", it.option)
        }
    }


    //注册接受聊天消息的badge事件
    private fun registerBadgeEvent() {
        // Only the call index tab tracks unread counts, and every count change is pushed to the
        // page.
        if (webRoute != "/h5/call/index") {
            return
        }
        msgRedPointCountBus = MsgUnreadCountBus(
            null, true,
            object : BaseUnReadMsgBus.SimpleUnReadMsgCountListener() {
                override fun onUnReadMsgCountListener(count: Int, countStr: String?) {
                    super.onUnReadMsgCountListener(count, countStr)
                    callJSChatMsgEvent(count)
                }
            }
        )
    }


    //调用js的tab切换的事件
    private fun callJSTabChangeEvent(tabIndex: Int, showTab: Boolean) {
        val params = HashMap<String, Any>()
        params["tabIndex"] = tabIndex
        // showTab is sent as 1 or 0 rather than a boolean.
        params["showTab"] = if (showTab) 1 else 0
        hybridWebView?.callWebEvent("main.tab.change", params)
    }

    //调用js的本地刷新客户列表事件
    private fun callJSRefreshClientListEvent(stage: String?) {
        val params = HashMap<String, Any?>()
        params["stage"] = stage
        hybridWebView?.callWebEvent("client.list.refresh", params)
    }

    //调用js的登录结果
    private fun callJSLoginResultEvent(result: Boolean) {
        val params = HashMap<String, Any>()
        params["result"] = result
        hybridWebView?.callWebEvent("login.result", params)
    }

    //调用js的消息车更新badge的事件
    private fun callJSChatMsgEvent(count: Int) {
        // The payload is a ReadCount object carrying the count in unReadCount.
        hybridWebView?.callWebEvent("callcenter.cardmessage.update", ReadCount(count))
    }

    //tab切换先执行此方法
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tab switches hide the fragment rather than pausing it, so the view is paused and resumed
        // here; on hide, ThorSdk.checkModule also runs for this module.
        if (hidden) {
            hybridWebView?.onPause()
            ThorSdk.getInstance().checkModule(moduleName)
        } else {
            hybridWebView?.onResume()
        }
    }

    override fun onResume(lifecycleOwner: LifecycleOwner?) {
        super.onResume(lifecycleOwner)
        // A hidden tab stays paused on resume, so only the visible tab's view resumes.
        if (!fragment.isHidden) {
            hybridWebView?.onResume()
        }
    }

    override fun onPause(lifecycleOwner: LifecycleOwner?) {
        super.onPause(lifecycleOwner)
        // The visible tab pauses its view; a hidden tab was already paused by onHiddenChanged and
        // only runs the module check.
        if (!fragment.isHidden) {
            hybridWebView?.onPause()
        } else {
            ThorSdk.getInstance().checkModule(moduleName)
        }
    }

    override fun onStop(lifecycleOwner: LifecycleOwner?) {
        super.onStop(lifecycleOwner)
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner?) {
        super.onDestroy(lifecycleOwner)
        // Disposes the unread bus, then removes the pending load check before destroying the view,
        // so the runnable never touches a destroyed view; nulling the field turns late event
        // handlers into no-ops.
        msgRedPointCountBus?.dispose()
        msgRedPointCountBus = null
        hybridWebView?.removeCallbacks(checkWebViewLoadSuccess)
        hybridWebView?.destroy()
        hybridWebView = null
    }

    private fun initTabIndex() {
        // Falls back to -1 when there are no arguments or no tabIndex.
        val tabIndex = fragment.arguments?.getInt("tabIndex", -1) ?: -1
        callJSTabChangeEvent(tabIndex, true)
    }

    /**
     * Serializable payload for the badge update event.
     */
    class ReadCount(var unReadCount: Int = 0) : Serializable
}
