/*
 * Intercepts routes and, for signed-in non-visitor users with a pid and userWid, may send a
 * background request through clientNetApi.tool(). The route continues without waiting for that
 * request. Routes starting with the enterprise-switch or version-action paths skip the request.
 * Companion state throttles sending: lastTime allows one send per 5000 ms, and isRequesting blocks
 * a new send until onFinish clears it.
 */
package com.wellatra.xcrm.modules.main.router

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.ClientTopOpInfo
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * @desc：客户手机号脱敏路由拦截器
 */
class ClientPhoneDesensitizeRouterInterceptor : IWRouterInterceptor {

    /**
     * Kept in the companion so the throttle is shared by all instances of this interceptor.
     */
    companion object {
        private var isRequesting = false
        private var lastTime = 0L
    }


    private val loginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)
    /**
     * Either lookup may yield null; every use goes through ?., so a missing service just skips the
     * request.
     */
    private val clientNetApi: ClientNetApi? = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        if (loginInfo?.isVisitor() == true) {
            wRouterInterceptorCallback.onContinue()
            return
        }

        //优化登录过程拦截没有脱敏:去除拦截切换企业跳转action
        val path = wRouteMeta.path
        if (path != null && path.startsWith("/h5/enterprise/change-enterprise")) {
            wRouterInterceptorCallback.onContinue()
            return
        }
        if (path != null && path.startsWith("/action/version")) {//更新数据优先
            wRouterInterceptorCallback.onContinue()
            return
        }

        // Shadows the injected field, so the ILoginInfo service is reached below as
        // this.loginInfo.
        val loginInfo = loginInfo?.loginInfo

        //5秒内的路由拦截不做处理
        if (System.currentTimeMillis() - lastTime >= 5000 && loginInfo?.pid != null && loginInfo?.userWid != null) {
            if (this.loginInfo?.hasSignIn() == true && !isRequesting) {
                // Stamped before sending, so a failed call still blocks resends: if a request is
                // sent at 10000 ms, a route at 13000 ms skips it and one at 15000 ms may send.
                lastTime = System.currentTimeMillis()
                isRequesting = true
                clientNetApi?.tool()?.subscribe(object : NetworkResponseSubscriber<BaseResponse<List<ClientTopOpInfo>>>() {

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<List<ClientTopOpInfo>>?) {

                    }

                    override fun onSuccess(listBaseResponse: BaseResponse<List<ClientTopOpInfo>>) {
                        super.onSuccess(listBaseResponse)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Cleared here rather than in onSuccess or onFailure, so either outcome
                        // reopens sending.
                        isRequesting = false
                    }
                })
            }
        }

        // Reached on every non-bypass path, whether or not a request was started.
        wRouterInterceptorCallback.onContinue()
    }
}
