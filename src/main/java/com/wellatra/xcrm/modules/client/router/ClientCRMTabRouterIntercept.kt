/*
 * Lets every route through while making sure the CRM tab configuration is cached for the web layer
 * for a signed-in user. proceed builds a cache key from the login pid and userWid and checks the
 * web data store for it. On a miss, it requests the tab config and stores the parsed JSON under
 * that same key. The request runs asynchronously and onContinue is called right away without
 * waiting, so the route that triggers the fetch proceeds before the cache is filled.
 */
package com.wellatra.xcrm.modules.client.router

import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.request.modules.enterprise.EnterpriseNetApi
import com.wellatra.xcrm.request.modules.main.TabNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * crm tab 拦截
 */
class ClientCRMTabRouterIntercept : IWRouterInterceptor {

    private var lastTime = 0L

    val baseSP by lazy { BaseSP() }
    private val webComponent: IWebComponent = DubboAdapter.get(IWebComponent::class.java)
    private val enterpriseApi: EnterpriseNetApi =
        NetRepositoryAdapter.create(EnterpriseNetApi::class.java, this)
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    private val tabNetApi: TabNetApi = NetRepositoryAdapter.create(TabNetApi::class.java, this)

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        // Signed-out users, and a missing or non-positive pid, skip the cache step entirely.
        if(iLoginInfo.hasSignIn()){
            val pid: Long
            (iLoginInfo.loginInfo?.pid ?: 0L).run {
                pid = this
                if(pid > 0){
                    // Example: pid 12 and userWid 34 give 12_34_CRM_MODULE_CONFIG; the same key is
                    // read here and written in onSuccess.
                    val key = "${iLoginInfo.loginInfo?.pid}_${iLoginInfo.loginInfo?.userWid}_CRM_MODULE_CONFIG"
                    val tabCache = WebViewSdk.getInstance().getWebData(key)
                    // Only an absent or empty cached value triggers the request, so once a value
                    // is stored, later routes make no call.
                    if(tabCache.isNullOrEmpty()){
                        tabNetApi.getConfigTab(1,1002,"crmTab")
                            .subscribe(object : NetworkResponseSubscriber<BaseResponse<String>>(){
                                override fun onSuccess(t: BaseResponse<String>, targetObj: Any?) {
                                    super.onSuccess(t, targetObj)
                                    val tabObj = JSONObject.parseObject(t.data ?: "")
                                    webComponent.putWebData(key,tabObj)
                                }

                                // Failures are ignored and the cache stays empty, so the next
                                // intercepted route sends the request again.
                                override fun onFailure(
                                    code: String?,
                                    message: String?,
                                    t: BaseResponse<String>?,
                                    targetObj: Any?
                                ) {

                                }

                            })
                    }
                }
            }

        }
        wRouterInterceptorCallback.onContinue()
    }

}
