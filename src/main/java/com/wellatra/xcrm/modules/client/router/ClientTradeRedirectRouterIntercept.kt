/*
 * Redirects private client create and edit routes to their trade counterparts when the decoded
 * param has stage "o_order", and otherwise leaves the route as it is. proceed lets visitors
 * through untouched and matches the URI path exactly. It rewrites a matching route with the same
 * param via RoutePath.withParam, then continues once in every case.
 */
package com.wellatra.xcrm.modules.client.router

import android.app.Dialog
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import java.lang.ref.WeakReference

class ClientTradeRedirectRouterIntercept : IWRouterInterceptor {

    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this@ClientTradeRedirectRouterIntercept)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptoCallback: IWRouterInterceptorCallback) {
        if(iLoginInfo.isVisitor()){
            wRouterInterceptoCallback.onContinue()
            return
        }
        // Comparing createUri's path rather than the raw route string ignores the query, so
        // "/client/private/create?param=..." still matches while any extra path segment does not.
        val path = wRouteMeta.createUri()?.path
        // For example, stage "o_order" on "/client/private/create" turns the route into
        // "/client/trade/create" with the same param, while any other stage, or none, keeps the
        // original route.
        if (path == "/client/private/create") {
            val param = parseParam(wRouteMeta.path)
            if (param.getString("stage") == "o_order") {
                wRouteMeta.withPath(RoutePath.withParam("/client/trade/create", param))
            }
        }
        // The two checks are independent, but a path can match only one of them, so at most one
        // rewrite happens.
        if (path == "/client/private/edit") {
            val param = parseParam(wRouteMeta.path)
            if (param.getString("stage") == "o_order") {
                wRouteMeta.withPath(RoutePath.withParam("/client/trade/edit", param))
            }
        }
        // This is reached after either rewrite or none, so the router always proceeds with
        // whatever path wRouteMeta now holds.
        wRouterInterceptoCallback.onContinue()
    }

    companion object {

        private var progressDialog: WeakReference<Dialog>? = null
    }

    private fun showProgress() {
        dismissProgress()
        try {
            val progressDialog = BaseMvpvmActivity.iCreateProgressDialog
            val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            if (activity != null && progressDialog != null) {
                val dialog = progressDialog.onCreate(activity)
                ClientTradeRedirectRouterIntercept.progressDialog = WeakReference(dialog)
                dialog?.show()
            }
        } catch (ignored: Throwable) {
        }

    }

    private fun dismissProgress() {
        try {
            progressDialog?.get()?.dismiss()
        } catch (ignored: Throwable) {
        }
        progressDialog = null
    }

    /**
     * An empty path, no "param" query value or invalid JSON all fall back to an empty object, and
     * a parse error is only printed, never rethrown.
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
