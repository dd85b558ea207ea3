/*
 * Dials a customer through a middle ("small") number in response to a route request. The route
 * bundle is parsed into paramObj, and every later step and callback reads that field. doAction
 * wakes the app and runs a permission check inside a prepare context. If permission is granted,
 * the call either goes through the smart small-number SDK, which first obtains the middle number,
 * or goes straight to doSmallCallPhone. Failure paths show a toast, report over the socket only in
 * socket scenes, and reset the CallFlowManager step.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.plugin.prepare.PrepareActivity
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.event.CallSuccessEvent
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.util.CRMAppUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.VersionUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.manager.CallFlowManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.rxbus.PCCallSmallPhoneStateEventRxCallback
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.entity.CallInfo
import com.belvavio.apps.manager.YHApiUtil
import io.reactivex.FlowableSubscriber
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscription

class CallSmallPhoneAction : IWRouterAction {

    /**
     * Used only for the middle-number bind request that plugin hosts below 2.9.0 need.
     */
    lateinit var callCenterNetApi: CallCenterNetApi
    /**
     * Read by doSmallCallPhone; a user who is not signed in gets no dial and no feedback.
     */
    private lateinit var iLoginInfo: ILoginInfo

    init {
        callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Shared state for the whole flow, overwritten on each doAction. The SDK and dial callbacks
     * read it later, so they see whatever request was parsed last.
     */
    internal var paramObj: CallPhoneParam? = null

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        bundle?.let {
            paramObj = RouteParamUtil.parseRouteParam(it, CallPhoneParam::class.java)

            paramObj?.let {
                // An empty or missing phone ends the action silently, with no permission prompt,
                // socket report or step reset.
                if (it.phone.isNullOrEmpty()) return

                //尝试唤起app
                CRMAppUtil.tryAwakeApp()

                //检测权限，并拨打
                checkPermissionV2()
            }
        }

    }

    private fun checkPermissionV2() {
        // Runs after permission is granted. A non-empty aDeviceModel selects the smart
        // small-number SDK, which must supply midNumber before dialing. Otherwise midNumber is
        // used as parsed from the route.
        val successCallback: () -> Unit = {
            finishPrepareAc()

            if(!paramObj?.aDeviceModel.isNullOrEmpty()){
                //使用的智能小号轨迹外呼
                doASdkSmallCall()
            }else{
                doSmallCallPhone()
            }
        }

        // Reports failure over the socket (socket scenes only) and resets the flow step before
        // showing the toast.
        val failCallback: () -> Unit = {
            finishPrepareAc()
            sendCallOutSocket(false)
            ToastUtil.showCenter("拨打失败")
        }

        val prepareUsePageDispatch: () -> Unit = {
            SystemPermission.getInstance().check(PermissionConfig.SCENE_CALL_CENTER_SMALL_CALL_OUT, successCallback, failCallback)
        }

        // The permission check runs inside a prepare context, whose activity finishPrepareAc
        // closes on both outcomes.
        PrepareContext.prepare(true, prepareUsePageDispatch)


    }

    private fun doASdkSmallCall() {
        // A null config for the device model means no caller number has been chosen. The user is
        // sent to the settings dialog and the flow step is reset.
        val localConfig = ASdk.getInstance().getSmallLocalConfig(paramObj?.aDeviceModel)
        if (localConfig == null) {
            showDialog()
            CallFlowManager.resetStep()
            return
        }

        // The device type is optional and falls back to 0 in the SDK call. The dial mode and
        // callId are required.
        val deviceTypeInt = paramObj?.aid?.toIntOrNull()
        val dialModeInt = paramObj?.aDialMode?.toIntOrNull()
        if (dialModeInt == null || paramObj?.callId.isNullOrEmpty()) {
            ToastUtil.showCenter("智能小号参数错误")
            CallFlowManager.resetStep()
            return
        }
        // Arguments are the local caller number, the customer phone, the local telx, the dial
        // mode, the device type, the callId and an empty string. A missing number or telx is
        // passed as an empty string. Phone and callId are non-null here because of the checks in
        // doAction and above.
        YHApiUtil.getInstance().callPhone(
            localConfig?.number ?: "",
            paramObj?.phone!!,
            localConfig?.telx ?: "",
            dialModeInt,
            deviceTypeInt ?: 0,
            paramObj?.callId!!,
            "",
            object : ApiInterface.CallBack {
                override fun onSuccess(callInfo: CallInfo) {
                    ASdk.getInstance().log("智能小号拨打成功 ${WJSON.toJSONString(callInfo)}")
                    // The middle number returned by the SDK replaces midNumber, which
                    // doSmallCallPhone dials instead of the customer phone.
                    paramObj?.midNumber = callInfo.phoneNum
                    doSmallCallPhone()
                }

                override fun onError(callInfo: CallInfo, code: Int, msg: String?) {
                    ASdk.getInstance().log("智能小号拨打失败  $code $msg ${WJSON.toJSONString(callInfo)}")
                    CallFlowManager.resetStep()
                    ToastUtil.showCenter(msg)
                }

            }
        )
    }

    /**
     * Shown on the top activity; if no activity is on top, nothing is shown. The dialog cannot be
     * cancelled by back or outside touch, so one of the two buttons must close it.
     */
    private fun showDialog() {
        val activity:Activity? = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        activity?.let {
            UIAlertDialog(it).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)

                message("您暂未选择主叫号码，请选择后外呼")
                val leftBtn = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
                leftBtn.setOnClick {
                    dismiss()
                }
                leftButton(leftBtn)
                val rightBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                rightBtn.setTxt("去设置")
                rightBtn.setOnClick {
                    dismiss()
                    WRouter.getInstance().build("/h5/call/call-smart-trumpet-setting").navigation()
                }
                // Dismissal by either button also clears the forwarded dialog context.
                rightButton(rightBtn).setOnDismissListener { ForwardDialogSupport.dismissDialogContext(this) }

                show()
            }

        }
    }

    /**
     * Only in plugin mode, and only when the top activity is a PrepareActivity. It is called at
     * several points in the flow.
     */
    internal fun finishPrepareAc() {
        if (PluginUtil.isPluginMode()) {
            val activity:Activity? = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            if (activity is PrepareActivity) {
                (activity as PrepareActivity).finishNoAnim()
            }
        }
    }

    private fun doSmallCallPhone() {
        // Unlike the checks below, this return neither shows a toast nor resets the flow step.
        if (!iLoginInfo.hasSignIn()) {
            return
        }

        if (!PhoneStateManager.getInstance().isPhoneStateIDLE) {
            ToastUtil.showCenter("正在通话中，请挂断后重试")
            // The busy case always reports code 101 to the socket, unlike the no-SIM case below,
            // which reports only in socket scenes. Both cases reset the flow step.
            CallCenterSDK2.getInstance().sendCallOutSocket(false, paramObj?.phone, paramObj?.callId, 101, "正在通话中，请挂断后重试", paramObj?.fromPushPenetrate)
            CallFlowManager.resetStep()
            return
        }

        // The no-SIM check runs only after the busy check has passed, so a busy phone without a
        // SIM reports the busy message.
        val hasSimCard = CRMPhone.getInstance().hasSimCard()
        if (!hasSimCard) {
            ToastUtil.showCenter("手机未安装SIM卡，请安装后重试")
            if (paramObj?.isSocketScene() == true) {
                CallCenterSDK2.getInstance().sendCallOutSocket(false, paramObj?.phone, paramObj?.callId, 101, "手机未安装SIM卡，请安装后重试", paramObj?.fromPushPenetrate)
            }
            CallFlowManager.resetStep()
            return
        }

        // Closes the permission prepare activity before a new prepare context is opened for the
        // dial.
        finishPrepareAc()

        PrepareContext.prepare {

            // Dials midNumber on the chosen SIM slot, which defaults to 0. The callback receives
            // whether the phone managed to start the call.
            CRMPhone.getInstance().callPhone(paramObj?.midNumber, paramObj?.callOutSimCardIndex ?: 0, {
                ret: Boolean ->
                finishPrepareAc()
                if (!ret) {
                    ToastUtil.showCenter("调用手机发起呼叫失败，请稍后再试")
                    sendCallOutSocket(false)
                    return@callPhone
                }
                // Success is reported before the logging and tracking steps. This call also resets
                // the flow step, so it does so on success as well as failure.
                sendCallOutSocket(true)

                RemoteLogWrapper.logI("SmallCallPhoneStart:" + paramObj?.callId, WJSON.toJSONString(paramObj))

                CallCenterSDK.getInstance().reportCallDirectionInsert(paramObj?.callId, paramObj, false, "")
                // A null result from isTxzsSdkDeviceType also skips the statistics report, because
                // only an explicit false sends it.
                if (paramObj?.isTxzsSdkDeviceType() == false) {
                    CallCenterSDK.getInstance().reportSmallCallStatistics(paramObj?.callId, paramObj?.midNumber)
                }


                RemoteLogWrapper.logI("SmallCallPhoneStart2:" + paramObj?.callId, WJSON.toJSONString(paramObj))

                // Call-state events for this callId are handled on a new thread by a callback
                // built from the current paramObj.
                PhoneStateManager.getInstance().registerPhoneStateEvent(null, Schedulers.newThread(),
                        PCCallSmallPhoneStateEventRxCallback(paramObj!!), paramObj?.callId)

                if (PluginUtil.isPluginMode()) {
                    //宿主版本低于2.9.0时需要绑定小号
                    val pluginVersion = PluginUtil.getAppVersionName()
                    CallCenterSDK.getInstance().log("small call :   "+pluginVersion+" ")
                    if (VersionUtil.compareVersion(pluginVersion, "2.9.0") < 0) {
                        CallCenterSDK.getInstance().log("small call : bind")
                        // The bind result is requested in full and ignored, including errors, so a
                        // failed bind does not stop the window or the success event.
                        callCenterNetApi.midNumBindCodeWithCallId(paramObj?.bindCode, paramObj?.callId).subscribe(object : FlowableSubscriber<Any?> {
                            override fun onSubscribe(s: Subscription) {
                                s.request(Long.MAX_VALUE)
                            }

                            override fun onNext(t: Any?) {
                            }

                            override fun onError(t: Throwable) {
                            }

                            override fun onComplete() {
                            }
                        })
                    }
                }else{
                    CallCenterSDK.getInstance().log("small call : 不需要绑定")
                }

                //显示呼叫悬浮窗
                CallCenterSDK2.getInstance().showPhoneWindow(paramObj!!)

                // Posted last, after socket reporting, logging, state tracking and the call
                // window.
                RxBus.getInstance().post(CallSuccessEvent())
            })

        }

    }


    /**
     * The socket report depends on the socket scene, but the flow step is reset on every call.
     */
    internal fun sendCallOutSocket(success: Boolean) {
        if (paramObj?.isSocketScene() == true) {
            CallCenterSDK2.getInstance().sendCallOutSocket(success, paramObj?.phone, paramObj?.callId, report = paramObj?.fromPushPenetrate)
        }
        CallFlowManager.resetStep()
    }
}
