/*
 * Turns a data string returned from a mini program share into navigation, switching the
 * corporation or re-logging in first when the string carries account parameters. onMiniSuccess
 * parses the string into ShareExtraData. A route-only payload is followed at once if the user is
 * signed in. A payload with parameters goes to changeAccount, which chooses a direct jump,
 * doChangeCorp or the auto-login chain. After a successful auto-login the payload is parked in the
 * companion field cacheShareExtraData. The AppAwakeNavigationEvent subscriber registered at
 * construction later replays that payload through navigationContinue and then clears it.
 */
package com.wellatra.xcrm.modules.main.app

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.interfaces.IGlobalShareListener
import com.wellatra.library.groups.share.pojo.ShareParam
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.common.event.AppAwakeNavigationEvent
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.personal.IPersonalApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.ShareExtraData
import com.wellatra.xcrm.modules.main.model.StartupPageParam
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.net.URLEncoder

/**
 * 全局分享监听器。
 */
class GlobalShareListenerImpl : IGlobalShareListener {

    /**
     * Registered once per instance; each AppAwakeNavigationEvent replays whatever payload is
     * cached in the companion field at that moment.
     */
    init {
        RxBus.registerCommon(
            AppAwakeNavigationEvent::class.java
        ) {
            navigationContinue()
        }
    }

    override fun onMiniSuccess(shareParam: ShareParam?, miniProgramExtraData: String?) {
        super.onMiniSuccess(shareParam, miniProgramExtraData)
        log("接收到的小程序数据>>>>$miniProgramExtraData")

        // A null or empty string ends handling before any parsing.
        if (miniProgramExtraData.isNullOrEmpty()) {
            return
        }
        // Any parse failure, such as text that is not JSON, is logged and becomes null, so the
        // method returns without navigating.
        val shareExtraData = try {
            WJSON.parseObject(miniProgramExtraData, ShareExtraData::class.java)
        } catch (e: Throwable) {
            log("数据解析异常")
            e.printStackTrace()
            null
        }

        if (shareExtraData == null) {
            return
        }

        val route = shareExtraData.route
        val param = shareExtraData.param
        // A non-empty param map selects the account path. A route-only payload is dropped when the
        // user is not signed in or the route is empty.
        if (!param.isNullOrEmpty()) {
//换账号逻辑
            changeAccount(shareExtraData)
        } else {

            if (iLoginInfo.hasSignIn() && !route.isNullOrEmpty()) {
                webComponent.webRouteReStrict(route)
                WRouter.instance.build(route).navigation()
            }
        }
    }

    /**
     * 切换账号
     */
    private fun changeAccount(shareExtraData: ShareExtraData) {
        val param = shareExtraData.param ?: return
        // A missing key yields null, and that null alone blocks the switch.
        val accountId = param["accountId"]?.toString()?.toLong()
        val userWid = param["userWid"]?.toString()?.toLong()
        val pid = param["pid"]?.toString()?.toLong()
        val authorizationCode = param["authorizationCode"]?.toString()
        // All four values must be present; otherwise nothing happens at all, not even navigation.
        if (
            accountId != null &&
            userWid != null &&
            pid != null &&
            !authorizationCode.isNullOrEmpty()
        ) {
            // The current session is reused only when the main page is reachable and the account
            // ids match. For example, logged-in account 5 with pid 7 and a payload of 5/7
            // navigates directly, while 5/8 switches corporation.
            if (iLoginInfo.canGoMainPage()) {
                val loginInfo = iLoginInfo.loginInfo
                if (loginInfo != null && accountId == loginInfo.accountId) {
                    if (pid == loginInfo.pid) {
                        log("不需要切换企业 >>>> ")
                        //不需要切换企业
                        navigation(shareExtraData)
                    } else {
                        log("需要切换企业 >>>> ")
                        //需要切换企业
                        doChangeCorp(authorizationCode, accountId, pid, shareExtraData)
                    }
                    // Prevents the reused-session cases from also falling through to auto login.
                    return
                }
            }
            //需要自动登录
            doAutoLogin(authorizationCode, accountId, pid, shareExtraData)
        }
    }

    /**
     * 切换企业
     */
    private fun doChangeCorp(
        authorizationCode: String,
        accountId: Long,
        pid: Long,
        shareExtraData: ShareExtraData
    ) {
        // The callback receives a Boolean success flag.
        iPersonalApi.changeCorpId(pid) {
            log("切换企业结果：$it")
            if (it) {
                // On success every page except main and startup is closed before navigating, so
                // the target opens above the main page. Startup is closed last.
                ActivityUtil.exitAndExcept("/main/index", "/startup/index")
                navigation(shareExtraData)
                ActivityUtil.exitByRoutePath("/startup/index")
            } else {
                // On failure the startup page is shown without animation, unless a live main page
                // already exists and the main page is allowed; startup is then closed once.
                if (!iLoginInfo.canGoMainPage() || !hasStartMainPage()) {
                    WRouter.instance.build(
                        "/startup/index"
                    ).withTransition(0, 0)
                        .navigation()
                }
                ActivityUtil.exitByRoutePathOnce("/startup/index")
            }
        }
    }

    /**
     * 自动切换账号
     */
    private fun doAutoLogin(
        authorizationCode: String,
        accountId: Long,
        pid: Long,
        shareExtraData: ShareExtraData
    ) {
        log("需要自动登录 >>>> ")
        // The login request is sent only from the navigation success callback, so the startup page
        // in auto-login scene is already showing while it runs.
        WRouter.instance.build(
            "/startup/index".addRouteParam(
                "scene",
                StartupPageParam.SCENE_AUTO_LOGIN
            )
        ).withNavigationListener(object : INavigationListener {
            override fun onNavigationSuccess() {
                super.onNavigationSuccess()
                requestAutoLogin(authorizationCode, accountId, pid, shareExtraData)
            }
        }).navigation()

    }

    private fun requestAutoLogin(
        authorizationCode: String,
        accountId: Long,
        pid: Long,
        shareExtraData: ShareExtraData
    ) {
        loginNetApi.authLogin(authorizationCode, accountId, pid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
                override fun onSuccess(t: BaseResponse<LoginInfo>) {
                    super.onSuccess(t)
                    // Cached before the new login is applied, so the awake event that follows can
                    // navigate to the shared route.
                    cacheShareExtraData = shareExtraData
                    //关闭除启动页外的所有页面
                    ActivityUtil.exitAndExcept("/startup/index")
                    // An existing session is logged out first. Both the success and failure
                    // branches of logout clear local state with goLogin false and then apply the
                    // new login t, so a failed remote logout still ends on the new account.
                    if (iLoginInfo.hasSignIn()) {
                        //可以登出时，先登出，再授权登录
                        loginNetApi.logout().subscribe(
                            object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                                override fun onSuccess(t1: BaseResponse<Any>) {
                                    super.onSuccess(t1)
                                    iLoginInfo.logout(
                                        kickedOfflineTipTitle = null,
                                        kickedOfflineTipMsg = null,
                                        goLogin = false
                                    )
                                    iLoginInfo.doLoginSuccess(t)
                                    ActivityUtil.exitByRoutePath("/startup/index")
                                }

                                override fun onFailure(
                                    code: String?,
                                    message: String?,
                                    response: BaseResponse<Any>?,
                                    throwable: Throwable?
                                ) {
                                    super.onFailure(code, message, response, throwable)
                                    iLoginInfo.logout(
                                        kickedOfflineTipTitle = null,
                                        kickedOfflineTipMsg = null,
                                        goLogin = false
                                    )
                                    iLoginInfo.doLoginSuccess(t)
                                    ActivityUtil.exitByRoutePath("/startup/index")
                                }
                            }
                        )
                        // Stops the new login from being applied a second time below.
                        return
                    }
                    iLoginInfo.doLoginSuccess(t)
                    ActivityUtil.exitByRoutePath("/startup/index")
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<LoginInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // Same fallback as a failed corporation switch. release then drops any payload
                    // cached by an earlier attempt so it is not replayed later.
                    if (!iLoginInfo.canGoMainPage() || !hasStartMainPage()) {
                        WRouter.instance.build(
                            "/startup/index"
                        ).withTransition(0, 0)
                            .navigation()
                    }
                    ActivityUtil.exitByRoutePathOnce("/startup/index")
                    release()
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * These four fields are assigned in the second init block, which runs after the event
     * registration above.
     */
    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var loginNetApi: LoginNetApi
    private lateinit var iPersonalApi: IPersonalApi
    private lateinit var webComponent: IWebComponent

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
        iPersonalApi = DubboAdapter.get(IPersonalApi::class.java)
        webComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    private fun navigation(
        shareExtraData: ShareExtraData?,
        iNavigationListener: INavigationListener? = null
    ) {
        // A null cache makes navigationContinue a no-op.
        shareExtraData ?: return
        val route = shareExtraData.route
        val param = shareExtraData.param
        if (route.isNullOrEmpty()) {
            return
        }
        // Called with the route before building the postcard, as in the signed-in branch of
        // onMiniSuccess.
        webComponent.webRouteReStrict(route)
        val otherPath = ArrayList<String>()
        // When the app is initialised but no activity is on top, "/main/index" is passed as an
        // extra path, unless the route already is that page.
        if (ApplicationWrapper.aInstance.isInited) {
            if (ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity == null && route != "/main/index") {
                //没有打开的页面时，补上首页
                otherPath.add("/main/index")
            }
        }
        // Params are appended as one encoded JSON query value. For example, route "/a/b" with
        // param {"x":1}, if WJSON writes {"x":1}, gives "/a/b?param=%7B%22x%22%3A1%7D". An empty
        // map leaves the route unchanged.
        val routePath = if (param != null && param.isNotEmpty()) {
            route + "?param=" + URLEncoder.encode(
                WJSON.toJSONString(param),
                "UTF-8"
            )
        } else route
        val postcard = WRouter.instance.build(routePath)
        postcard.withOtherPaths(*otherPath.toTypedArray())
            .withNavigationListener(iNavigationListener).navigation()
    }

    /**
     * True only if some stacked activity is an instance of the class registered for "/main/index"
     * and is neither finishing nor destroyed. It returns false when the app is not initialised,
     * the stack is empty or the route has no class.
     */
    private fun hasStartMainPage(): Boolean {
        if (ApplicationWrapper.aInstance.isInited && ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList.isNotEmpty()) {
            val activityStackList = ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
            return activityStackList.any {
                val routeCls = WRouter.instance.getRouteCls("/main/index")
                routeCls != null
                        && routeCls.isAssignableFrom(it.javaClass)
                        && !it.isFinishing
                        && !it.isDestroyed
            }
        }
        return false
    }

    /**
     * Navigates at most once per cached payload, because the cache is cleared right after.
     */
    private fun navigationContinue() {
        navigation(cacheShareExtraData)
        release()
    }

    private fun release() {
        cacheShareExtraData = null
    }

    /**
     * Each message goes to the ShareSDK log and to standard output, both prefixed with the class
     * name.
     */
    private fun log(msg: String?) {
        ShareSDK.instance.log("GlobalShareListenerImpl $msg")
        println("sharesdk GlobalShareListenerImpl $msg")
    }

    companion object {
        /**
         * Held in the companion object, so the payload is shared by every instance of this
         * listener rather than tied to the one that cached it.
         */
        private var cacheShareExtraData: ShareExtraData? = null
    }
}
