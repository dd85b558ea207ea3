/*
 * Places a call through an intermediate number: a route action receives the callee in a bundle,
 * checks call permission, then asks the server for an X number to dial instead of the callee. The
 * parsed parameter is kept in paramObj and read by every later step, so doAction must run first.
 * Control moves from doAction to checkPermissionV2, then tryAXBCall, then tryGetAXBXNumber, then
 * doAXBCall. Each outcome either dials, hands off to the pccallphone route or reports failure.
 * Failure reports reach the socket only in a socket scene, and after a failure or a dial
 * CallFlowManager.resetStep is called.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.plugin.prepare.PrepareActivity
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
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
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.CRMAppUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.call.MidNumberCall
import com.wellatra.xcrm.modules.callcenter.manager.CallFlowManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.rxbus.PCCallAXBPhoneStateEventRxCallback
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.schedulers.Schedulers

/**
 * 中间号拨打电话
 */
class CallAXBPhoneAction : IWRouterAction {

    /**
     * Stays null until doAction parses the bundle; later steps use safe calls or !! on it.
     */
    private var paramObj: CallPhoneParam? = null

    private val callCenterNetApi: CallCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)

    private val callCenterV2NetApi: CallCenterV2NetApi = NetRepositoryAdapter.create(CallCenterV2NetApi::class.java, this)

    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * A null bundle, an unparsable parameter or an empty phone ends the action with no toast, no
     * socket report and no step reset.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (null == bundle) {
            return
        }
        log("doAction", "接收到的参数：" + bundle.getString("param"))
        paramObj = RouteParamUtil.parseRouteParam(bundle, CallPhoneParam::class.java)
        if(this.paramObj == null || this.paramObj!!.phone.isNullOrEmpty()) {
            return
        }
        CRMAppUtil.tryAwakeApp()

        checkPermissionV2()
    }

    private fun log(tag: String, msg: String){
        RemoteLogWrapper.logI("CallAXBPhoneAction"," $tag $msg")
    }

    /**
     * Both callbacks call finishPrepareAc first, so a PrepareActivity left on top in plugin mode
     * is closed before dialing or reporting. A denied permission takes the same path as a failed
     * dial: a false socket report, then a step reset.
     */
    private fun checkPermissionV2() {
        val successCallback: () -> Unit = {
            finishPrepareAc()
            tryAXBCall()
        }

        val failureCallback: () -> Unit = {
            finishPrepareAc()
            sendCallOutSocket(false)
            ToastUtil.showCenter("拨打失败")
        }
        PrepareContext.prepare(true) {
            SystemPermission.instance.check(PermissionConfig.SCENE_CALL_CENTER_SMALL_CALL_OUT, successCallback, failureCallback)
        }
    }

    /**
     * 走中间号拨打电话
     */
    private fun tryAXBCall(){
        // A busy line is reported to the socket with code 101 even when isSocketScene is false,
        // unlike the SIM-card branch below.
        if(!PhoneStateManager.instance.isPhoneStateIDLE()){
            ToastUtil.showCenter("正在通话中，请挂断后重试")
            CallCenterSDK2.instance.sendCallOutSocket(false, paramObj?.phone, paramObj?.callId, 101, "正在通话中，请挂断后重试", paramObj?.fromPushPenetrate)
            CallFlowManager.resetStep()
            return
        }
        if(!CRMPhone.instance.hasSimCard()){
            ToastUtil.showCenter("手机未安装SIM卡，请安装后重试")
            if(paramObj?.isSocketScene() == true) {
                CallCenterSDK2.instance.sendCallOutSocket(false, paramObj?.phone, paramObj?.callId, 101, "手机未安装SIM卡，请安装后重试", paramObj?.fromPushPenetrate)
            }
            CallFlowManager.resetStep()
            return
        }
        // The callback runs only on a successful response. A request failure is reported inside
        // tryGetAXBXNumber and does not come back here.
        tryGetAXBXNumber {
            val midNumberCall = it.data
            //callAbilityFlag true:呼叫权限 false：无法呼叫
            if (midNumberCall != null  && midNumberCall.callAbilityFlag == true) {
                //打电话
                if(midNumberCall.telX.isNullOrEmpty()){
                    // With no X number, the same parameter goes to the pccallphone route. This
                    // branch sends no socket report and does not reset the step.
                    WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/pccallphone",paramObj!!)).navigation()
                }else {
                    // Stored on paramObj because doAXBCall reads the number to dial from there.
                    paramObj?.telX = midNumberCall.telX
                    doAXBCall()
                }
            } else {
                // 呼叫无权限
                //优先展示接口报错信息，其次是错误信息
                val errorMessage = when {
                    // Prefers the server's call-failure pair when both parts are non-empty. For
                    // example, code "E1" with message "busy" gives "E1:busy". If either part is
                    // empty, the response's errcode:errmsg is used instead.
                    !it.data?.callFailedCode.isNullOrEmpty() && !it.data?.callFailedMessage.isNullOrEmpty() -> {
                        "${it.data?.callFailedCode}:${it.data?.callFailedMessage}"
                    }  else ->{
                        "${it.errcode}:${it.errmsg}"
                    }
                }
                ToastUtil.showCenter(errorMessage)
                sendCallOutFailSocket(CallState.CODE_CALL_ERROR_AXB.apply { message = errorMessage })
            }
        }
    }

    /**
     * 通过AXB接口拿中间号
     */
    private fun tryGetAXBXNumber(callback: (BaseResponse<MidNumberCall>) -> Unit){
        // The caller's ICCID is sent when it is present; if it is null or empty, fakeIccId is sent
        // in its place.
        callCenterV2NetApi.midNumberCall(paramObj?.callId, paramObj?.callerInfo?.phoneNumber, paramObj?.phone, if(paramObj?.callerInfo?.iccid.isNullOrEmpty()) paramObj?.fakeIccId else paramObj?.callerInfo?.iccid)
            .subscribe(object: NetworkResponseSubscriber<BaseResponse<MidNumberCall>>(null) {
                override fun onSuccess(t: BaseResponse<MidNumberCall>) {
                    super.onSuccess(t)
                    log("tryGetAXBXNumber midNumberCall onSuccess", "res: " + WJSON.toJSONString(t) + " param: " + WJSON.toJSONString(paramObj))
                    callback.invoke(t)
                }

                // Shows no toast. It only logs and sends a failure report whose message is built
                // as "请求异常:" + code + ":" + message.
                override fun onFailure(code: String?, message: String?, t: BaseResponse<MidNumberCall>?) {
                    super.onFailure(code, message, t)
                    log("tryGetAXBXNumber midNumberCall onFailure", "res: "+ WJSON.toJSONString(t) + " param: " + WJSON.toJSONString(paramObj) + " code: " + code + " message: " + message)
                    sendCallOutFailSocket(CallState.CODE_CALL_ERROR_AXB.apply { this.message = "请求异常:" + code + ":" + message })

                }
            })
    }

    //系统外呼拨打中间号
    private fun doAXBCall(){
        // Falls back to the original phone when telX is empty. On the path from tryAXBCall, telX
        // has just been set.
        val phone = if(paramObj?.telX.isNullOrEmpty()) paramObj?.phone else paramObj?.telX
        // A null SIM index means slot 0.
        val SIMCardIndex = paramObj?.callOutSimCardIndex?:0
        // Closes any current PrepareActivity before a new prepare context is opened for the dial.
        finishPrepareAc()
        PrepareContext.prepare {
            CRMPhone.instance.callPhone(phone, SIMCardIndex){ status->
                log("doAXBCall callPhone", "外呼结果 res: "+ status + " param: " + WJSON.toJSONString(paramObj))
                finishPrepareAc()
                // status tells whether the phone started the call. False gives a toast and a
                // failure report; true sends a success report, records the call and starts state
                // tracking.
                if(!status){
                    ToastUtil.showCenter("调用手机发起呼叫失败，请稍后再试")
                    sendCallOutSocket(false)
                }else{
                    sendCallOutSocket(true)
                    CallCenterSDK.instance.reportCallDirectionInsert(paramObj?.callId, paramObj, false, "")
                    //注册通话状态监听
                    PhoneStateManager.instance.registerPhoneStateEvent(null, Schedulers.newThread(), PCCallAXBPhoneStateEventRxCallback(paramObj!!), paramObj?.callId)
                    //通知工作台
                    RxBus.getInstance().post(CallSuccessEvent())
                }

            }
        }
    }

    /**
     * Does nothing outside plugin mode, or when the top activity is not a PrepareActivity.
     */
    fun finishPrepareAc(){
        if (PluginUtil.isPluginMode()) {
            val activity =
                ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            if (activity is PrepareActivity) {
                activity.finishNoAnim()
            }
        }
    }

    /**
     * Reports to the socket only in a socket scene, but always resets the call-flow step.
     */
    fun sendCallOutSocket(success: Boolean) {
        if(paramObj?.isSocketScene() == true) {
            CallCenterSDK2.instance.sendCallOutSocket(success, paramObj?.phone, paramObj?.callId, report = paramObj?.fromPushPenetrate)
        }
        CallFlowManager.resetStep()
    }

    /**
     * Unlike sendCallOutSocket, this carries a failure code and message. By default it also
     * uploads the stage statistics through CallBatchSDk.
     */
    private fun sendCallOutFailSocket(callState: CallState, uploadStatistics: Boolean = true) {
        if(paramObj?.isSocketScene() == true) {
            CallCenterSDK2.instance.sendCallOutSocket(false, paramObj?.phone, paramObj?.callId, callState.code, callState.message, paramObj?.fromPushPenetrate)
        }
        if(uploadStatistics) {
            CallBatchSDk.instance.updateStatusByCallStage(paramObj, callState)
        }
        CallFlowManager.resetStep()
    }
}
