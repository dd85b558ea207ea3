/*
 * Handles a route action by parsing a ComBusinessParam from the bundle, requesting tag groups for
 * its id and stage through tagDetailList, and showing a TagDetailDialog with the result. The
 * request is sent only when the parsed param and its stage are non-null. The dialog opens only
 * when a context was given and the response holds a non-empty list; in every other case nothing
 * visible happens.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.model.client.ClientTagGroupInfo
import com.wellatra.xcrm.model.client.ComBusinessParam
import com.wellatra.xcrm.modules.client.view.TagDetailDialog
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 查看标签详情
 */
class TagDetailAction : IWRouterAction {
    private val REQUEST_CODE = 3111

    private val iClientNetApi: IClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        queryTag(context, bundle, extMap)
    }

    private fun queryTag(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val paramObj = RouteParamUtil.parseRouteParam(bundle, ComBusinessParam::class.java)
        // stage is checked here because the call below force-unwraps it.
        if (paramObj != null && paramObj.stage != null) {
            iClientNetApi.tagDetailList(paramObj.id, paramObj.stage!!).subscribe(object: NetworkResponseSubscriber<BaseResponse<List<ClientTagGroupInfo>>>() {
                override fun onSuccess(t: BaseResponse<List<ClientTagGroupInfo>>) {
                    super.onSuccess(t)
                    // Both values are nullable and are checked again inside the callback, so a
                    // response with no data body ends without a dialog.
                    if (context != null && t.data != null) {
                        showTagDialog(context, paramObj, t.data!!)

                    }
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<List<ClientTagGroupInfo>>?, throwable: Throwable?) {
                    super.onFailure(code, message, t, throwable)
                }
            })
        }
    }

    private fun showTagDialog(
        context: Context,
        paramObj: ComBusinessParam?,
        data: List<ClientTagGroupInfo>
    ) {
        // An empty list, such as a response with zero tag groups, shows no dialog.
        if (data.size > 0) {
            TagDetailDialog(context, paramObj, data).show()
        }
    }
}
