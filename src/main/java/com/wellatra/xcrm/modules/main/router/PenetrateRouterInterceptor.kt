/*
 * Route interceptor that reports an access event for one H5 page without ever blocking navigation.
 * Visitors pass straight through. For other users, a route whose URI path matches the
 * treasure-home path fires mainNetApi.access("xunkebaoHome"), and every route then continues.
 */
package com.wellatra.xcrm.modules.main.router

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.request.modules.main.MainNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class PenetrateRouterInterceptor : IWRouterInterceptor {

    private val mainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {

        if (iLoginInfo.isVisitor()) {
            wRouterInterceptorCallback.onContinue()
            return
        }

        val uri = wRouteMeta.createUri()
        // Only an exact path match triggers the report; a null URI matches no branch.
        when (uri?.path) {
            "/h5/treasure/treasure-home" -> {
                // The response is ignored: success only runs the base handler, and failure does
                // nothing.
                mainNetApi.access("xunkebaoHome").subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onSuccess(t: BaseResponse<Any>) {
                        super.onSuccess(t)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                    }
                })
            }
        }
        // Continuing here, without waiting for the access call, means navigation is neither
        // delayed by the request nor stopped by its failure.
        wRouterInterceptorCallback.onContinue()

    }
}
