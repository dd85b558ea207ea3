/*
 * Starts an outgoing call from route parameters, either as a cloud call through YHApiUtil or as a
 * server-side two-way call through CallCenterNetApi. doAction parses the bundle into paramObj,
 * checks the phone number and the sign-in state, and then branches on whether aDeviceModel is set.
 * Both paths keep paramObj as shared state that their async callbacks read later. On success, each
 * path reports the outgoing call to CallCenterSDK and adds a stage log. A missing local cloud
 * config leads instead to a dialog that offers to open the setting page.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.BothWayInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.entity.CallInfo
import com.belvavio.apps.manager.YHApiUtil
import java.util.HashMap

class CallBothWayAction : IWRouterAction {

    /**
     * Holds the parameters of the latest doAction. Callbacks read whatever it holds at the moment
     * they fire.
     */
    private var paramObj: CallPhoneParam? = null
    private lateinit var clientNetApi: ClientNetApi
    private lateinit var callCenterNetApi: CallCenterNetApi
    private lateinit var iLoginInfo: ILoginInfo

    /**
     * The APIs and the login service are resolved once per instance, so every call made on this
     * object reuses them.
     */
    init {
        callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Each guard below returns quietly with no toast and no log. Only a request that passes all of
     * them is logged and dialed.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (bundle == null) {
            return
        }
        paramObj = RouteParamUtil.parseRouteParam(bundle, CallPhoneParam::class.java)
        if (paramObj == null || paramObj?.phone.isNullOrEmpty()) {
            return
        }
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        RemoteLogWrapper.logI(
            "CallPhoneBothWay:${paramObj?.phone}",
            "start:${WJSON.toJSONString(paramObj)}"
        )
        // A non-empty aDeviceModel picks the cloud path. A null or empty value falls back to the
        // two-way request.
        if (!paramObj?.aDeviceModel.isNullOrEmpty()) {
            doASdkCloudCall()
        } else {
            doBothWayCall()
        }
    }

    private fun doASdkCloudCall() {
        val instance = ASdk.getInstance()
        val localConfig = instance.getCloudLocalConfig(paramObj?.aDeviceModel)
        // A null config stops the call and shows the binding dialog instead.
        if (localConfig == null) {
            showDialog()
            return
        }
        // A missing or non-numeric aid is passed on as 0, whereas a non-numeric aDialMode blocks
        // the call.
        val toInt = paramObj?.aid?.toIntOrNull()
        val aDialMode = paramObj?.aDialMode?.toIntOrNull()
        // Both a numeric aDialMode and a non-empty callId are required. If either is missing, the
        // parameter-error toast is shown.
        if (aDialMode != null && paramObj?.callId.isNullOrEmpty().not()) {
            // The caller is an empty string when the config has no number. The phone is non-null
            // because doAction already rejected empty phones.
            val caller = localConfig.number ?: ""
            val phone = paramObj?.phone!!
            YHApiUtil.getInstance().callPhone(
                caller,
                phone,
                "",
                aDialMode,
                toInt ?: 0,
                paramObj?.callId!!,
                "",
                object : ApiInterface.CallBack {
                    override fun onError(callInfo: CallInfo, error: Int, message: String?) {
                        ASdk.getInstance()
                            .log("云通信拨打失败 $error $message ${WJSON.toJSONString(callInfo)}")
                        ToastUtil.showCenter(message)
                    }

                    override fun onSuccess(callInfo: CallInfo) {
                        ToastUtil.showCenter("云通信拨打成功")
                        ASdk.getInstance().log("云通信拨打成功 ${WJSON.toJSONString(callInfo)}")
                        // The callId reported here comes from the route parameters, while the
                        // two-way path takes its callId from the server.
                        CallCenterSDK.getInstance()
                            .reportOutCallDirectionInsert(paramObj?.callId, paramObj, 1, 98)
                        addCallStatgeLog()
                    }
                })
        } else {
            ToastUtil.showCenter("云通信参数错误")
        }
    }

    private fun showDialog() {
        // Nothing is shown when there is no top activity. The dialog cannot be closed by back or
        // by an outside touch, so only its two buttons dismiss it.
        val activity =
            ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        if (activity != null) {
            var popupDialog = UIAlertDialog(activity)
            popupDialog.setCancelable(false)
            popupDialog.setCanceledOnTouchOutside(false)
            popupDialog.message("您的坐席暂未绑定手机号，无法使用云通信，请先进行绑定～")
            val leftButtonStyle = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
            leftButtonStyle.setOnClick(View.OnClickListener {
                popupDialog.dismiss()
            })
            popupDialog.leftButton(leftButtonStyle)
            val rightButtonStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            rightButtonStyle.setTxt("去设置")
            rightButtonStyle.setOnClick(View.OnClickListener {
                popupDialog.dismiss()
                WRouter.getInstance().build("/h5/call/call-two-way-callback-setting").navigation()
            })
            val hasRightButton = popupDialog.rightButton(rightButtonStyle)
            // Every dismissal, from either button, hands the dialog to
            // ForwardDialogSupport.dismissDialogContext.
            hasRightButton.setOnDismissListener {
                ForwardDialogSupport.dismissDialogContext(popupDialog)
            }
            popupDialog.show()
        }
    }

    private fun addCallStatgeLog() {
        CallCenterSDK.getInstance().addCallStageLog(paramObj)
    }

    private fun doBothWayCall() {
        // The !! relies on doAction having rejected a null paramObj or an empty phone before this
        // branch.
        callCenterNetApi.bothWayCall(paramObj!!.phone)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<BothWayInfo>>() {
                override fun onSuccess(response: BaseResponse<BothWayInfo>) {
                    super.onSuccess(response)
                    // A null server message skips the toast, but the report and the logs still
                    // run.
                    response.data.message?.let {
                        ToastUtil.show(
                            ApplicationWrapper.getAInstance().application,
                            it
                        )
                    }
                    // The server's callId replaces the one in paramObj, so the report and the
                    // stage log that follow carry the id of this call.
                    paramObj?.callId = response.data.callId
                    CallCenterSDK.getInstance().reportOutCallDirectionInsert(
                        response.data.callId, paramObj, 1, 11
                    )
                    addCallStatgeLog()
                    RemoteLogWrapper.logI(
                        "CallPhoneBothWay:${paramObj?.phone}",
                        "suc:${WJSON.toJSONString(paramObj)}"
                    )
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<BothWayInfo>?,
                    throwable: Throwable?
                ) {
                    // After the base handling, a failure is only logged remotely. No report or
                    // stage log is added.
                    super.onFailure(code, message, t, throwable)
                    RemoteLogWrapper.logE(
                        "CallPhoneBothWay:${paramObj?.phone}",
                        "code:$code  message:$message  throwable:${throwable?.message}"
                    )

                }
            })
    }
}
