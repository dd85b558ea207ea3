/*
 * Asks the user to confirm removing the link between a client record and an external customer,
 * then calls removeRelation and posts a refresh. doAction needs a context, and showDialog needs a
 * BindExternalParam parsed from the bundle. Only the red confirm button leads to doUnBind; cancel
 * just dismisses. After a successful response, a RefreshPageDetailEvent carrying the record id
 * goes out on RxBus.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.client.BindExternalParam
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * 取消用户绑定
 *
 */
class UnBindExternalAction : IWRouterAction {
    private val iClientNetApi: IClientNetApi =
        NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    /**
     * 显示弹窗
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null) return
        showDialog(context, bundle, extMap)
    }

    /**
     * 解绑用户
     */
    private fun showDialog(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // If the bundle yields no param, this returns before any dialog is built, so the user sees
        // nothing.
        val paramObj = RouteParamUtil.parseRouteParam(bundle, BindExternalParam::class.java) ?: return
        val dialog = UIAlertDialog(context)
        dialog.title("温馨提示")
        dialog.message("确定要解除本条客资和企业微信客户的关联关系吗 ?")

        // Each button starts from a clone() of a shared style and then gets its own text and click
        // handler.
        val btnCancel = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
            txt = "取消"
            onClick = View.OnClickListener {
                dialog.dismiss()
            }
        }
        dialog.leftButton(btnCancel)

        val btnOk = UIAlertDialog.BUTTON_STYLE_RED_BG.clone().apply {
            txt = "确定"
            onClick = View.OnClickListener {
                // The dialog is dismissed first, and doUnBind may still return without sending a
                // request if fields are missing.
                dialog.dismiss()
                doUnBind(paramObj)
            }
        }
        dialog.rightButton(btnOk)
        dialog.show()
    }

    private fun doUnBind(paramObj: BindExternalParam) {
        // All three fields must be non-empty: stage and unionId go into the request, and id is
        // used only for the refresh event. A missing field drops the action silently.
        if (paramObj.unionId.isNullOrEmpty() || paramObj.stage.isNullOrEmpty()
            || paramObj.id.isNullOrEmpty()
        ) {
            return
        }
        iClientNetApi.removeRelation(paramObj.stage!!, paramObj.unionId!!).subscribe(object :
            NetworkResponseSubscriber<BaseResponse<Boolean>>() {
            override fun onSuccess(t: BaseResponse<Boolean>) {
                super.onSuccess(t)
                // This is posted only on success, so a failed request triggers no refresh.
                RxBus.getInstance().post(RefreshPageDetailEvent(paramObj.id))
            }
        })
    }
}
