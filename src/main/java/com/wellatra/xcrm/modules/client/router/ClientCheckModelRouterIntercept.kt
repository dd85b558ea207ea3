/*
 * Refreshes the signed-in user's corp model in the background whenever a route passes through, and
 * never holds navigation back. Every branch calls onContinue synchronously. If the fetch result
 * has a model, it is written both to the web component's data and to BaseSP, under a key built
 * from the user's pid.
 */
package com.wellatra.xcrm.modules.client.router

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientCheckModelRouterIntercept : IWRouterInterceptor {

    /**
     * Time in milliseconds of the last fetch this instance started; zero until the first one.
     */
    private var lastTime: Long = 0L

    val baseSP: BaseSP by lazy {
        BaseSP()
    }

    private lateinit var webComponent: IWebComponent
    private lateinit var enterpriseApi: EnterpriseNetApi

    private lateinit var iLoginInfo: ILoginInfo

    init {
        webComponent = DubboAdapter.get(IWebComponent::class.java)
        enterpriseApi = NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptorCallback: IWRouterInterceptorCallback
    ) {
        if (iLoginInfo.isVisitor()) {
            wRouterInterceptorCallback.onContinue()
            return
        }
        if (iLoginInfo.hasSignIn()) {
            val loginInfo = iLoginInfo.loginInfo
            // Without a pid no cache key can be built, so no request is made.
            if (loginInfo?.pid == null) {
                wRouterInterceptorCallback.onContinue()
                return
            }
            val curTime = System.currentTimeMillis()
            // throttle the corp model refresh
            if (curTime - lastTime < 600) {
                wRouterInterceptorCallback.onContinue()
                return
            }
            // Set before the request returns, so even a failed fetch suppresses further requests
            // for the next 600 ms.
            lastTime = curTime
            enterpriseApi.getCorpDetailById(iLoginInfo.loginInfo?.pid.toString())
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<CorpInfo>>() {
                    override fun onSuccess(t: BaseResponse<CorpInfo>) {
                        super.onSuccess(t)
                        val model = t.data?.model
                        if (model != null) {
                            // Login info is read again when the response arrives, so the key uses
                            // the pid current at that moment. Nothing is stored if login info is
                            // null by then.
                            val loginInfo = iLoginInfo.loginInfo
                            if (loginInfo != null) {
                                webComponent.putWebData(
                                    "xk_client_mode_" + loginInfo.pid,
                                    model
                                )
                                baseSP.store(
                                    "xk_client_mode_" + loginInfo.pid,
                                    WJSON.toJSONString(model)
                                )
                            }
                        }
                    }

                    override fun onFailure(
                        code: String?,
                        message: String?,
                        t: BaseResponse<CorpInfo>?,
                        throwable: Throwable?
                    ) {
                        super.onFailure(code, message, t, throwable)
                    }
                })
            // Called right after subscribing, without waiting for the response, so the destination
            // may open before the stored model is updated.
            wRouterInterceptorCallback.onContinue()
        } else {
            wRouterInterceptorCallback.onContinue()
        }
    }
}
