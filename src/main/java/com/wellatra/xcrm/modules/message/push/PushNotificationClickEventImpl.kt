/*
 * Handles a tapped push notification: it logs the raw parameter JSON, posts CallHasUnreadMsgEvent,
 * parses the JSON into PushMessageInfo and routes to the path in its r field. When p is present,
 * it is URL-encoded onto that path as the param query value and sent to statistics. If p also
 * carries a numeric pid, personalApi.changeCorpId runs first and navigation happens in its
 * callback. navigation does nothing without a logged-in pid, and it may add "/main/index" as an
 * extra path.
 */
package com.wellatra.xcrm.modules.message.push

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.pushsdk.core.PushMessageInfo
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.event.PushNotificationClickEvent
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.CallHasUnreadMsgEvent
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import java.net.URLEncoder

class PushNotificationClickEventImpl : IRxBusCallback<PushNotificationClickEvent> {
    /**
     * These three services are fetched once per instance and shared by receive and navigation.
     */
    private val personalApi: IPersonalApi = DubboAdapter.get(IPersonalApi::class.java)
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val webComponent: IWebComponent = DubboAdapter.get(IWebComponent::class.java)

    override fun receive(event: PushNotificationClickEvent) {
        PushSDK.getInstance()
            .log("接收到推送点击==========>" + event.pushParamJson)

        // The event is posted before parsing, so it fires even when the JSON is malformed or has
        // no route.
        RxBus.getInstance()
            .post(CallHasUnreadMsgEvent())

        // Any parse failure becomes null and ends handling quietly; the stack trace is printed
        // only when L.isIsDebug is true.
        val pushMessageInfo: PushMessageInfo? = try {
            WJSON.parseObject(event.pushParamJson, PushMessageInfo::class.java)
        } catch (t: Throwable) {
            if (L.isIsDebug) {
                t.printStackTrace()
            }
            null
        }
        if (pushMessageInfo != null) {
            val url = pushMessageInfo.r
            if (url.isNullOrEmpty()) {
                return
            }
            val payload = pushMessageInfo.p
            if (payload.isNullOrEmpty()) {
                navigation(pushMessageInfo, url)
            } else {
                // For example, r "/a/b" with p {"pid":"5"} gives
                // "/a/b?param=%7B%22pid%22%3A%225%22%7D".
                val wltPath =
                        url + "?param=" + URLEncoder.encode(payload, "UTF-8")
                val pid = getPid(payload)
                statisticMgmActivityInfo(payload)
                if (!pid.isNullOrEmpty()) {
                    // toLongOrNull cannot yield null here, because getPid only returns strings
                    // that parse as Long.
                    personalApi.changeCorpId(
                        pid.toLongOrNull(),
                        object : (Boolean) -> Unit {
                            override fun invoke(p1: Boolean) {
                                if (p1) {
                                    // A successful switch passes hasChangedCorp true, so
                                    // navigation adds "/main/index" as an extra path unless r is
                                    // already the home route.
                                    navigation(pushMessageInfo, wltPath, p1)
                                // 切换成功直接跳转
                                }else{
                                    // After a failed switch, a pid that differs from the logged-in
                                    // one sends the user home. r is overwritten so that
                                    // navigation's restriction call and home check both see
                                    // "/main/index" and do not add it twice.
                                    if (iLoginInfo.loginInfo?.pid != pid?.toLongOrNull()) {
                                        // 点击信息不是当前用户的，
                                        //跳转到首页
                                        pushMessageInfo.r = "/main/index"
                                        navigation(pushMessageInfo, pushMessageInfo.r,false)
                                    } else {
                                        // 是当前用户直接跳转
                                        navigation(pushMessageInfo, wltPath,false)
                                    }
                                }
                            }
                        })
                } else {
                    // Without a pid, no corp switch is attempted and the encoded path is routed
                    // directly.
                    navigation(pushMessageInfo, wltPath)
                }
            }
        }
    }

    /**
     * Returns the pid only when it is present, non-empty and parses as Long. A null payload, a
     * missing key, a value like "12a" or a parse exception all give null.
     */
    private fun getPid(payload: String?): String? {
        try {
            payload?.let {
                val json = WJSON.parseWJSONObject(it)
                val pid = json["pid"]?.toString()
                if (!pid.isNullOrEmpty() && pid.toLongOrNull() != null) {
                    return pid
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A tap is recorded only for a non-empty pushMsgType. Exceptions, including those from a
     * malformed payload, are printed and swallowed, so statistics never stop navigation.
     */
    private fun statisticMgmActivityInfo(payload: String?) {
        try {
            val json = WJSON.parseWJSONObject(payload)
            val pushMessageType = json["pushMsgType"]?.toString()
            if (!pushMessageType.isNullOrEmpty()) {
                StatisticsUtil.tap(
                    null,
                    "app_push_notification",
                    "push_notification",
                    "pushMsgType" to (pushMessageType)
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * path is the real route target, while webRouteReStrict gets pushMessageInfo.r; the two differ
     * when a payload was appended.
     */
    private fun navigation(
            pushMessageInfo: PushMessageInfo,
            path: String?,
            hasChangedCorp: Boolean = false
    ) {
        if (iLoginInfo.loginInfo?.pid == null) {
            return
        }
        webComponent.webRouteReStrict(pushMessageInfo.r)
        val otherPaths = arrayListOf<String>()

        // "/main/index" is added when the corp was switched, or when the app is initialised but
        // has no top activity, unless r is itself that route.
        if ((hasChangedCorp ||
                        (ApplicationWrapper.getAInstance().isInited && ApplicationWrapper.getAInstance().getCommonActivityLifecycle()
                                .getTopActivity() == null)) && pushMessageInfo.r != "/main/index"
        ) {
            otherPaths.add("/main/index")
        }

        // otherPaths is spread as varargs, so an empty list adds no extra paths.
        WRouter.getInstance().build(path)
                .withOtherPaths(*otherPaths.toTypedArray())
                .navigation()
    }
}
