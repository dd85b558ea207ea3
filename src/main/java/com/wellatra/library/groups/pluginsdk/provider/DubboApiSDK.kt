/*
 * Routes calls that plugins describe as a DubboMethod (a class name, a method name and indexed
 * arguments) onto host service objects fetched from DubboAdapter. One DubboApiSDK object, reached
 * through instance, does this in invokeDubboMethod. That method compares clsName with each
 * supported interface's fully qualified Java name and looks up the implementation. It then
 * compares methodName and unpacks each argument by position through the PluginDubboInvokeHelp
 * helpers. Boolean and numeric results pass through toString, object results are returned as they
 * are, and other paths end in null. No state is kept here between calls.
 */
package com.wellatra.library.groups.pluginsdk.provider

import com.wellatra.library.groups.plugin.callback.PluginDubboInvokeHelp
import com.wellatra.library.groups.plugin.callback.entity.DubboMethod
import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterCreateClientApi
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.dubbo.modules.enterprise.IEnterpriseApi
import com.wellatra.xcrm.dubbo.modules.home.IHomeApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.main.IStatisticApi
import com.wellatra.xcrm.dubbo.modules.main.ITabApi
import com.wellatra.xcrm.dubbo.modules.message.IMApi
import com.wellatra.xcrm.dubbo.modules.message.IMessageApi
import com.wellatra.xcrm.dubbo.modules.message.ISocketApi
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.dubbo.modules.plugin.IPluginApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.CaptchaTicketInfo
import com.wellatra.xcrm.model.InterceptRouteConfig
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.modules.callcenter.sdk.request.ICallCenterSDKNetworkClient

import java.util.List

import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so the only object is the one built by the Singleton holder below,
 * and callers reach it through instance.
 */
class DubboApiSDK private constructor() {
    companion object {
        /**
         * JvmStatic turns the getter into a static method on DubboApiSDK, so Java callers write
         * DubboApiSDK.getInstance() rather than going through Companion.
         */
        @JvmStatic
        val instance: DubboApiSDK
            get() = Singleton.sdk
    }

    /**
     * The JVM initializes this holder object on the first read of instance, so the DubboApiSDK is
     * created lazily and only once.
     */
    private object Singleton {
        /**
         * Every read of instance returns this same object.
         */
        val sdk = DubboApiSDK()
    }

    /**
     * Dispatches a plugin call to the host service named by the method's class name,
     * returning the call's result (boolean and numeric results as strings) or null.
     */
    @Suppress("UNCHECKED_CAST")
    fun invokeDubboMethod(dubboMethod: DubboMethod): Any? {
        /*-- ICallCenterSDKNetworkClient --*/
        if (ICallCenterSDKNetworkClient::class.java.name == dubboMethod.clsName) {
            DubboAdapter.get(ICallCenterSDKNetworkClient::class.java)
        }
        /*-- INetworkClient --*/
        else if (INetworkClient::class.java.name == dubboMethod.clsName) {
            // Each branch asks DubboAdapter for the implementation again on every call. Nothing in
            // this method caches it, so whatever DubboAdapter.get returns at call time is used.
            val instance = DubboAdapter.get(INetworkClient::class.java)
            // Only the method named get is served for this class. Any other method name falls
            // through the if chain and ends in the null at the bottom.
            if (dubboMethod.methodName == "get") {
                // The result of get is handed back as it is, with no toString conversion.
                return instance.get()
            }

        }
        /*-- IPersonalApi --*/
        else if (IPersonalApi::class.java.name == dubboMethod.clsName) {
            // IPersonalApi and ILoginInfo both have a changeCorpId, and clsName decides which one
            // runs. This version takes a callback at index 1 rather than a second id.
            val instance = DubboAdapter.get(IPersonalApi::class.java)
            if (dubboMethod.methodName == "changeCorpId") {
                // The callback cast ends in ?, so a null at index 1 is passed on as null. The cast
                // only checks that a non-null value is some Function1, because the Boolean
                // parameter type is erased at run time.
                instance.changeCorpId(
                    pid = PluginDubboInvokeHelp.processParamLong(dubboMethod, 0),
                    requestCallback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function1::class.java) as ((Boolean)->Unit)?
                )
            } else if (dubboMethod.methodName == "changeCorpIdAndGoHomeTab") {
                // Argument order is fixed: index 0 is the corp id, index 1 is the corp name
                // and index 2 is the Boolean callback.
                instance.changeCorpIdAndGoHomeTab(
                    pid = PluginDubboInvokeHelp.processParamLong(dubboMethod, 0),
                    corpName = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java),
                    requestCallback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 2, kotlin.jvm.functions.Function1::class.java) as ((Boolean)->Unit)?
                )
            }

        }
        /*-- IHomeApi --*/
        else if (IHomeApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(IHomeApi::class.java)
            if (dubboMethod.methodName == "prefetchHomeInfo") {
                // prefetchHomeInfo takes no arguments, so any arguments the DubboMethod carries
                // are ignored for this call.
                instance.prefetchHomeInfo()
            }

        }
        /*-- IEnterpriseApi --*/
        else if (IEnterpriseApi::class.java.name == dubboMethod.clsName) {
            // IEnterpriseApi, ITabApi and ICallCenterApi2 each have a release method, and clsName
            // picks which service is released.
            val instance = DubboAdapter.get(IEnterpriseApi::class.java)
            if (dubboMethod.methodName == "showPermissionPromptDialog") {
                // Neither error string is forced with !!, so a null code or message reaches
                // showPermissionPromptDialog as null.
                instance.showPermissionPromptDialog(
                    errcode = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java),
                    errmsg = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java)
                )
            } else if (dubboMethod.methodName == "release") {
                // release takes no arguments, and nothing is returned to the plugin.
                instance.release()
            } else if (dubboMethod.methodName == "isOpenWxWorkSync") {
                // This cast has no ?, unlike the nullable callback casts elsewhere, so a null at
                // index 0 makes the cast throw before isOpenWxWorkSync runs. The answer comes back
                // through the callback, while this method returns null.
                instance.isOpenWxWorkSync(
                    callback = PluginDubboInvokeHelp.processParamObj(
                        dubboMethod,
                        0,
                        kotlin.jvm.functions.Function1::class.java
                    ) as (kotlin.Boolean) -> kotlin.Unit
                )
            }

        }
        /*-- IWebComponent --*/
        else if (IWebComponent::class.java.name == dubboMethod.clsName) {
            // Branches that the plugin needs an answer from use return. The others run for their
            // side effect and end in the shared return null at the bottom.
            val instance = DubboAdapter.get(IWebComponent::class.java)
            if (dubboMethod.methodName == "initWebServer") {
                // initWebServer, initThor and initWebViewSDk take no arguments and are only
                // forwarded, so any order between them is set by the plugin's calls.
                instance.initWebServer()
            } else if (dubboMethod.methodName == "initThor") {
                instance.initThor()
            } else if (dubboMethod.methodName == "initWebViewSDk") {
                instance.initWebViewSDk()
            } else if (dubboMethod.methodName == "preInitHomeWebView") {
                // The parent is read as Any, so no view type is checked here and the real type is
                // left to preInitHomeWebView.
                instance.preInitHomeWebView(
                    parent = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)
                )
            } else if (dubboMethod.methodName == "getCacheSize") {
                // getCacheSize's result is returned without toString, so the plugin gets whatever
                // type IWebComponent declares for it.
                return instance.getCacheSize(
                    webview = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)
                )
            } else if (dubboMethod.methodName == "clearCache") {
                // Same name as IPluginApi's clearCache further down, but a clsName of
                // IWebComponent routes the call here.
                instance.clearCache()
            } else if (dubboMethod.methodName == "checkModule") {
                // The !! throws NullPointerException when index 0 yields null, so checkModule
                // never runs with a null module name.
                instance.checkModule(
                    moduleName = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                )
            } else if (dubboMethod.methodName == "putWebData") {
                // Only the key is forced non-null with !!, and the value at index 1 may be null.
                instance.putWebData(
                    key = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!,
                    value = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, Any::class.java)
                )
            } else if (dubboMethod.methodName == "webRouteReStrict") {
                instance.webRouteReStrict(
                    routePath = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                )
            } else if (dubboMethod.methodName == "getUserAgreementUrl") {
                // getUserAgreementUrl and getPrivacyPolicyUrl both take a non-null scene at index
                // 0 and hand their result straight back.
                return instance.getUserAgreementUrl(
                    scene = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                )
            } else if (dubboMethod.methodName == "getPrivacyPolicyUrl") {
                return instance.getPrivacyPolicyUrl(
                    scene = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                )
            } else if (dubboMethod.methodName == "getTabHomeUrl") {
                // The plugin uses the JVM getter name getTabHomeUrl, which the Kotlin side reads
                // as tabHomeUrl. getPushIdLog and getLoginInfo below follow the same pattern.
                return instance.tabHomeUrl
            } else if (dubboMethod.methodName == "showCaptchaDialog") {
                // The success callback is a Function0 cast to a nullable type, so a null at index
                // 1 reaches showCaptchaDialog as null.
                instance.showCaptchaDialog(
                    url = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!,
                    captchaSuccessCallback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function0::class.java) as (() -> Unit)?
                )
            } else if (dubboMethod.methodName == "cacheCaptchaTicket") {
                // Both the key and the CaptchaTicketInfo value are forced non-null.
                // cacheCaptchaTicket, getCaptchaTicket and removeCaptchaTicket all take their
                // String key from index 0.
                instance.cacheCaptchaTicket(
                    key = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!,
                    value = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, com.wellatra.xcrm.model.CaptchaTicketInfo::class.java)!!
                )
            } else if (dubboMethod.methodName == "getCaptchaTicket") {
                return instance.getCaptchaTicket(
                    key = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                )
            } else if (dubboMethod.methodName == "removeCaptchaTicket") {
                instance.removeCaptchaTicket(
                    key = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                )
            } else if (dubboMethod.methodName == "getCurrRoutePathByWebAc") {
                // The route comes back through the IWebRouteCallback at index 1, which must be
                // non-null, and this method returns null for this call.
                instance.getCurrRoutePathByWebAc(
                    ac = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java),
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, com.wellatra.xcrm.dubbo.modules.web.IWebComponent.IWebRouteCallback::class.java)!!
                )
            } else if (dubboMethod.methodName == "callJSWebEvent") {
                // Arguments are taken from positions 0, 1 and 2 in that order. webView and param
                // may be null, but eventName is forced non-null.
                instance.callJSWebEvent(
                    webView = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java),
                    eventName = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java)!!,
                    param = PluginDubboInvokeHelp.processParamObj(dubboMethod, 2, Any::class.java)
                )
            } else if (dubboMethod.methodName == "getCurrLoadUrlByWebAc") {
                // Unlike getCurrRoutePathByWebAc, this call returns its answer directly instead of
                // through a callback.
                return instance.getCurrLoadUrlByWebAc(
                    ac = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)
                )
            }

        }
        /*-- IPluginApi --*/
        else if (IPluginApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(IPluginApi::class.java)
            if (dubboMethod.methodName == "clearCache") {
                // Same method name as in IWebComponent, but a clsName of IPluginApi routes the
                // call here.
                instance.clearCache()
            }

        }
        /*-- IMessageApi --*/
        else if (IMessageApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(IMessageApi::class.java)
            if (dubboMethod.methodName == "initPush") {
                // initPush and releasePush take no arguments and return nothing to the plugin.
                instance.initPush()
            } else if (dubboMethod.methodName == "getPushIdLog") {
                return instance.pushIdLog
            } else if (dubboMethod.methodName == "releasePush") {
                instance.releasePush()
            }

        }
        /*-- IMApi --*/
        else if (IMApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(IMApi::class.java)
            if (dubboMethod.methodName == "initIMSdk") {
                // initIMSdk, releaseIMSdk and releaseAndReLoginIMSdk are forwarded without
                // arguments.
                instance.initIMSdk()
            } else if (dubboMethod.methodName == "releaseIMSdk") {
                instance.releaseIMSdk()
            } else if (dubboMethod.methodName == "getUnReadCount") {
                // The unread count is returned as a string through toString, so a count of 3 comes
                // back as "3".
                return instance.getUnReadCount(
                    conversationId = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                ).toString()
            } else if (dubboMethod.methodName == "isLastMsgPeerRead") {
                // The read state is delivered through LastMsgPeerReadCallBack, not returned. The
                // callback at index 1 must be non-null.
                instance.isLastMsgPeerRead(
                    conversationId = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!,
                    isPeerRedCallBack = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, com.wellatra.xcrm.dubbo.modules.message.IMApi.LastMsgPeerReadCallBack::class.java)!!
                )
            } else if (dubboMethod.methodName == "releaseAndReLoginIMSdk") {
                instance.releaseAndReLoginIMSdk()
            } else if (dubboMethod.methodName == "queryImMsgInfoList") {
                // This Function1 cast has no ?, so a null at index 0 fails at the cast. The
                // ChatListInfo parameter type is not checked at run time because of erasure.
                instance.queryImMsgInfoList(
                    callBack = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.jvm.functions.Function1::class.java) as ((com.wellatra.xcrm.model.ChatListInfo) -> Unit)
                )
            }

        }
        /*-- ISocketApi --*/
        else if (ISocketApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ISocketApi::class.java)
            if (dubboMethod.methodName == "getWebSocketStatus") {
                // The socket status is returned in its string form, converted from whatever type
                // getWebSocketStatus declares.
                return instance.getWebSocketStatus().toString()
            } else if (dubboMethod.methodName == "startWebSocket") {
                // startWebSocket, stopWebSocket, forceRetryConnSocket and sendForegroundSocket
                // take no arguments.
                instance.startWebSocket()
            } else if (dubboMethod.methodName == "stopWebSocket") {
                instance.stopWebSocket()
            } else if (dubboMethod.methodName == "sendSocket") {
                // sendSocket's result is also converted with toString, and the WebSocketMsgInfo at
                // index 0 must be non-null.
                return instance.sendSocket(
                    msg = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.message.WebSocketMsgInfo::class.java)!!
                ).toString()
            } else if (dubboMethod.methodName == "forceRetryConnSocket") {
                instance.forceRetryConnSocket()
            } else if (dubboMethod.methodName == "sendForegroundSocket") {
                instance.sendForegroundSocket()
            } else if (dubboMethod.methodName == "reissueLastEndSocket") {
                // Takes the same non-null WebSocketMsgInfo argument as sendSocket, but nothing is
                // returned to the plugin.
                instance.reissueLastEndSocket(
                    msg = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.message.WebSocketMsgInfo::class.java)!!
                )
            }

        }
        /*-- ITabApi --*/
        else if (ITabApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ITabApi::class.java)
            if (dubboMethod.methodName == "release") {
                // A clsName of ITabApi routes this release here, not to the other services'
                // release methods.
                instance.release()
            }

        }
        /*-- ICrashReport --*/
        else if (ICrashReport::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ICrashReport::class.java)
            if (dubboMethod.methodName == "log") {
                // Both arguments may be null here, with tag typed as Any. putUserData below forces
                // both its key and value non-null.
                instance.log(
                    tag = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java),
                    message = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java)
                )
            } else if (dubboMethod.methodName == "init") {
                // ICrashReport, IStatisticApi, ICallCenterApi and ICallCenterApi2 all have an
                // init, and clsName decides which one runs.
                instance.init()
            } else if (dubboMethod.methodName == "postCatchedException") {
                // The Throwable is read with Throwable::class.java and forced non-null with !!.
                instance.postCatchedException(
                    t = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Throwable::class.java)!!
                )
            } else if (dubboMethod.methodName == "setJavascriptMonitor") {
                // webView is typed Any, but unlike the webView arguments of IWebComponent it is
                // forced non-null here.
                instance.setJavascriptMonitor(
                    webView = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)!!
                )
            } else if (dubboMethod.methodName == "putUserData") {
                instance.putUserData(
                    key = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!,
                    value = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java)!!
                )
            } else if (dubboMethod.methodName == "appendLoginInfo") {
                instance.appendLoginInfo()
            }

        }
        /*-- IStatisticApi --*/
        else if (IStatisticApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(IStatisticApi::class.java)
            if (dubboMethod.methodName == "init") {
                instance.init()
            }

        }
        /*-- IMainApi --*/
        else if (IMainApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(IMainApi::class.java)
            if (dubboMethod.methodName == "cacheExtResponseConfig") {
                // The config is passed as a non-null Any, so its real type is left to
                // cacheExtResponseConfig.
                instance.cacheExtResponseConfig(
                    extConfig = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)!!
                )
            } else if (dubboMethod.methodName == "getExtResponseConfig") {
                // The stored config object is returned without conversion.
                return instance.getExtResponseConfig()
            } else if (dubboMethod.methodName == "isShowPhone" && PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java) == null) {
                return instance.isShowPhone().toString()
            } else if (dubboMethod.methodName == "isShowPhone") {
                return instance.isShowPhone(
                    publicSeaId = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!
                ).toString()
            } else if (dubboMethod.methodName == "cacheInterceptRouteConfig") {
                instance.cacheInterceptRouteConfig(
                    config = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)!!
                )
            } else if (dubboMethod.methodName == "getInterceptRouteConfig") {
                // The intercept config is returned as an object, without toString.
                return instance.getInterceptRouteConfig()
            } else if (dubboMethod.methodName == "interceptorPackageRoute") {
                // Only the raw List class reaches processParamObj, so the element type is not
                // checked. The boolean result is turned into a string like the other boolean
                // results.
                return instance.interceptorPackageRoute(
                    interceptRouteConfigList = (PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.collections.List::class.java) as kotlin.collections.List<com.wellatra.xcrm.model.InterceptRouteConfig>?)!!,
                    routePath = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java)!!
                ).toString()
            } else if (dubboMethod.methodName == "interceptorPackageOperate") {
                // Unlike interceptorPackageRoute, this config is a single object and is not forced
                // non-null. A null at index 0 is passed on, and the result comes back through
                // toString.
                return instance.interceptorPackageOperate(
                    interceptRouteConfig = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.InterceptRouteConfig::class.java)
                ).toString()
            } else if (dubboMethod.methodName == "interceptorPackageOperateAny") {
                // The Any variant takes an untyped, nullable config, and its result is also
                // returned through toString.
                return instance.interceptorPackageOperateAny(
                    config = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)
                ).toString()
            } else if (dubboMethod.methodName == "cacheAppVersion") {
                // The AppVersion at index 0 must be non-null, while getAppVersion below returns
                // its object unchanged.
                instance.cacheAppVersion(
                    appVersion = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.AppVersion::class.java)!!
                )
            } else if (dubboMethod.methodName == "getAppVersion") {
                return instance.getAppVersion()
            } else if (dubboMethod.methodName == "dialogNoticeNext") {
                // dialogNoticeNext and dialogReset take no arguments.
                instance.dialogNoticeNext()
            } else if (dubboMethod.methodName == "dialogReset") {
                instance.dialogReset()
            } else if (dubboMethod.methodName == "getChannel") {
                return instance.getChannel()
            } else if (dubboMethod.methodName == "getSubChannel") {
                return instance.getSubChannel()
            } else if (dubboMethod.methodName == "getCurrTabRoute") {
                // getChannel, getSubChannel and getCurrTabRoute hand their values back without
                // toString.
                return instance.getCurrTabRoute()
            } else if (dubboMethod.methodName == "setPermissionAuthInterval") {
                // The interval is read with processParamJLong, whereas the corp and user ids
                // elsewhere use processParamLong.
                instance.setPermissionAuthInterval(
                    timeInterval = PluginDubboInvokeHelp.processParamJLong(dubboMethod, 0)
                )
            } else if (dubboMethod.methodName == "getPermissionAuthInterval") {
                // The getter's value goes through toString, so a value of 3600 comes back as
                // "3600".
                return instance.getPermissionAuthInterval().toString()
            } else if (dubboMethod.methodName == "loadServerTabConfig") {
                // needUpdateMainPage comes from processParamZBoolean at index 0, and the callback
                // at index 1 is a nullable Function1.
                instance.loadServerTabConfig(
                    needUpdateMainPage = PluginDubboInvokeHelp.processParamZBoolean(dubboMethod, 0),
                    requestCallback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function1::class.java) as ((Boolean) -> Unit)?
                )
            } else if (dubboMethod.methodName == "getRoleInfo") {
                // This cast has no ?, so a null callback fails at the cast. The UserDetailInfo?
                // parameter type is not checked because of erasure.
                instance.getRoleInfo(
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.jvm.functions.Function1::class.java) as ((com.wellatra.xcrm.model.UserDetailInfo?) -> Unit)
                )
            } else if (dubboMethod.methodName == "cacheApplicationData") {
                // Only the raw List class is given, so the MenuInfo element type is not checked
                // here. A null list is rejected by !!.
                instance.cacheApplicationData(
                    data = (PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.collections.List::class.java) as kotlin.collections.List<com.wellatra.xcrm.model.MenuInfo>?)!!
                )
            } else if (dubboMethod.methodName == "getApplicationData") {
                return instance.getApplicationData()
            } else if (dubboMethod.methodName == "cleanApplicationData") {
                // getApplicationData returns its object unchanged, and cleanApplicationData takes
                // no arguments.
                instance.cleanApplicationData()
            }

        }
        /*-- ILoginInfo --*/
        else if (ILoginInfo::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ILoginInfo::class.java)
            if (dubboMethod.methodName == "isVisitor") {
                // Each yes/no query in this branch returns its boolean as the string "true" or
                // "false" through toString.
                return instance.isVisitor().toString()
            } else if (dubboMethod.methodName == "hasSignIn") {
                return instance.hasSignIn().toString()
            } else if (dubboMethod.methodName == "canGoMainPage") {
                return instance.canGoMainPage().toString()
            } else if (dubboMethod.methodName == "doLoginSuccess") {
                // baseResponse is an opaque, non-null Any whose type is left to doLoginSuccess.
                instance.doLoginSuccess(
                    baseResponse = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)!!
                )
            } else if (dubboMethod.methodName == "doLoginSuccessByStartup") {
                // navigationSuccess is a nullable Function0, so passing no callback is allowed.
                instance.doLoginSuccessByStartup(
                    navigationSuccess = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.jvm.functions.Function0::class.java) as (() -> Unit)?
                )
            } else if (dubboMethod.methodName == "saveLoginInfo") {
                // The LoginInfo at index 0 must be non-null, while getLoginInfo below reads the
                // loginInfo property and returns it as an object.
                instance.saveLoginInfo(
                    loginInfo = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.LoginInfo::class.java)!!
                )
            } else if (dubboMethod.methodName == "getLoginInfo") {
                return instance.loginInfo
            } else if (dubboMethod.methodName == "changeCorpId") {
                // Both ids are read with processParamLong, pid from index 0 and userWid from index
                // 1.
                instance.changeCorpId(
                    pid = PluginDubboInvokeHelp.processParamLong(dubboMethod, 0),
                    userWid = PluginDubboInvokeHelp.processParamLong(dubboMethod, 1)
                )
            } else if (dubboMethod.methodName == "changePhoneInfo") {
                // Six arguments are read by position: four nullable strings at indexes 0 to 3,
                // then accountId and userWid through processParamLong at 4 and 5. All four strings
                // share a type, so two swapped string positions would still be accepted.
                instance.changePhoneInfo(
                    phone = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java),
                    zone = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java),
                    displayZoneName = PluginDubboInvokeHelp.processParamObj(dubboMethod, 2, String::class.java),
                    token = PluginDubboInvokeHelp.processParamObj(dubboMethod, 3, String::class.java),
                    accountId = PluginDubboInvokeHelp.processParamLong(dubboMethod, 4),
                    userWid = PluginDubboInvokeHelp.processParamLong(dubboMethod, 5)
                )
            } else if (dubboMethod.methodName == "changeIndexType") {
                // indexType is read with processParamIInt at index 0.
                instance.changeIndexType(
                    indexType = PluginDubboInvokeHelp.processParamIInt(dubboMethod, 0)
                )
            } else if (dubboMethod.methodName == "removeLoginInfo") {
                instance.removeLoginInfo()
            } else if (dubboMethod.methodName == "releaseSDK") {
                instance.releaseSDK()
            } else if (dubboMethod.methodName == "logout") {
                // Both tip strings may be null, and goLogin at index 2 comes from
                // processParamZBoolean.
                instance.logout(
                    kickedOfflineTipTitle = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java),
                    kickedOfflineTipMsg = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, String::class.java),
                    goLogin = PluginDubboInvokeHelp.processParamZBoolean(dubboMethod, 2)
                )
            } else if (dubboMethod.methodName == "goToBindPhonePage") {
                // thirdId may be null. The Int result arrives through the nullable callback at
                // index 1, and goToLoginPage below uses the same callback shape at index 0.
                instance.goToBindPhonePage(
                    thirdId = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java),
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function1::class.java) as ((Int) -> Unit)?
                )
            } else if (dubboMethod.methodName == "goToLoginPage") {
                instance.goToLoginPage(
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.jvm.functions.Function1::class.java) as ((Int) -> Unit)?
                )
            } else if (dubboMethod.methodName == "handleApplicationStartActivity") {
                // The intent is passed as a nullable Any, and the result comes back through
                // toString.
                return instance.handleApplicationStartActivity(
                    intent = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)
                ).toString()
            } else if (dubboMethod.methodName == "prefetchPhoneInfo") {
                // The callback takes an Int and a String, so it is cast to Function2. A lambda of a
                // different arity would fail this cast immediately.
                instance.prefetchPhoneInfo(
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.jvm.functions.Function2::class.java) as ((Int, String) -> Unit)?
                )
            } else if (dubboMethod.methodName == "isMockAuthActivity") {
                // ac is a nullable Any, and the result is returned as "true" or "false".
                return instance.isMockAuthActivity(
                    ac = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, Any::class.java)
                ).toString()
            } else if (dubboMethod.methodName == "setFirstStartApp") {
                // setFirstStartApp takes no argument, while setPolicyChecked below takes its flag
                // from processParamZBoolean at index 0.
                instance.setFirstStartApp()
            } else if (dubboMethod.methodName == "isFirstStartApp") {
                return instance.isFirstStartApp().toString()
            } else if (dubboMethod.methodName == "setPolicyChecked") {
                instance.setPolicyChecked(
                    checked = PluginDubboInvokeHelp.processParamZBoolean(dubboMethod, 0)
                )
            } else if (dubboMethod.methodName == "isPolicyChecked") {
                return instance.isPolicyChecked().toString()
            } else if (dubboMethod.methodName == "isAccountAudits") {
                return instance.isAccountAudits().toString()
            } else if (dubboMethod.methodName == "canUseThirdSDK") {
                return instance.canUseThirdSDK().toString()
            } else if (dubboMethod.methodName == "initOneLoginSDK") {
                // initOneLoginSDK takes no arguments and returns nothing to the plugin.
                instance.initOneLoginSDK()
            } else if (dubboMethod.methodName == "isPrivacyPolicyAgree") {
                return instance.isPrivacyPolicyAgree().toString()
            } else if (dubboMethod.methodName == "doLoginByVisitor") {
                // doLoginByVisitor's callback is cast as nullable, but isGrayPid below casts
                // without ?, so a null callback throws only for isGrayPid.
                instance.doLoginByVisitor(
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.jvm.functions.Function1::class.java) as ((Boolean) -> Unit)?
                )
            } else if (dubboMethod.methodName == "isGrayPid") {
                instance.isGrayPid(
                    callback = PluginDubboInvokeHelp.processParamObj(
                        dubboMethod,
                        0,
                        kotlin.jvm.functions.Function1::class.java
                    ) as (kotlin.Boolean) -> kotlin.Unit
                )
            } else if (dubboMethod.methodName == "getGrayPositiveTime") {
                // The value from getGrayPositiveTime is returned in its string form.
                return instance.getGrayPositiveTime().toString()
            }

        }
        /*-- ICallCenterApi2 --*/
        else if (ICallCenterApi2::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ICallCenterApi2::class.java)
            if (dubboMethod.methodName == "init") {
                // This init takes a nullable Function0 at index 0, unlike ICallCenterApi's init
                // below, which takes none. clsName keeps the two apart.
                instance.init(
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.jvm.functions.Function0::class.java) as (() -> Unit)?
                )
            } else if (dubboMethod.methodName == "release") {
                instance.release()
            } else if (dubboMethod.methodName == "getDxCacheBySimCardIndex") {
                // The sim card index comes from position 0 as an int. The callback receives the
                // card's cache info.
                instance.getDxCacheBySimCardIndex(
                    simIndex = PluginDubboInvokeHelp.processParamIInt(dubboMethod, 0),
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function1::class.java) as ((com.wellatra.xcrm.model.call.DxCardCacheInfo?) -> Unit)
                )
            } else if (dubboMethod.methodName == "getMidNumberConfigList") {
                // Four positional arguments are read: a non-null bindUserWid string, two lists
                // given only the raw List class, and a Function1 callback cast without ?. Neither
                // list's element type is checked here, and the cast to MutableList accepts any
                // java.util.List at run time.
                instance.getMidNumberConfigList(
                    bindUserWid = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!,
                    iccIdList = (PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.collections.List::class.java) as MutableList<String>?)!!,
                    simInfoList = (PluginDubboInvokeHelp.processParamObj(dubboMethod, 2, kotlin.collections.List::class.java) as kotlin.collections.List<Map<String, String>>?)!!,
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 3, kotlin.jvm.functions.Function1::class.java) as ((kotlin.collections.List<com.wellatra.xcrm.model.call.MidNumberConfig>?) -> Unit)
                )
            } else if (dubboMethod.methodName == "mutilUploadAssign") {
                // The upload list is cast the same way, so its CallRecordInfo elements are not
                // checked and a null at index 0 is rejected by !!.
                instance.mutilUploadAssign(
                    list = (PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, kotlin.collections.List::class.java) as MutableList<com.wellatra.xcrm.model.call.CallRecordInfo>?)!!
                )
            } else if (dubboMethod.methodName == "startAutoUpload") {
                // startAutoUpload and stopAutoUpload take no arguments.
                instance.startAutoUpload()
            } else if (dubboMethod.methodName == "stopAutoUpload") {
                instance.stopAutoUpload()
            } else if (dubboMethod.methodName == "setCallRecordUploadListener") {
                // callbackInternal comes from processParamJLong at index 0, and the
                // IUploadListener at index 1 must be non-null.
                instance.setCallRecordUploadListener(
                    callbackInternal = PluginDubboInvokeHelp.processParamJLong(dubboMethod, 0),
                    uploadListener = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2.IUploadListener::class.java)!!
                )
            }

        }
        /*-- ICallCenterCreateClientApi --*/
        else if (ICallCenterCreateClientApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ICallCenterCreateClientApi::class.java)
            if (dubboMethod.methodName == "showCreateDialog") {
                // phoneNumber must be non-null. The callback is cast without ?, and its
                // HashMap<String, String> parameter type is not checked at run time.
                instance.showCreateDialog(
                    phoneNumber = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, String::class.java)!!,
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function1::class.java) as ((HashMap<String, String>) -> Unit)
                )
            }

        }
        /*-- ICallCenterApi --*/
        else if (ICallCenterApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ICallCenterApi::class.java)
            if (dubboMethod.methodName == "init") {
                instance.init()
            } else if (dubboMethod.methodName == "reConnect") {
                instance.reConnect()
            } else if (dubboMethod.methodName == "logout") {
                // isNeedOffWork comes from processParamZBoolean at index 0. This logout belongs to
                // ICallCenterApi and is separate from ILoginInfo's three-argument logout.
                instance.logout(
                    isNeedOffWork = PluginDubboInvokeHelp.processParamZBoolean(dubboMethod, 0)
                )
            }

        }
        /*-- ISipAccountApi --*/
        else if (ISipAccountApi::class.java.name == dubboMethod.clsName) {
            val instance = DubboAdapter.get(ISipAccountApi::class.java)
            if (dubboMethod.methodName == "createAccount") {
                // The callback is cast to Function4 taking a Long, an Int and two Strings. Only
                // the arity is checked at the cast.
                instance.createAccount(
                    sipAccountInfo = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.call.SipAccountInfo::class.java)!!,
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function4::class.java) as ((Long, Int, String, String) -> Unit)
                )
            } else if (dubboMethod.methodName == "deleteAccount") {
                // deleteAccount's result is returned in its string form, while createAccount and
                // updateAccount report through their Function4 callbacks.
                return instance.deleteAccount(
                    sipAccountInfo = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.call.SipAccountInfo::class.java)!!
                ).toString()
            } else if (dubboMethod.methodName == "updateAccount") {
                // Uses the same layout as createAccount: a non-null SipAccountInfo at index 0,
                // then a Function4 callback at index 1 cast without ?.
                instance.updateAccount(
                    sipAccountInfo = PluginDubboInvokeHelp.processParamObj(dubboMethod, 0, com.wellatra.xcrm.model.call.SipAccountInfo::class.java)!!,
                    callback = PluginDubboInvokeHelp.processParamObj(dubboMethod, 1, kotlin.jvm.functions.Function4::class.java) as ((Long, Int, String, String) -> Unit)
                )
            } else if (dubboMethod.methodName == "retrieveAccount") {
                // retrieveAccount's result is handed back unchanged, and deleteAllAccount takes no
                // arguments.
                return instance.retrieveAccount()
            } else if (dubboMethod.methodName == "deleteAllAccount") {
                instance.deleteAllAccount()
            }

        }
        // Reached in three cases: clsName matches no supported interface, methodName matches no
        // branch of the matched one, or a call returns nothing to the plugin. The null alone does
        // not tell these cases apart.
        return null
    }
}
