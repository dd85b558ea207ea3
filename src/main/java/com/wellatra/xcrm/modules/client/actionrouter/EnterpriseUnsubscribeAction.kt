/*
 * Asks the user to confirm cancelling an enterprise subscription and, on confirm, calls the
 * unsubscribe endpoint with the customerKey from the route's JSON param. doAction parses the param
 * and passes it to showDialog. The confirm button dismisses the dialog and calls
 * requestUnsubscribe, which sends the request through the API proxy built in init. A successful
 * response with data shows the remaining quota and posts two RxBus events so the client list and
 * the detail page reload.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.client.EnterpriseUnsubscribeInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.util.HashMap

class EnterpriseUnsubscribeAction : IWRouterAction {
    lateinit var iClientNetApi: IClientNetApi

    init {
        // The proxy is built once per action instance, so it is ready before doAction can run.
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this);
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val paramObj = RouteParamUtil.parseWJSONObject(bundle?.getString("param"));
        showDialog(context, paramObj);
    }

    /**
     * With a null context nothing is shown and no request is made. The dialog offers only a
     * confirm button, with no cancel button.
     */
    fun showDialog(context: Context?, paramObj: WJSONObject?){
        context?.let{
            val dialog = UIAlertDialog(it)
            dialog.title("温馨提示")
            dialog.message("是否确认取消订阅？")
            dialog.describe("取消订阅后，已消耗额度不退还，不可查看客户关联企业的历史动态和接受最新消息推送。")

            // The button is configured on a clone, so the shared BUTTON_STYLE_BLUE_BG constant is
            // left unchanged.
            val btnSure = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                setTxt("确认")
                setOnClick {
                    dialog.dismiss()
                    requestUnsubscribe(context, paramObj)
                }
            }
            dialog.rightButton(btnSure)
            dialog.show()
        }
    }

    private fun requestUnsubscribe(context: Context?, paramObj: WJSONObject?){
        // A missing param, or a null or empty customerKey, ends the call here silently, with no
        // request and no message.
        if (paramObj == null) return
        var customerKey = paramObj.getString("customerKey")
        if(customerKey.isNullOrEmpty()) return;

        iClientNetApi.unsubscribe(paramObj.getString("customerKey"))
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<EnterpriseUnsubscribeInfo>>(){
                override fun onSuccess(t: BaseResponse<EnterpriseUnsubscribeInfo>) {
                    super.onSuccess(t)
                    // A success without data returns before the toast, so neither refresh event is
                    // posted.
                    val info = t.data ?: return
                    ToastUtil.showCenter("取消订阅成功，剩余额度：${info.remainingQuota}")

                    //刷新列表
                    RxBus.getInstance().post(RefreshClientListEvent(paramObj?.getString("stage")))
                    //刷新企业详情
                    RxBus.getInstance().post(RefreshPageDetailEvent(paramObj?.getString("customerKey")))
                }

                override fun onFailure(code: String?, message: String?, t: BaseResponse<EnterpriseUnsubscribeInfo>?) {
                    super.onFailure(code, message, t)
                }
            })
    }
}
