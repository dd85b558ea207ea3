/*
 * Gates navigation to the client list, select and detail routes on a server permission check, and
 * passes visitors and every other route straight through. For a guarded path it shows a progress
 * dialog over the top activity and sends the JSON from the route's param query value to the
 * matching check call. It continues only when the response data is exactly true, and it dismisses
 * the dialog when the request finishes. The dialog reference sits in the companion object, so all
 * instances share one slot, and each showProgress first closes whatever that slot held.
 */
package com.wellatra.xcrm.modules.client.router

import android.app.Dialog
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UriUtil
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.lang.ref.WeakReference

class ClientCheckAuthRouterIntercept:IWRouterInterceptor {

    companion object {
        /**
         * Weak, so a finished activity's dialog can still be collected. showProgress sets it, and
         * dismissProgress clears it to null.
         */
        private var progressDialog: WeakReference<Dialog?>? = null
    }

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
        // Matching uses only the path of the built URI. A null URI falls to else and continues.
        when (wRouteMeta.createUri()?.path) {
            "/client/list","/client/select" -> {
                showProgress()
                iClientNetApi.judgeListAuth(parseParam(wRouteMeta.path))
                    .`as`(AutoDispose.autoDispose<BaseResponse<Boolean?>>(
                        progressDialog?.get() as? LifecycleOwner))
                    .subscribe(object :NetworkResponseSubscriber<BaseResponse<Boolean?>>(){
                        override fun onSuccess(t: BaseResponse<Boolean?>) {
                            super.onSuccess(t)
                            // Only a literal true continues. False or null data leaves the
                            // callback uncalled, so the route does not proceed from here.
                            if(t.data==true){
                                wRouterInterceptoCallback.onContinue()
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                            dismissProgress()
                        }
                    })
            }

            "/client/deatil" -> {
                showProgress()
                val param = parseParam(wRouteMeta.path)
                // Copies sourceId into relationKey and sourceStage into relationObject when those
                // keys are absent, so callers that send only the source fields still supply them
                // to judgeAuth. An explicit relationKey is never overwritten; for example,
                // {sourceId: 7} becomes {sourceId: 7, relationKey: 7}.
                if (param.containsKey("sourceId") && !param.containsKey("relationKey")) {
                    param["relationKey"] = param["sourceId"]
                }
                if (param.containsKey("sourceStage") && !param.containsKey("relationObject")) {
                    param["relationObject"] = param["sourceStage"]
                }
                iClientNetApi.judgeAuth(param)
                    .`as`(AutoDispose.autoDispose<BaseResponse<Boolean?>>(
                        progressDialog?.get() as? LifecycleOwner))
                    .subscribe(object :NetworkResponseSubscriber<BaseResponse<Boolean?>>(){
                        override fun onSuccess(t: BaseResponse<Boolean?>) {
                            super.onSuccess(t)
                            if(t.data==true){
                                wRouterInterceptoCallback.onContinue()
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                            dismissProgress()
                        }
                    })
            }

            else -> {
                //不存在检测之类的路由
                wRouterInterceptoCallback.onContinue()
            }
        }
    }


    private fun showProgress(){
        // Closes any earlier dialog first so that only one is tracked. With no top activity or no
        // dialog factory, nothing is shown and progressDialog stays null.
        dismissProgress()
        try {
            val iCreateProgressDialog: BaseMvpvmActivity.ICreateProgressDialog? = BaseMvpvmActivity.iCreateProgressDialog
            val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            topActivity?.apply { iCreateProgressDialog?.apply {
                val dialog = onCreate(topActivity)
                progressDialog = WeakReference<Dialog?>(dialog)
                dialog?.apply { show() }
            } }
        }catch (e: Throwable){
        }
    }
    private fun dismissProgress(){
        try {
            progressDialog?.get()?.dismiss()
        }catch (e: Throwable){
        }
        progressDialog=null
    }

    /**
     * Reads the param query value from the route path and parses it as a JSON object. A null or
     * empty path, a missing value or a parse error each yields a fresh empty object, which callers
     * may then add keys to.
     */
    private fun parseParam(path: String?): WJSONObject {
        if (path.isNullOrEmpty()) return WJSONObject()
        val urlParam = UriUtil.getUrlParam(path, true)["param"]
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
