/*
 * Gates routes whose JSON "param" query value carries routeScene "checkownership" behind a server
 * ownership check, and lets visitors and all other routes straight through. proceed reads the
 * login state, decodes the route's param through parseParam and, for the checked scene, sends
 * those fields to checkhold. The router callback is then continued from the success handler, and
 * only when the response data is true.
 */
package com.wellatra.xcrm.modules.client.router

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientCheckOwnershipRouterInterceptor : IWRouterInterceptor {

    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this@ClientCheckOwnershipRouterInterceptor)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        // Visitors skip both the parsing and the network check.
        if(iLoginInfo.isVisitor()){
            wRouterInterceptorCallback.onContinue()
            return
        }
        val param = parseParam(wRouteMeta.path)
        val routeScene = param["routeScene"]?.toString()
        // routeScene comes from the decoded JSON, not the raw query, so a malformed param yields
        // an empty object and falls to the else branch.
        if (!routeScene.isNullOrEmpty() && routeScene == "checkownership") {

            L.d( "ClientCheckOwnershipRouterInterceptor=======> routeScene = checkownership , path : ${wRouteMeta.path}")

            // A missing size is filled with 1 before the request, while an explicit size,
            // including 0, is sent unchanged.
            if (param.getInteger("size") == null) {
                param["size"] = 1
            }
            iClientNetApi
                    .checkhold(param)
                    .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                        override fun onSuccess(t: BaseResponse<Boolean>) {
                            super.onSuccess(t)
                            // When data is false or null, onContinue is not called in this
                            // handler, so the route is not continued from here.
                            if (t.data == true) {
                                wRouterInterceptorCallback.onContinue()
                            }
                        }
                    })
        } else {
            wRouterInterceptorCallback.onContinue()
        }
    }

    /**
     * Returns the "param" query value of path decoded as a JSON object, or an empty object when
     * the path is empty, the value is absent or it fails to parse.
     */
    private fun parseParam(path: String?): WJSONObject {
        if (path.isNullOrEmpty()) {
            return WJSONObject()
        }
        val urlParam = UriUtil.getUrlParam(path, true)["param"] as String?
        if (!urlParam.isNullOrEmpty()) {
            try {
                return WJSON.parseWJSONObject(urlParam)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return WJSONObject()
    }
}
