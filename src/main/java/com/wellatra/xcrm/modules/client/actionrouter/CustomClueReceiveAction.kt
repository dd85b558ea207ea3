/*
 * Claims one custom clue for the logged-in user after a confirmation dialog. The user id comes
 * from ILoginInfo, obtained through DubboAdapter in init, and the business id and display word
 * come from the route's JSON param. Confirming sends recieveBatch. On success the server message
 * is shown as a toast and an RxBus event is posted. Progress is shown and hidden around the call
 * only for BaseMvpvmActivity contexts.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.CustomClueEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.ClueBatchSuccessInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import com.wellatra.xcrm.request.modules.customclue.CustomClueNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class CustomClueReceiveAction : IWRouterAction{

    private lateinit var customClueNetApi: CustomClueNetApi
    private lateinit var iLoginInfo: ILoginInfo

    init {
        customClueNetApi = NetRepositoryAdapter.create(CustomClueNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val param = RouteParamUtil.parseWJSONObject(bundle?.getString("param"))
        // The user id is read once when the action runs, before the dialog, so the request uses
        // the login state at that moment. It can be null when no login info is present.
        val userWid = iLoginInfo.loginInfo?.userWid
        val businessIds = ArrayList<String>()
        // At most one id is collected. Without businessId the list is empty, but the request is
        // still sent on confirm.
        if (param?.getString("businessId") != null) {
            businessIds.add(param.getString("businessId"))
        }
        val translateStr = param?.getString("translateStr") ?: ""
        // With a null context no dialog is shown and nothing is requested.
        if (context != null) {
            val dialog = UIAlertDialog(context)
            dialog.title("领取提示")
            dialog.message("领取1条${translateStr}到${translateStr}私海吗？")
            val leftButton = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            leftButton.txt = "领取"
            leftButton.onClick = View.OnClickListener {
                // The dialog is dismissed before the progress indicator appears, and onFinish
                // below hides the indicator once the request completes.
                dialog.dismiss()
                showProgress(context)
                customClueNetApi.recieveBatch(userWid,businessIds)
                        .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClueBatchSuccessInfo>>() {
                                    override fun onSuccess(t: BaseResponse<ClueBatchSuccessInfo>) {
                                        super.onSuccess(t)
                                        ToastUtil.showCenter(t.data.msg)
                                        // This posts the receive event type, which differs from
                                        // the assign type, so subscribers can tell the two
                                        // operations apart.
                                        RxBus.getInstance().post(CustomClueEvent(CustomClueEvent.TYPE_OPERATE_RECIEVE_SUCCESS))
                                    }

                                    override fun onFinish() {
                                        super.onFinish()
                                        dismissProgress(context)
                                    }
                                })
            }
            dialog.rightButton(leftButton)
            dialog.show()
        }
    }

    private fun showProgress(context: Context?) {
        if (context is BaseMvpvmActivity){
            context.onShowProgress()
        }
    }

    fun dismissProgress(context: Context?){
        if (context is BaseMvpvmActivity){
            context.onHideProgress()
        }
    }
}
