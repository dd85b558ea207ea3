/*
 * Router interceptor that blocks routes starting with "/sms/send" while ILoginInfo reports that
 * third-party SDKs cannot be used, and lets every other route continue. The login service is
 * fetched once through DubboAdapter at construction and is checked again on each proceed call.
 */
package com.wellatra.xcrm.modules.assistant.router.interceptores

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

/**
 * @desc 路由拦截器,处理审核状态，阻止三方路由跳转
 */
class AuditsRouterInterceptor : IWRouterInterceptor{

    private lateinit var iLoginInfo : ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptorCallback: IWRouterInterceptorCallback
    ) {
       var  path = wRouteMeta.path;
        //需要审核的功能,在这里判断拦截不执行
        if (path != null) {
            if(path.startsWith("/sms/send")) { //发短信
                if(!iLoginInfo.canUseThirdSDK()) {
                    L.v("AuditsRouterInterceptor","审核期间临时下线")
                    // Returns without calling onContinue, so the navigation stops here and no
                    // callback method is invoked at all.
                    return
                }
            }
        }
        wRouterInterceptorCallback.onContinue()

    }
}
