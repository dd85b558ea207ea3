/*
 * Declares the container service contract: getters and caches for menu data, app version, extended
 * response config and intercept route configs, plus dialog stepping, tab config loading and route
 * interception checks that return Boolean.
 */
package com.wellatra.xcrm.dubbo.modules.main

import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.InterceptRouteConfig
import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.model.UserDetailInfo
import com.wellatra.xcrm.model.ext.ExtendResponse

/**
 * Description：容器相关的服务
 */
interface IMainApi {

    fun getChannel(): String?

    fun getSubChannel(): String?

    fun getApplicationData(): List<MenuInfo>?

    fun getAppVersion(): AppVersion?

    fun getCurrTabRoute(): String?

    fun dialogReset()

    fun dialogNoticeNext()

    fun cacheApplicationData(data: List<MenuInfo>?)

    fun cleanApplicationData()

    fun cacheAppVersion(appVersion: AppVersion)

    fun isShowPhone(publicSeaId: String): Boolean

    fun isShowPhone(): Boolean

    /**
     * Takes Any?, so what the cache accepts is decided by the implementation, while the getter
     * returns a typed ExtendResponse or null.
     */
    fun cacheExtResponseConfig(extConfig: Any?)

    fun getExtResponseConfig(): ExtendResponse?

    fun cacheInterceptRouteConfig(config: Any?)

    fun getInterceptRouteConfig(): List<InterceptRouteConfig>?

    fun getPermissionAuthInterval(): Long

    fun setPermissionAuthInterval(timeInterval: Long)

    /**
     * Both parameters have defaults, so a bare call passes needUpdateMainPage false and no
     * callback; the callback receives a Boolean.
     */
    fun loadServerTabConfig(
        needUpdateMainPage: Boolean = false,
        requestCallback: ((Boolean) -> Unit)? = null
    )

    fun interceptorPackageOperate(interceptRouteConfig: InterceptRouteConfig?): Boolean

    /**
     * The Any? counterpart of interceptorPackageOperate, which takes a typed
     * InterceptRouteConfig?.
     */
    fun interceptorPackageOperateAny(config: Any?): Boolean

    fun interceptorPackageRoute(
        interceptRouteConfigList: List<InterceptRouteConfig>?,
        routePath: String?
    ): Boolean

    fun getRoleInfo(callback: ((UserDetailInfo?) -> Unit)?)
}
