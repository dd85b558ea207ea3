/*
 * Lets every navigation continue, and on the way asks CallCenterSDK2 to request its config when
 * the target is the call-center page. Visitors skip the check entirely. For other users the route
 * path must match exactly. The callback is invoked exactly once on each path through proceed.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.main.MainNetApi

class CallCenterRouterInterceptor : IWRouterInterceptor {

    private lateinit var mainNetApi: MainNetApi
    private lateinit var iLoginInfo: ILoginInfo

    init {
        mainNetApi = NetRepositoryAdapter.create(MainNetApi::class.java, this@CallCenterRouterInterceptor)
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
        // createUri may return null, in which case the comparison is false and no config is
        // requested.
        if (wRouteMeta.createUri()?.path == "/h5/call/call-center") {
            CallCenterSDK2.getInstance().requestConfig()
        }
        wRouterInterceptorCallback.onContinue()
    }

}
