/*
 * Gates router navigation by the account's package plan: a route whose path matches an entry in a
 * per-account intercept config is stopped, and may show an upgrade dialog or open an H5
 * interception page. proceed first lets visitors, gray-release accounts and sessions without a pid
 * through, then checks the route against the config cached in BaseSP. With a cached config the
 * decision is immediate and a background refresh follows, at most one per five seconds. Without
 * one, the route waits for the server response, or on failure for the cache or an empty config.
 * Each successful response overwrites the cache and stores the plugin version under a pid-scoped
 * key.
 */
package com.wellatra.xcrm.modules.main.router

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.util.RouteMatchUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.client.InterceptInfo
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * <p>
 * 套餐插件版本判断拦截器：拦截套餐控制的路由
 */
class PackagePluginRouterInterceptor : IWRouterInterceptor {
    private val baseSP by lazy { BaseSP() }

    private val iMainApi: IMainApi = DubboAdapter.get(IMainApi::class.java)
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    private val clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    /**
     * Set when a request starts, not when it ends, and read only on the cached-config path in
     * proceed, so a request that carries a callback is never throttled; starting at 0 means the
     * first refresh always goes out.
     */
    private var lastTime = 0L // 上次请求接口的时间

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        // 游客登录，跳过后续拦截逻辑
        if (iLoginInfo.isVisitor()) {
            wRouterInterceptorCallback.onContinue()
            return
        }
        // The rest of the decision runs inside this callback, so onContinue may be called after
        // proceed has already returned.
        iLoginInfo.isGrayPid {
            if (it) {
                // 灰度用户放过所有路由
                wRouterInterceptorCallback.onContinue()
                return@isGrayPid
            }
            // 未登录或没有pid，直接放过
            if (!iLoginInfo.hasSignIn() || iLoginInfo.loginInfo?.pid == null) {
                wRouterInterceptorCallback.onContinue()
                return@isGrayPid
            }

            // 本地有配置文件，校验路由
            getInterceptPackPluginRouteConfig()?.let { interceptRouteConfig ->
                if (checkRoute(interceptRouteConfig, wRouteMeta)) {
                    return@isGrayPid
                } else {
                    // 不命中,直接放过
                    wRouterInterceptorCallback.onContinue()
                }

                // Example: a miss 3 s after the last request reuses the cache and sends nothing,
                // while a miss at 6 s sends a request that only refreshes the cache for later
                // navigations.
                if (System.currentTimeMillis() - lastTime < 5 * 1000) {
                    // 5秒内不重复请求接口
                    return@isGrayPid
                }
                // 请求套餐控制接口， 更新本地的套餐版本
                requestVersionInterceptFunction()
                return@isGrayPid
            }

            // 本地没有配置文件，请求接口，校验路由
            requestVersionInterceptFunction {
                if (checkRoute(it, wRouteMeta)) {
                    // 拦截功能命中，不再继续执行之前的路由
                    return@requestVersionInterceptFunction
                }

                // 不命中，直接放过
                wRouterInterceptorCallback.onContinue()
            }
        }
    }


    /**
     * 请求版本拦截函数
     */
    private fun requestVersionInterceptFunction(callback: ((config: JSONObject) -> Unit)? = null) {
        lastTime = System.currentTimeMillis()
        clientNetApi
            .versionInterceptFunction()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<InterceptInfo>>() {
                override fun onSuccess(t: BaseResponse<InterceptInfo>) {
                    super.onSuccess(t)
                    // With no data the callback gets an empty config, so a route waiting on the
                    // first request is let through.
                    val data = t.data ?: run {
                        callback?.invoke(JSONObject())
                        return
                    }
                    // The waiting route is decided from the fresh config before that config is
                    // cached, and a null interceptFunctions counts as an empty config that lets
                    // every route through.
                    callback?.invoke(data.interceptFunctions ?: JSONObject())
                    saveInterceptPackPluginRouteConfig(data.interceptFunctions ?: JSONObject())

                    // 更新插件类型
                    val versionCode = data.versionCode ?: return
                    // The plugin type is saved as {"crmPluginType": versionCode} under a pid-based
                    // key, while the route config is keyed by accountId; a missing versionCode or
                    // loginInfo skips only this step.
                    val loginInfo = iLoginInfo.loginInfo ?: return
                    baseSP.store("xk_client_plagin_type_${loginInfo.pid}",
                            JSONObject().apply { put("crmPluginType", versionCode) }.toJSONString())
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<InterceptInfo>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                    // Background refreshes pass no callback, so their failures leave the stored
                    // config unchanged.
                    if (callback != null) {
                        // 请求失败时使用本地配置，本地没有则存一份空配置
                        var config = baseSP.getString(String.format(KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString()))
                        // Storing "{}" means the next navigation finds a stored value and takes
                        // the cached-config path instead of waiting on the network again.
                        if (config.isNullOrEmpty()) {
                            config = "{}"
                            saveInterceptPackPluginRouteConfig(WJSON.parseWJSONObject(config))
                        }
                        callback.invoke(WJSON.parseWJSONObject(config))
                    }
                }
            })
    }

    /**
     * 校验传入的路由是否命中需要被拦截的路由
     *
     * @return true：命中需要被拦截的路由，拦截当前路由[wRouteMeta]，按拦截类型显示弹窗或跳转
     * false：不命中需要被拦截的路由，继续执行
     */
    private fun checkRoute(interceptRouteConfig: JSONObject, wRouteMeta: WRouteMeta): Boolean {
        if (interceptRouteConfig.isEmpty()) {
            return false
        }
        // The keys themselves are not compared; each value must be an object carrying
        // appInterceptRoute, interceptType and, for type 2, appInterceptText. The first matching
        // entry decides, and any matched type returns true, so a type other than 2 or 3 blocks the
        // route with no UI. Example: {"k":{"appInterceptRoute":"/a","interceptType":3}} with a
        // path RouteMatchUtil matches to "/a" opens the H5 page and returns true.
        interceptRouteConfig.keys.forEach { key ->
            interceptRouteConfig.getJSONObject(key)?.let { interceptRoute ->
                val appInterceptRoute = interceptRoute.getString("appInterceptRoute") ?: ""
                // An entry without a route, or a navigation without a path, can never match.
                if (appInterceptRoute.isEmpty() || wRouteMeta.path.isNullOrEmpty()) {
                    return@forEach
                }
                if (RouteMatchUtil.match(appInterceptRoute, wRouteMeta.path ?: "")) {
                    when (interceptRoute.getInteger("interceptType")) {
                        2 -> {
                            // 显示弹窗
                            showInterceptorPackageDialog(interceptRoute)
                        }
                        3 -> {
                            // 跳转到指定页面
                            WRouter.instance.build("/h5/package-plug/interception").navigation()
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * 存到本地
     */
    private fun saveInterceptPackPluginRouteConfig(config: JSONObject) {
        // The key embeds accountId through KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG; with no
        // accountId String.format writes "null", so all such sessions share one entry.
        baseSP.store(
            String.format(KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString()),
            WJSON.toJSONString(config))
    }

    /**
     * 从本地读取配置
     */
    private fun getInterceptPackPluginRouteConfig(): JSONObject? {
        return WJSON.parseWJSONObject(
            baseSP.getString(
                String.format(KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString())))
    }


    /**
     * 显示弹窗，点击[我要升级]后显示
     * [showTipDialog]
     */
    private fun showInterceptorPackageDialog(interceptRoute: JSONObject) {
        // With no foreground activity nothing is shown, yet checkRoute still reports the route as
        // intercepted.
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return

        val uiAlertDialog = UIAlertDialog(topActivity)
        uiAlertDialog.message(interceptRoute.getString("appInterceptText") ?: "")
        uiAlertDialog.leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone())

        val upgradeBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        upgradeBtn.txt = "我要升级"
        // The dialog is dismissed before the purchase-intent tap is logged and the acknowledgement
        // dialog opens; the grey left button gets no handler here.
        upgradeBtn.onClick = View.OnClickListener {
            uiAlertDialog.dismiss()
            // 升级后，显示提示
            StatisticsUtil.tap(
                null,
                "_main_index",
                "buy_ljgmcrm",
                Pair("action_field", "购买高级版CRM意向")
            )

            showTipDialog()
        }
        uiAlertDialog.rightButton(upgradeBtn)

        uiAlertDialog.show()
    }

    /**
     * 显示提示弹窗，点击[我知道了]后关闭弹窗
     * [showInterceptorPackageDialog]
     */
    private fun showTipDialog() {
        // Reached only from the upgrade button; it confirms the purchase request, and its right
        // button just dismisses it.
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return

        val uiAlertDialog = UIAlertDialog(topActivity)
        uiAlertDialog.message("我们已经收到您的购买要求,稍后会有顾问与您联系！")
        uiAlertDialog.leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone())

        val upgradeBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        upgradeBtn.txt = "我知道了"
        upgradeBtn.onClick = View.OnClickListener {
            uiAlertDialog.dismiss()
        }
        uiAlertDialog.rightButton(upgradeBtn)

        uiAlertDialog.show()
    }

    companion object {
        /**
         * The %s is filled with the accountId, giving each account its own cached route config.
         */
        const val KEY_INTERCEPT_PACK_PLUGIN_ROUTE_CONFIG = "_interceptPackPluginRouteConfig_%s"
    }
}
