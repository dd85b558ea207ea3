/*
 * Turns an H5 link that wakes the app into in-app navigation. receive first posts an unread-count
 * refresh, then reads the "param" query parameter and parses it as JSON into H5LinkAwakeExtraData.
 * If the main page can be reached, it navigates at once. Otherwise it caches the data in a shared
 * static field and restarts the startup page. When AppAwakeNavigationEvent later fires,
 * navigationContinue replays the cached link and clears it, so a pending link is used at most
 * once.
 */
package com.wellatra.xcrm.modules.message.push

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.event.H5LinkAwakeEvent
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.AppAwakeNavigationEvent
import com.wellatra.xcrm.common.event.CallHasUnreadMsgEvent
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.H5LinkAwakeExtraData
import java.net.URLEncoder

/**
 * H5透传H5协议统一回调
 *
 */
class H5LinkAwakeEventImpl : IRxBusCallback<H5LinkAwakeEvent> {

    companion object {
        /**
         * Lives in the companion object, so every instance shares it; it holds at most one pending
         * link at a time.
         */
        private var cacheH5LinkAwakeExtraData: H5LinkAwakeExtraData? = null
    }

    private var iLoginInfo: ILoginInfo
    private var webComponent: IWebComponent

    /**
     * Each new instance adds its own AppAwakeNavigationEvent subscription, and all of them read
     * the same shared cache.
     */
    init {
        //进入首页后的导航事件
        RxBus.registerCommon(AppAwakeNavigationEvent::class.java) {
            navigationContinue()
        }
        iLoginInfo = DubboAdapter.get<ILoginInfo>(ILoginInfo::class.java)
        webComponent = DubboAdapter.get<IWebComponent>(IWebComponent::class.java)
    }

    override fun receive(event: H5LinkAwakeEvent) {
        log("接收到H5唤起App事件==========>${event.uriStr}")

        //唤起App时通知更新未读消息数
        RxBus.getInstance().post(CallHasUnreadMsgEvent())

        //解析uri，拼装路由参数，唤起指定的页面
        val uri = event.uri ?: return
        // A link without "param", or with it empty, ends here, but the unread refresh has already
        // been posted.
        val paramsStr = uri.getQueryParameter("param")
        if (paramsStr.isNullOrEmpty()) {
            return
        }
        var h5LinkAwakeExtraData: H5LinkAwakeExtraData? = null
        // Malformed JSON is only logged and then treated the same as a missing value.
        try {
            h5LinkAwakeExtraData = WJSON.parseObject(paramsStr, H5LinkAwakeExtraData::class.java)
        } catch (throwable: Throwable) {
            log("数据解析异常")
            throwable.printStackTrace()
        }
        if (h5LinkAwakeExtraData == null) {
            return
        }

        //移除上一次的缓存数据
        release()

        // Before the main page is reachable, navigating would skip startup, so the link is parked
        // for later.
        if (iLoginInfo.canGoMainPage()) {
            navigation(h5LinkAwakeExtraData)
        } else {
            cacheH5LinkAwakeExtraData = h5LinkAwakeExtraData
            //未进入主页不需要跳转应用,重新启动启动页
            WRouter.getInstance().build("/startup/index").navigation()
            // Closes every other activity, which leaves only the startup page.
            ActivityUtil.exitAndExcept("/startup/index")
        }
    }

    private fun navigation(h5LinkAwakeExtraData: H5LinkAwakeExtraData) {
        val route = h5LinkAwakeExtraData.route
        val param = h5LinkAwakeExtraData.param

        // Data with no route navigates nowhere, and a cached entry has already been cleared.
        if (route.isNullOrEmpty()) {
            return
        }

        webComponent.webRouteReStrict(route)

        val withOtherPaths = mutableListOf<String>()
        //activity栈为空时，先打开首页
        if (ApplicationWrapper.getAInstance().isInited && ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity == null) {
            if (route != "/main/index") {
                withOtherPaths.add("/main/index")
            }
        }

        // For example, route "/a" with param {"id":1} becomes "/a?param=%7B%22id%22%3A1%7D"; an
        // empty param leaves "/a" unchanged.
        var routePath: String = if (param.isNullOrEmpty()) {
            route
        } else {
            "$route?param=${URLEncoder.encode(WJSON.toJSONString(param), "UTF-8")}"
        }
        WRouter.getInstance().build(routePath)
                .withOtherPaths(*withOtherPaths.toTypedArray())
                .navigation()


    }

    /**
     * 导航与当前缓存数据
     */
    private fun navigationContinue() {
        val h5LinkAwakeExtraData = cacheH5LinkAwakeExtraData
        if (h5LinkAwakeExtraData != null) {
            navigation(h5LinkAwakeExtraData)
        }
        // Clears the cache even when it was already empty, so a later event never replays an old
        // link.
        release()
    }

    private fun release() {
        cacheH5LinkAwakeExtraData = null
    }


    /**
     * Writes each message to both the push SDK log and standard output.
     */
    private fun log(msg: String) {
        PushSDK.getInstance().log("H5LinkAwakeEventImpl $msg")
        println("pushsdk H5LinkAwakeEventImpl $msg")
    }
}
