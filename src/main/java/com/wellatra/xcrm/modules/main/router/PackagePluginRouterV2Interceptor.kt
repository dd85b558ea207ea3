/*
 * Decides whether a router navigation may go on, for signed-in accounts that are not visitors and
 * whose pid falls in a gray group. The account's list of intercepted routes is cached in BaseSP as
 * JSON under a key built from accountId. proceed checks the cached list against the route path
 * right away, then refreshes the list in the background at most once every 5 seconds. With no
 * usable cache, it waits for the network list, and on failure falls back to the stored JSON. A
 * matched route shows a buy or upgrade dialog, redirects, or just stops navigation.
 */
package com.wellatra.xcrm.modules.main.router

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.RouteMatchUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.AuthInterceptInfo
import com.wellatra.xcrm.model.client.InterceptInfo
import com.wellatra.xcrm.request.modules.auth.SalesNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber


/**
 * A null callback marks a background refresh, where nobody waits for the fetched list.
 */
private typealias OnContinue<T> = ((T) -> Unit)?

class PackagePluginRouterV2Interceptor : IWRouterInterceptor {

    // The %s is filled with accountId as a string; when loginInfo or accountId is null,
    // String.format writes "null" there, so all such cases share one key.
    companion object {
        //按账号存储拦截配置的key
        const val KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG = "_interceptPackPluginRouteConfigv2_%s"
    }
    // Start time in ms of the last requestVersionInterceptFunction call, used only to throttle
    // background refreshes.
    private var lastTime = 0L
    private val baseSP by lazy { BaseSP() }
    private val iMainApi = DubboAdapter.get(IMainApi::class.java)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    private val salesNetApi = NetRepositoryAdapter.create(SalesNetApi::class.java, this)

    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptorCallback: IWRouterInterceptorCallback
    ) {


        // Visitors are never intercepted.
        if (iLoginInfo.isVisitor()) {
            wRouterInterceptorCallback.onContinue()
            return
        }

        // The gray check answers through a callback, so every later branch runs inside it and must
        // call onContinue itself or navigation stays blocked.
        iLoginInfo.isGrayPid { isGrayFuncKeyInPaidTestGray ->
            if (isGrayFuncKeyInPaidTestGray) {

                // Both sign-in and a pid are required; otherwise navigation goes on unchecked.
                if (iLoginInfo.hasSignIn() && iLoginInfo.loginInfo?.pid != null) {


                    // Null here when parsing the stored JSON throws, which sends control to the
                    // network-wait branch below.
                    val interceptRouteConfig = getInterceptPackPluginRouteConfig()
                    if (interceptRouteConfig != null) {

                        // On a match onContinue is never called, so navigation stops; checkRoute
                        // has already shown any dialog or redirect.
                        if (checkRoute(interceptRouteConfig, wRouteMeta)) {

                            return@isGrayPid
                        } else {

                            // Navigation goes on before the refresh, so the fresh list only
                            // affects later navigations.
                            wRouterInterceptorCallback.onContinue()

                            // Example: last request at 10000 ms, now 13000 gives 3000 < 5000, no
                            // refresh; at 15000 the gap is 5000 and a refresh starts.
                            if (System.currentTimeMillis()-lastTime >= 5000){

                                requestVersionInterceptFunction()
                            }
                            return@isGrayPid
                        }
                    } else {
                        // No usable cache, so navigation waits for the network result, or for the
                        // stored fallback on failure.
                        requestVersionInterceptFunction { interceptRouteList ->
                            if (checkRoute(interceptRouteList, wRouteMeta)) {
                                return@requestVersionInterceptFunction
                            } else {
                                wRouterInterceptorCallback.onContinue()
                            }
                        }
                    }
                } else {
                    wRouterInterceptorCallback.onContinue()
                }
            } else {
                wRouterInterceptorCallback.onContinue()
            }
        }
    }

    private fun requestVersionInterceptFunction(
        onContinue: OnContinue<List<AuthInterceptInfo>> = null,
    ) {
        // Set before either request is sent, so a slow or failing request still counts toward the
        // 5-second throttle.
        lastTime = System.currentTimeMillis()

        salesNetApi.interceptAllList()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<AuthInterceptInfo>>() {
                override fun onSuccess(t: BaseResponse<AuthInterceptInfo>) {
                    super.onSuccess(t)
                    // A null data yields an empty list, which lets every route through and
                    // replaces the cache with an empty list.
                    val interceptAllList = t.data?.interceptRoutes ?: emptyList()
                    // The waiting navigation is decided before the list is stored.
                    onContinue?.invoke(interceptAllList)
                    saveInterceptPackPluginRouteConfig(interceptAllList)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<AuthInterceptInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // Only a waiting caller gets a fallback; a failed background refresh leaves
                    // the cache as it was.
                    if (onContinue != null) {
                        var str = baseSP.getString(String.format(KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString()))
                        // Storing an empty list makes the next proceed find a cache and take the
                        // immediate, throttled path.
                        if (str.isNullOrEmpty()) {
                            saveInterceptPackPluginRouteConfig(emptyList())
                            str = "[]"
                        }
                        val allList = WJSON.parseObject(str, object : WTypeReference<List<AuthInterceptInfo>>() {})
                        onContinue.invoke(allList)
                    }
                }
            })

        // Independent of the route list: the returned versionCode is stored as {"crmPluginType":
        // ...} under a key holding the pid, and nothing here waits for it.
        clientNetApi.versionInterceptFunction()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<InterceptInfo>>() {
                override fun onSuccess(t: BaseResponse<InterceptInfo>) {
                    super.onSuccess(t)
                    t.data?.let { data ->
                        data.versionCode?.let { crmPluginType ->
                            iLoginInfo.loginInfo?.let {
                       
                                baseSP.store("xk_client_plagin_type_${it.pid}", JSONObject().apply {
                                    put("crmPluginType", crmPluginType)
                                }.toJSONString())
                            }
                        }
                    }
                }
            })
    }
    /**
     * 依次校验拦截功能列表，拦截路由与传入路由相匹配时按拦截类型处理
     * 未找到任何匹配的路由，视为过拦截
     * return true 表示拦截完成，列表为空表示过拦截
     */
    internal fun checkRoute(
        interceptRouteConfig: List<AuthInterceptInfo>?,
        wRouteMeta: WRouteMeta
    ): Boolean {

        // Null or empty config means no interception.
        if (interceptRouteConfig.isNullOrEmpty()) return false

        // The first matching entry wins, so list order decides which interceptType applies.
        interceptRouteConfig.forEach { interceptConfig ->
            val isMatch = (interceptConfig.route?:"").isNotEmpty() && !wRouteMeta.path.isNullOrEmpty()
                    && RouteMatchUtil.match(interceptConfig, wRouteMeta.path ?: "")
            if (isMatch) {
                when (interceptConfig.interceptType) {
                    // Types 2 and 4 prompt to buy, 5 to upgrade.
                    2, 4,5 -> {
                        //弹出购买/升级提示
                        showInterceptorPackageDialog(interceptConfig)

                    }
                    // Type 6 starts a new navigation to interceptUrl in place of the blocked one.
                    6 -> {
                        //跳转到拦截地址
                        WRouter.getInstance().build(interceptConfig.interceptUrl).navigation()
                    }
                    else -> {
                        //其他类型只拦截，不做处理
                    }
                }

                // Any match blocks, including types with no action; e.g. a matched entry with type
                // 3 returns true and shows nothing.
                return true
            }
        }

        return false
    }
    // Always writes under the accountId of the account signed in at call time.
    internal fun saveInterceptPackPluginRouteConfig(interceptRoutes: List<AuthInterceptInfo>) {
        baseSP.store(
            String.format(KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString()),
            WJSON.toJSONString(interceptRoutes)
        )
    }

    /**
     * 取出之前已经取到的拦截配置
     */
    private fun getInterceptPackPluginRouteConfig(): List<AuthInterceptInfo>? {
        val key = String.format(KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString())
        val configStr = baseSP.getString(key)
        var configList: List<AuthInterceptInfo>? = null
        // A parse error is logged remotely with the raw string, and null is returned.
        try {
            configList = WJSON.parseObject(configStr, object : WTypeReference<List<AuthInterceptInfo>>() {})
        } catch (e: Throwable) {
            RemoteLogWrapper.logI("PackagePluginRouterV2Interceptor.getInterceptPackPluginRouteConfig", "configStr: $configStr  error: ${e.message}")
            //兜底返回 空
            return null
        }
        return configList
    }


    /**
     * interceptType 为 2、4 时提示购买，为 5 时提示升级
     * */
    private fun showInterceptorPackageDialog(config: AuthInterceptInfo) {
        // With no top activity no dialog appears, but the route is still blocked.
        val activity = ApplicationWrapper.aInstance.commonActivityLifecycle
            .topActivity ?: return

        // Stays empty for types other than 2, 4 and 5; checkRoute only calls this for those.
        var content = ""
        var rightBtnTxt = ""
        if (config.interceptType == 4 || config.interceptType==2){
            content = "你当前是非购买版本不支持此功能，立即购买即可享受该能力哦。"
            rightBtnTxt = "去购买"
        }else if (config.interceptType == 5){
            content = "你当前是非购买版本不支持此功能，立即升级即可享受该能力哦。"
            rightBtnTxt = "升级"
        }
        UIAlertDialog(activity).apply {
            message(content)
            leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone())
            rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                .apply {
                    txt = rightBtnTxt
                    // The right button closes this dialog, records a tap event for purchase
                    // intent, then shows the follow-up tip; the left button gets no click handler
                    // here.
                    onClick = View.OnClickListener {
                        dismiss()

                        StatisticsUtil.tap(
                            null,
                            "_main_index",
                            "buy_ljgmcrm",
                            "action_field" to "购买高级版CRM意向",
                        )

                        showTipDialog()

                    }
                })
        }.show()
    }

    // Confirms that the purchase request was received; of its two buttons, only the right one has
    // a dismiss handler set here.
    private fun showTipDialog(){

        val activity = ApplicationWrapper.aInstance.commonActivityLifecycle
            .topActivity ?: return

        UIAlertDialog(activity).apply {
            message("我们已经收到您的购买要求,稍后会有顾问与您联系！")
            leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone())
            rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                .apply {
                    txt = "我知道了"
                    onClick = View.OnClickListener {
                        dismiss()
                    }
                })
        }.show()



    }

}
