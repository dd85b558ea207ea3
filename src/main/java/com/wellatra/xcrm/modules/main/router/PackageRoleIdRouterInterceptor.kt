/*
 * Supplies the logged-in user's UserDetailInfo through a callback, using a per-user copy cached in
 * BaseSP when one exists. getRoleInfo reads the cache through getInterceptPackRoleIdRouteConfig.
 * On a hit, the cached copy is delivered at once and requestRoleIdFunction refreshes the cache
 * silently. On a miss, the caller's callback waits for the network result. Reads and writes share
 * one key built from KEY_INTERCEPT_PACK_ROLEID_ROUTE_CONFIG plus the current userWid and pid, and
 * callers reach the class only through the companion's lazy instance.
 */
package com.wellatra.xcrm.modules.main.router

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.UserDetailInfo
import com.wellatra.xcrm.request.modules.auth.UserNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * The private constructor makes the companion's instance the only way to obtain this class.
 */
class PackageRoleIdRouterInterceptor private constructor() {

    private val baseSP: BaseSP by lazy {
        BaseSP()
    }

    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val userNetApi = NetRepositoryAdapter.create(UserNetApi::class.java, this)

    /**
     * 有缓存时先回调缓存的用户详情并在后台刷新，否则请求后回调
     */
    fun getRoleInfo(callback: ((UserDetailInfo) -> Unit)?) {
        val interceptPackRoleIdRouteConfig = getInterceptPackRoleIdRouteConfig()
        interceptPackRoleIdRouteConfig?.run {
            callback?.invoke(this)
            // Passing a null callback refreshes and stores the cache without calling the caller a
            // second time.
            requestRoleIdFunction(null)
        } ?: run {
            // On a cache miss, the callback runs only if the request succeeds with non-null data;
            // on failure it is never invoked.
            requestRoleIdFunction { userDetailInfo ->
                callback?.invoke(userDetailInfo)
            }
        }
    }

    private fun requestRoleIdFunction(callback: ((UserDetailInfo) -> Unit)?) {
        val loginInfo = iLoginInfo.loginInfo
        userNetApi.userDetail(loginInfo?.userWid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<UserDetailInfo>>() {
                override fun onSuccess(t: BaseResponse<UserDetailInfo>) {
                    super.onSuccess(t)
                    // A response with null data leaves the cache unchanged and skips the callback.
                    t.data?.run {
                        callback?.invoke(this)

                        // The key is rebuilt from the login info at response time, not at request
                        // time.
                        baseSP.store(
                            String.format(KEY_INTERCEPT_PACK_ROLEID_ROUTE_CONFIG,
                                "${iLoginInfo.loginInfo?.userWid}${iLoginInfo.loginInfo?.pid}"
                            ), WJSON.toJSONString(this)
                        )
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<UserDetailInfo>?
                ) {
                }
            })
    }

    /**
     * Any exception while reading or parsing becomes null, which getRoleInfo treats as a cache
     * miss.
     */
    private fun getInterceptPackRoleIdRouteConfig() = try {
        WJSON.parseObject<UserDetailInfo>(
            baseSP.getString(
                String.format(KEY_INTERCEPT_PACK_ROLEID_ROUTE_CONFIG,
                    "${iLoginInfo.loginInfo?.userWid}${iLoginInfo.loginInfo?.pid}")
            ), object : WTypeReference<UserDetailInfo>() {})
    } catch (e: Exception) {
        null
    }

    companion object {
        /**
         * %s receives userWid followed directly by pid, so userWid 100 with pid 7 gives
         * "_interceptPackRoleIdConfig_1007". With no login info, Kotlin templates yield
         * "nullnull".
         */
        const val KEY_INTERCEPT_PACK_ROLEID_ROUTE_CONFIG = "_interceptPackRoleIdConfig_%s"
        val instance: PackageRoleIdRouterInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PackageRoleIdRouterInterceptor()
        }
    }
}
