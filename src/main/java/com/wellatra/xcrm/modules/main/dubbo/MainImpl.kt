/*
 * Keeps per-login main-module state in BaseSP as JSON strings: the extended config, the
 * intercept-route list, the application menu list and the app version are serialized when cached
 * and parsed back on read. Cache keys for the first three come from format templates filled with
 * identifiers read from ILoginInfo at call time, so a value is only found again under the same
 * login. Read failures print the stack trace and return null. Package interception either
 * navigates to an H5 detail page or shows a chain of two dialogs, and the remaining methods pass
 * calls on to DialogManager, TabManager, ChannelUtil and the role interceptor.
 */
package com.wellatra.xcrm.modules.main.dubbo

import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.ChannelUtil
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.InterceptRouteConfig
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.model.UserDetailInfo
import com.wellatra.xcrm.model.ext.ExtendResponse
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.dialog.DialogManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.router.PackageRoleIdRouterInterceptor

class MainImpl : IMainApi {

    companion object {
        /**
         * The placeholder takes pid and userWid joined together when both are nonzero, for example
         * pid 12 and userWid 345 give "_applicationData_12345".
         */
        const val KEY_APPLICATION_DATA = "_applicationData_%s"
        const val KEY_EXT_CONFIG = "_extConfig_%s"
        /**
         * This key and KEY_APP_VERSION have no placeholder, so one stored value is shared by every
         * account.
         */
        const val KEY_PERMISSION_AUTH_INTERVAL = "_permissionAuthInterval_"
        const val KEY_INTERCEPT_ROUTE_CONFIG = "_interceptRouteConfig_%s"
        const val KEY_APP_VERSION = "_appVersion_"

        var applicationList: List<MenuInfo>? = null
    }

    private val baseSP: BaseSP by lazy { BaseSP() }
    /**
     * Resolved once when the object is built, but loginInfo is read again on every call, so keys
     * follow the login that is current at that moment.
     */
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * 缓存扩展配置
     */
    override fun cacheExtResponseConfig(obj: Any?) {
        // A null argument or one that is not a BaseResponse makes the method return without
        // storing anything.
        val response = obj as? BaseResponse<Any>
        val extendResponse = response ?: return
        // An accountId of 42 gives "_extConfig_42". getExtResponseConfig must build the key the
        // same way or the cache is never found.
        val key = String.format(KEY_EXT_CONFIG, iLoginInfo.loginInfo?.accountId?.toString() ?: "")
        // A null extendResponse leaves any earlier cached value in place rather than clearing it.
        extendResponse.extendResponse?.let {
            try {
                val jsonConfig = WJSON.toJSONString(it)
                if (!jsonConfig.isNullOrEmpty()) {
                    baseSP.store(key, jsonConfig)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取扩展配置
     */
    override fun getExtResponseConfig(): ExtendResponse? {
        // If the entry is missing, empty or fails to parse, the method returns null.
        val key = String.format(KEY_EXT_CONFIG, iLoginInfo.loginInfo?.accountId?.toString() ?: "")
        val extendCache = baseSP.getString(key)
        if (!extendCache.isNullOrEmpty()) {
            try {
                return WJSON.parseObject(extendCache, ExtendResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun isShowPhone(publicSeaId: String): Boolean {
        val extConfig = getExtResponseConfig()
        // Returns phoneBlurStatus of the first config whose publicSeaId matches. No config, no
        // match or a null status gives false.
        return extConfig?.publicSeaConfigs?.firstOrNull {
            publicSeaId == it.publicSeaId
        }?.phoneBlurStatus ?: false
    }

    override fun isShowPhone(): Boolean {
        val extConfig = getExtResponseConfig()
        // Uses the account-level phoneBlurStatus from the cached config, or false when nothing is
        // cached.
        return extConfig?.phoneBlurStatus ?: false
    }

    private fun showInterceptorPackageDialog(config: InterceptRouteConfig?) {
        // If there is no top activity, no dialog is shown.
        val context = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity ?: return
        val dialog = UIAlertDialog(context)
        // The intercept texts are joined with the default ", " separator. A null list shows an
        // empty message.
        dialog.message(config?.appInterceptText?.joinToString() ?: "")
        dialog.leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone())
        val btnStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        btnStyle.txt = "我要升级"
        btnStyle.onClick = View.OnClickListener {
            dialog.dismiss()
            // The tap is recorded before the follow-up tip dialog opens.
            StatisticsUtil.tap(null, "_main_index", "update_tc",
                Pair("action_field", "我要升级"))
            showTipDialog()
        }
        dialog.rightButton(btnStyle)
        dialog.show()
    }

    private fun showTipDialog() {
        val context = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity ?: return
        val dialog = UIAlertDialog(context)
        dialog.message("我们已经收到您的购买要求,稍后会有顾问与您联系！")
        dialog.leftButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone())
        val btnStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        btnStyle.txt = "我知道了"
        btnStyle.onClick = View.OnClickListener {
            dialog.dismiss()
        }
        dialog.rightButton(btnStyle)
        dialog.show()
    }

    override fun interceptorPackageRoute(interceptRouteConfigList: List<InterceptRouteConfig>?, routePath: String?): Boolean {
        // A null or empty list or path returns false, and nothing is shown or navigated.
        if (interceptRouteConfigList.isNullOrEmpty() || routePath.isNullOrEmpty()) return false
        for (config in interceptRouteConfigList) {
           // The first exact route match wins, so later duplicates are ignored.
           if(config.route == routePath) {
               interceptorPackageOperate(config)
               return true
           }
        }
        return false
    }

    override fun interceptorPackageOperate(interceptRouteConfig: InterceptRouteConfig?): Boolean {
        interceptRouteConfig ?: return false
        // 拦截类型 1 弹框提示，其他跳转套餐插件详情页
        if (interceptRouteConfig.interceptType != 1) {
            WRouter.getInstance().build(addRouteParam("/h5/package-plug/detail",
                "interceptStyleType", interceptRouteConfig.interceptStyleType)).navigation()
        } else {
            showInterceptorPackageDialog(interceptRouteConfig)
        }
        // Returns true for any non-null config, whichever branch ran.
        return true
    }

    override fun interceptorPackageOperateAny(obj: Any?): Boolean {
        // A missing interceptResponse returns false. Otherwise the value is serialized and parsed
        // again into an InterceptRouteConfig.
        val barrierResponse = obj as? BaseResponse<Any>
        val interceptResponse = barrierResponse?.interceptResponse ?: return false
        try {
            val jsonRoute = WJSON.toJSONString(interceptResponse)
            val interceptRouteConfig = WJSON.parseObject(
                jsonRoute, InterceptRouteConfig::class.java)
            interceptorPackageOperate(interceptRouteConfig)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Returns true even when that conversion threw and no interception was performed.
        return true
    }

    /**
     * 缓存路由拦截
     */
    override fun cacheInterceptRouteConfig(obj: Any?) {
        val response = obj as? BaseResponse<Any>
        val barrierResponse = response ?: return
        // Uses the same per-account key as getInterceptRouteConfig, and a null interceptRoute
        // leaves the old cache untouched.
        val key = String.format(KEY_INTERCEPT_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString() ?: "")
        barrierResponse.interceptRoute?.let {
            try {
                val jsonConfig = WJSON.toJSONString(it)
                if (!jsonConfig.isNullOrEmpty()) {
                    baseSP.store(key, jsonConfig)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取路由拦截
     */
    override fun getInterceptRouteConfig(): List<InterceptRouteConfig>? {
        val key = String.format(KEY_INTERCEPT_ROUTE_CONFIG, iLoginInfo.loginInfo?.accountId?.toString() ?: "")
        val extendCache = baseSP.getString(key)
        if (!extendCache.isNullOrEmpty()) {
            try {
                // The anonymous WTypeReference subclass carries the List element type, so the
                // parser can build InterceptRouteConfig items.
                return WJSON.parseObject(extendCache, object : WTypeReference<List<InterceptRouteConfig>>() {
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun cacheAppVersion(appVersion: AppVersion) {
        try {
            // Stored under one fixed key, with no per-account part and no empty-string check,
            // unlike the other caches.
            val jsonConfig = WJSON.toJSONString(appVersion)
            baseSP.store(KEY_APP_VERSION, jsonConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getAppVersion(): AppVersion? {
        val extendCache = baseSP.getString(KEY_APP_VERSION)
        // A missing or empty entry returns null without trying to parse.
        if (extendCache.isNullOrEmpty()) {
            return null
        }
        return try {
            WJSON.parseObject(extendCache, AppVersion::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun dialogNoticeNext() {
        DialogManager.getInstance().next()
    }

    override fun dialogReset() {
        DialogManager.getInstance().reset()
    }

    override fun getChannel(): String? {
        return ChannelUtil.getChannel()
    }

    override fun getSubChannel(): String? {
        return ChannelUtil.getSubChannel()
    }

    /**
     * Searches the activity stack for the first CRMMainActivity and asks it for its current tab
     * route. Returns null if there is none or if anything throws.
     */
    override fun getCurrTabRoute(): String? {
        return try {
            var tabRoute: String? = null
            ApplicationWrapper.getAInstance().commonActivityLifecycle
                ?.activityStackList?.find { it is CRMMainActivity }?.let {
                    tabRoute = (it as? CRMMainActivity)?.getCurrTabRoute()
                }
            tabRoute
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    override fun setPermissionAuthInterval(timeInterval: Long) {
        baseSP.store(KEY_PERMISSION_AUTH_INTERVAL, timeInterval)
    }

    override fun getPermissionAuthInterval(): Long {
        // When nothing is stored, the default is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which
        // is two days.
        return baseSP.getLong(KEY_PERMISSION_AUTH_INTERVAL, 2 * 24 * 60 * 60 * 1000)
    }

    override fun loadServerTabConfig(needUpdateMainPage: Boolean, requestCallback: ((Boolean) -> Unit)?) {
        TabManager.getInstance().loadServerTabConfig(needUpdateMainPage, requestCallback)
    }

    override fun getRoleInfo(callback: ((UserDetailInfo?) -> Unit)?) {
        // The callback may be null. The role info is forwarded as is, including null.
        PackageRoleIdRouterInterceptor.instance.getRoleInfo { callback?.invoke(it) }
    }

    /**
     * 缓存应用
     */
    override fun cacheApplicationData(data: List<MenuInfo>?) {
        // 缓存按 pid 与 userWid 区分
        data ?: return
        // If either pid or userWid is 0, the placeholder is left empty, so all such logins share
        // one key. This expression is repeated in getApplicationData and cleanApplicationData, and
        // all three must stay identical.
        val key = String.format(KEY_APPLICATION_DATA, if (iLoginInfo.loginInfo?.pid != 0L && iLoginInfo.loginInfo?.userWid != 0L)
            "${iLoginInfo.loginInfo?.pid}${iLoginInfo.loginInfo?.userWid}" else "")
        try {
            val jsonConfig = WJSON.toJSONString(data)
            // An empty serialization is not stored.
            if (!jsonConfig.isNullOrEmpty()) {
                baseSP.store(key, jsonConfig)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getApplicationData(): List<MenuInfo>? {
        val key = String.format(KEY_APPLICATION_DATA, if (iLoginInfo.loginInfo?.pid != 0L && iLoginInfo.loginInfo?.userWid != 0L)
            "${iLoginInfo.loginInfo?.pid}${iLoginInfo.loginInfo?.userWid}" else "")
        val cacheJson = baseSP.getString(key)
        if (!cacheJson.isNullOrEmpty()) {
            try {
                // A parse failure falls through to the null return below.
                return WJSON.parseObject(cacheJson, object : WTypeReference<List<MenuInfo>>() {}
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun cleanApplicationData() {
        val key = String.format(KEY_APPLICATION_DATA, if (iLoginInfo.loginInfo?.pid != 0L && iLoginInfo.loginInfo?.userWid != 0L)
            "${iLoginInfo.loginInfo?.pid}${iLoginInfo.loginInfo?.userWid}" else "")
        // Removes only the entry for the current login's key. Other accounts' menu caches remain.
        baseSP.remove(key)
    }

}
