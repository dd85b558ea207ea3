/*
 * Works as a router interceptor that never blocks a route outright but can delay one. Signed-out
 * sessions, sessions without a pid, visitors and any path other than the call-out action continue
 * immediately. For the call-out path, the route's param query value is decoded into a
 * WebSocketMsg. When its fromPushPenetrate flag is true, routing waits until CallCenterSDK2
 * finishes reporting the dial link for its callId. Every other case continues synchronously.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.main.MainNetApi

/**
 * 外呼前置校验：个推发起的外呼先上报回执，再继续路由
 */
class CallOutPreValideRouterInterceptor : IWRouterInterceptor {

    private var mainNetApi: MainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this)
    private lateinit var iLoginInfo: ILoginInfo

    init {
        // The login service is resolved once at construction, and each proceed call reads the
        // current sign-in state from that instance.
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        //未登录、未选择身份或者是访客
        if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null || iLoginInfo.isVisitor()) {
            wRouterInterceptorCallback.onContinue()
            return
        }
        //判断是否是外呼前置校验路由
        val uri = wRouteMeta.createUri()
        val path = uri?.path
        // Only the URI path is compared, so query parameters do not affect the match. A null URI
        // gives a null path, and the route continues.
        if (path != "/action/callcenter/callout") {
            wRouterInterceptorCallback.onContinue()
            return
        }

        // Parsing uses the raw route path, which still carries the query string, not the parsed
        // uri path above.
        val params = parseParam(wRouteMeta.path)
        if(params != null && params.fromPushPenetrate == true) {
            log("\u63a5\u6536\u5230\u4e2a\u63a8\u53d1\u8d77\u7684\u5916\u547c,\u5f00\u59cb\u4e0a\u62a5\u56de\u6267 path: ${wRouteMeta.path}")
            // Routing stays paused until this callback runs. If the report callback never fires,
            // onContinue is never called for this route.
            CallCenterSDK2.getInstance().requestReportDialStatusLinkSuccess(params.callId) {
                log("\u63a5\u6536\u5230\u4e2a\u63a8\u53d1\u8d77\u7684\u5916\u547c\uff0c\u4e0a\u62a5\u56de\u6267\u7ed3\u675f path: ${wRouteMeta.path}")
                wRouterInterceptorCallback.onContinue()
            }
            return
        }
        wRouterInterceptorCallback.onContinue()
    }

    private fun parseParam(path: String?):WebSocketMsg? {
        // A null or empty path, or a missing or empty param value, yields null, which proceed
        // treats as a call-out not started by push.
        if (path.isNullOrEmpty()) return null
        val params = UriUtil.getUrlParam(path, true)
        val paramStr = params["param"] as String?
        if (!paramStr.isNullOrEmpty()) {
            // RouteParamUtil decodes the param value into a WebSocketMsg, whose callId and
            // fromPushPenetrate fields drive proceed.
            return RouteParamUtil.parseRouteParam(paramStr, WebSocketMsg::class.java)
        }
        return null
    }

    private fun log(msg: String) {
        // Every message goes to the remote info log under this class's tag, with a fixed prefix.
        RemoteLogWrapper.logI("CallOutPreValideRouterInterceptor", "\u5916\u547c\u524d\u7f6e\u6821\u9a8c >>> $msg")
    }
}
