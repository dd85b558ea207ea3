/*
 * Holds back a client route that asks for a contact-limit check until the server allows it.
 * Visitors are exempt up front. A route whose param JSON lacks scene "checklimit" or a non-empty
 * id continues at once; otherwise establishcontactlimit is called with the id, and navigation
 * continues only from the success callback.
 */
package com.wellatra.xcrm.modules.client.router

import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientCheckLimitRouterIntercept:IWRouterInterceptor {


    private lateinit var iClientNetApi: IClientNetApi
    private lateinit var iLoginInfo: ILoginInfo

    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptoCallback: IWRouterInterceptorCallback
    ) {
        if(iLoginInfo.isVisitor()){
            wRouterInterceptoCallback.onContinue()
            return
        }
        val parseParam = parseParam(wRouteMeta.path)
        val scene = parseParam["scene"]?.toString()
        val id = parseParam["id"]?.toString()
        // For example, param {scene: "checklimit", id: "42"} triggers the request, while {scene:
        // "other", id: "42"} or a missing id continues at once.
        if(scene.isNullOrEmpty() || scene !="checklimit" || id.isNullOrEmpty()){
            wRouterInterceptoCallback.onContinue()
            return
        }
        iClientNetApi.establishcontactlimit(id)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean?>>(){
                override fun onSuccess(t: BaseResponse<Boolean?>) {
                    super.onSuccess(t)
                    val data = t.data
                    // Null data counts as allowed. Only an explicit false stops navigation and
                    // shows the server's errmsg centered.
                    if(data==null || data==true){
                        wRouterInterceptoCallback.onContinue()
                    }else{
                        ToastUtil.showCenter(t.errmsg)
                    }
                }
            })
    }

    /**
     * Parses the same way as the auth interceptor. It returns an empty object on a null or empty
     * path, a missing param value or a parse exception, so the scene check above then falls
     * through to continue.
     */
    private fun parseParam(path: String?): WJSONObject {
        if (path.isNullOrEmpty()) return WJSONObject()
        val urlParam = UriUtil.getUrlParam(path, true)["param"]
        if (!urlParam.isNullOrEmpty()) {
            try {
                val wJSONObj = WJSON.parseWJSONObject(urlParam)
                return wJSONObj
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return WJSONObject()
    }
}
