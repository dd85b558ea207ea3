/*
 * Runs a router-triggered outbound call through a chain of asynchronous checks before handing it
 * to a call route. doAction parses the bundle into paramObj, a WebSocketMsg that every later step
 * reads and mutates. doPreCallOut, the permission and dual-card steps, appendObj,
 * requestCheckCallAbility, checkAppCallAbility, doContinueCall, callProtectNumberCheck and
 * clientDuplicateCheck each run from the callback of the step before. Dialog and dispatcher
 * objects receive this instance and call back into its internal methods, such as dialogBtnClick or
 * the do...Call routes. Failures go through sendCallOutFailSocket, which reports to the socket in
 * socket scenes, updates batch status and resets the flow step.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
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
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.CallDeviceSetInfo
import com.wellatra.xcrm.model.CallProtectCheckInfo
import com.wellatra.xcrm.model.call.CallDeviceType
import com.wellatra.xcrm.model.call.CallForbiddenRuleCheckInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.call.CallerInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.manager.CallFlowManager
import com.wellatra.xcrm.modules.callcenter.manager.DxCardManager
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.entity.CallInfo
import com.belvavio.apps.manager.YHApiUtil
import com.belvavio.apps.utils.PhoneUtils
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * One instance carries a single call attempt. paramObj, callAbilityInfoRes, needInterrupt and
 * dxCardManager are filled in as the steps run, so each is only meaningful after the step that
 * sets it.
 */
class CallOutAction : IWRouterAction {

    companion object {

        /** 是否正在创建对话框 */
        internal var isDialogShow = false
    }

    /**
     * Assigned only in doNextByDxFlag, just before a DxCardManager check runs. appendObj and
     * appendCallerInfo read it, so they must run from that manager's callback, or the lateinit
     * access throws.
     */
    lateinit var dxCardManager: DxCardManager

    /**
     * Shared parameters for the whole chain. doAction sets them, and later steps change phone,
     * callId, deviceType, callerInfo and more in place, so each route built from paramObj!! sees
     * every earlier change.
     */
    internal var paramObj: WebSocketMsg? = null
    private var iLoginInfo = DubboAdapter.get<ILoginInfo>(ILoginInfo::class.java)


    private var callCenterNetApi = NetRepositoryAdapter.create<CallCenterNetApi>(
        CallCenterNetApi::class.java,
        this
    )
    private var callCenterV2NetApi =
        NetRepositoryAdapter.create<CallCenterV2NetApi>(CallCenterV2NetApi::class.java, this)
    /**
     * Time in milliseconds of the last VOS-check failure sent over the socket.
     * sendCallOutFailSocket drops another such message that comes within 500 ms of it.
     */
    var lastSendVosCheckMsg = 0L
    /**
     * Result of checkAppCallAbility. Later steps read callId, dxInfo, bindCode, midNumber and
     * gatewayXCallFlag from it.
     */
    private var callAbilityInfoRes: CallAbilityInfo? = null
    /**
     * Set when a socket-scene dual-card check returns a VOS, ICCID or SIM-card code. A later
     * success then only shows a toast instead of continuing the call.
     */
    private var needInterrupt = false

    /**
     * Entry point from the router. It returns silently when context or bundle is null, when nobody
     * is signed in, when parsing yields null, or when the message belongs to another pid or
     * userWid.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null || bundle == null) return
        if (!iLoginInfo.hasSignIn()) return //未登陆的话直接返回
        log("doAction", "接收到的参数：" + bundle.getString("param"))
        paramObj = RouteParamUtil.parseRouteParam(bundle, WebSocketMsg::class.java)
        paramObj ?: return
        // The ownership check runs only when the message carries both pid and userWid. A message
        // missing either one is accepted for the current user.
        if (paramObj?.pid != null && paramObj?.userWid != null) {
            // 消息不属于当前登录用户时不处理
            if (paramObj?.pid != iLoginInfo.loginInfo?.pid || paramObj?.userWid != iLoginInfo.loginInfo?.userWid) return
        }
        // number falls back to phone, then phone is overwritten with number, so both end up equal.
        // For example, number null and phone "123" leaves both as "123".
        paramObj?.apply {
            paramObj?.number = paramObj?.number ?: paramObj?.phone
        }

        paramObj?.phone = paramObj?.number

        // A call needs a device type and a non-empty number; without either, nothing is reported.
        if (paramObj?.deviceType == null || paramObj?.phone.isNullOrEmpty()) return

        // Newlines are removed from the number before any later check or request uses it.
        paramObj?.phone = paramObj?.phone?.replace("\n", "")
        //前置条件===》批量呼叫状态校验
        if (!CallBatchSDk.getInstance().checkCallEnable(paramObj as CallPhoneParam)) {
            // When batch calling blocks this call, the socket is told, but updateBatchCallSate is
            // false, so the batch status itself is left unchanged. The flow step is still reset.
            if (paramObj?.isSocketScene() == true) sendCallOutFailSocket(CallState.CODE_PHONE_BATCHING, false)
            ToastUtil.showCenter(CallState.CODE_PHONE_BATCHING.message)
            return
        }

        //如果长链对外呼叫，且是sip 需要判断下sip 账户
        if (paramObj?.isSocketScene() == true) {
            // Socket-scene calls first load the device ordering settings. An empty list, null data
            // or a failed request proceeds unchanged to doPreCallOut.
            callCenterV2NetApi.getCallDeviceSetInfoTile().subscribe(object :
                NetworkResponseSubscriber<BaseResponse<CallDeviceSetInfo>>() {
                override fun onSuccess(t: BaseResponse<CallDeviceSetInfo>) {
                    super.onSuccess(t)
                    RemoteLogWrapper.logI(
                        "preCallout",
                        "param:" + WJSON.toJSONString(paramObj) + "  resp:" + WJSON.toJSONString(
                            t.data
                        )
                    )
                    if (t.data == null || t.data?.deviceTypeSortInfoList.isNullOrEmpty()) {
                        doPreCallOut()
                    } else {
                        t.data?.let { data ->
                            data.deviceTypeSortInfoList?.let { list ->
                                val info = WJSON.parseObject(
                                    t.data?.defaultSipInfo,
                                    SipAccountInfo::class.java
                                )
                                // Each entry that is both default and a SIP device type switches
                                // the call to SIP, using ipId and ipType from the default SIP
                                // account. With no account configured, the attempt fails with
                                // CODE_SIP_CONFIG, a dialog offers the IP account settings, and
                                // onSuccess returns without calling doPreCallOut.
                                for (i in list) {
                                    if (i.default && i.isSipDeviceType()) {
                                        if (info?.account.isNullOrEmpty()) {
                                            sendCallOutFailSocket(CallState.CODE_SIP_CONFIG)
                                            showSipDialog()
                                            return
                                        } else {
                                            paramObj?.deviceType = CallDeviceType.CALL_TYPE_SIP.value
                                            paramObj?.ipId = info?.ipId
                                            paramObj?.ipType = info?.ipType
                                        }
                                    }
                                }
                                doPreCallOut()
                            }
                        }
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<CallDeviceSetInfo>?
                ) {
                    doPreCallOut()
                }

            })
        } else {
            doPreCallOut()
        }

    }

    /**
     * Shows a dialog that cannot be cancelled, on the current top activity, saying that no IP
     * account is selected. Nothing is shown when there is no top activity.
     */
    private fun showSipDialog() {
        var topActivity: Activity? =
            ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        topActivity?.apply {
            UIAlertDialog(this).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                message("您暂未选择IP账号，请选择后外呼")
                val bt = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().also {
                    it.setOnClick {
                        dismiss()
                    }
                }

                leftButton(bt)
                val bt1 = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().also {
                    it.txt = "去设置"
                    it.setOnClick {
                        dismiss()
                        WRouter.getInstance().build("/h5/call/call-ip-account-setting").navigation()
                    }
                }

                // When the dialog closes through either button, it is passed to
                // ForwardDialogSupport.dismissDialogContext.
                rightButton(bt1).setOnDismissListener {
                    ForwardDialogSupport.dismissDialogContext(this)
                }
                show()
            }
        }
    }

    /**
     * Second stage of the chain. It fixes the callId, loads call-divert settings when the type can
     * use them, and requires an available SIP account for SIP calls. It then lets CallFlowManager
     * veto the call, and finally asks for phone-state permission when the type needs it.
     */
    fun doPreCallOut() {

        //1、生成callId
        paramObj?.callId = createCallId()
        //2、读取呼叫转移配置
        if (paramObj?.isCanUseCallDivertDeviceType() == true) {
            CallDivertUtil.loadCallDivertFromSp()
        }

        if (paramObj?.deviceType == CallDeviceType.CALL_TYPE_SIP.value) {
            if (!LinPhoneSDK.instance.checkAccountAvailable()) {
                sendCallOutFailSocket(CallState.CODE_SIP_REGISTER_FAIL)
                return
            }
        }

        if (!CallFlowManager.checkEnable(paramObj)) return

        if (paramObj?.isPhoneStatePermissionType() == true) {//需要电话权限的类型先申请权限
            requestPermission()
        } else {
            doNextByPermission()
        }
    }

    /**
     * 请求电话权限
     */
    private fun requestPermission() {
        // Marks flow step 1 before asking for permission. The denial path reports
        // CODE_NO_SIMCARD_PERMISSION, which also resets the step.
        CallFlowManager.updateCurStep(paramObj, 1)
        PrepareContext.prepare(true, CallOutActionRequestPermission({
            doNextByPermission()
        }, {
            sendCallOutFailSocket(CallState.CODE_NO_SIMCARD_PERMISSION)
            DxCardManager.log("no permission " + WJSON.toJSONString(paramObj))
            ToastUtil.showCenter(CallState.CODE_NO_SIMCARD_PERMISSION.message)
        }))
    }

    /**
     * Types that need a dual-SIM check wait for CallCenterSDK2.requestConfig while
     * DxCardManager.dxBindFlag is still null, so the flag is known before doNextByDxFlag reads it.
     * Other types go straight to the ability check.
     */
    private fun doNextByPermission() {
        var startDxCheckFlag =
            paramObj?.isCheckDxType() ?: false//需要检测双卡双待的外呼类型
        if (startDxCheckFlag) {
            if (DxCardManager.dxBindFlag == null) {
                CallCenterSDK2.getInstance().requestConfig {
                    doNextByDxFlag()
                }
            } else {
                doNextByDxFlag()
            }
        } else {
            requestCheckCallAbility()
        }
    }

    /**
     * Marks step 2. With dual-card binding on, a full dxCardCheck runs and its callback routes
     * each CallState. Without it, device types 1 and 2 read the cached card for the default
     * outgoing SIM slot, and all other types skip card data and go to the ability check.
     */
    private fun doNextByDxFlag() {
        CallFlowManager.updateCurStep(paramObj, 2)
        if (DxCardManager.dxBindFlag == true) {
            dxCardManager = DxCardManager {
                DxCardManager.log("dxCardManager 回调: " + WJSON.toJSONString(it))
                // In a socket scene these codes set needInterrupt. A later CODE_SUC from this
                // manager then only asks the user to call again from the computer side, instead of
                // running appendObj.
                if (it.code == CallState.CODE_VOS_CHECK.code
                    || it.code == CallState.CODE_NO_ICCID.code
                    || it.code == CallState.CODE_NO_SIM_CARD.code
                ) {
                    if (paramObj?.isSocketScene() == true) {
                        needInterrupt = true
                    }
                }
                // ICCID, SIM-card and user-cancel codes are reported and shown as a toast. A
                // VOS-check code is only reported, and sendCallOutFailSocket limits that to one
                // message per 500 ms.
                if (it.code == CallState.CODE_NO_ICCID.code
                    || it.code == CallState.CODE_NO_SIM_CARD.code
                    || it.code == CallState.CODE_USER_CANCEL.code
                ) {//获取不到iccid，无法进行下一步，需要提示
                    sendCallOutFailSocket(it)
                    ToastUtil.showCenter(it.message)
                }
                if (it.code == CallState.CODE_VOS_CHECK.code) {
                    sendCallOutFailSocket(it)
                }
                if (it.code == CallState.CODE_SUC.code) {
                    if (!needInterrupt) {
                        appendObj()//将dx获取的双卡信息，放到参数里，传递给下一步
                    } else {
                        ToastUtil.showCenter("验证通过，请重新在电脑侧发起外呼 ")
                    }
                }

            }
            dxCardManager.dxCardCheck()
        } else {
            //设备类型不是1、2时直接校验外呼能力
            if (!(paramObj?.deviceType == 1 || paramObj?.deviceType == 2)) {
                requestCheckCallAbility()
            } else {
                //获取当前默认卡
                CRMPhone.getInstance().getCallOutSimCardIndex { simCardIndex ->
                    dxCardManager = DxCardManager { callState ->
                        DxCardManager.log("noDxCheckCallback 回调: " + WJSON.toJSONString(callState))
                        // Here a failure returns before the success check, and no interrupt flag
                        // is set, unlike the dual-card path.
                        if (callState.code == CallState.CODE_NO_ICCID.code
                            || callState.code == CallState.CODE_NO_SIM_CARD.code
                            || callState.code == CallState.CODE_USER_CANCEL.code
                        ) {
                            //获取不到iccid，无法进行下一步，需要提示
                            sendCallOutFailSocket(callState)
                            ToastUtil.showCenter(callState.message)
                            return@DxCardManager
                        }
                        if (callState.code == CallState.CODE_SUC.code) {
                            appendObj()//将dx获取的双卡信息，放到参数里，传递给下一步
                        }
                    }
                    // Loads cached card data for the slot CRMPhone picked. The callback above
                    // continues into appendObj on success.
                    dxCardManager.getCacheFromSimCard(simCardIndex)

                }
            }

        }
    }

    /**
     * 创建长链CallId
     */
    private fun createCallId(): String? {
        //1、已携带callId，直接返回
        //2、小号、pc类型的里面，直接创建callId。 sip 也创建
        if (paramObj?.callId.isNullOrEmpty().not()) {
            // A callId already in the route is kept and flagged, so correctCallId later leaves it
            // alone.
            paramObj?.routeContainCallId = true
            return paramObj?.callId
        }
        // Small-number, PC and SIP types get a generated id in the form timestamp-pid-userWid,
        // e.g. 1000-12-34. A missing pid or userWid leaves an empty part, as in 1000--34. All
        // other types return null.
        if (paramObj?.isSmallPhoneDeviceType() == true || paramObj?.isPcCallPhoneDeviceType() == true
            || paramObj?.deviceType == CallDeviceType.CALL_TYPE_SIP.value
        ) {
            val loginInfo = iLoginInfo.loginInfo
            //timeStamp-pid-userWid
            return "${System.currentTimeMillis()}-${loginInfo?.pid ?: ""}-${loginInfo?.userWid ?: ""}"
        }
        return null
    }

    /**
     * 纠正callId值
     */
    private fun correctCallId() {
        // The server's callId replaces the local one only when the ability result sets
        // gatewayXCallFlag. A callId that came with the route is never replaced.
        if (paramObj?.routeContainCallId == true) return
        if (callAbilityInfoRes?.gatewayXCallFlag == true) {
            paramObj?.callId = callAbilityInfoRes?.callId
        }
    }


    /**
     * Marks step 3 and fills in caller data before the ability check. Work-card types need a
     * configured work card and get their slot and number from YHApiUtil.callMultiNumber. Other
     * types choose a slot from call divert first, then the withAon switch, then CRMPhone's
     * default.
     */
    private fun appendObj() {
        CallFlowManager.updateCurStep(paramObj, 3)
        //如果使用工作小号
        if (paramObj?.isWorkCardDeviceType() == true) {
            val phone = paramObj?.phone.toString()
            if (!ASdk.getInstance()
                    .hasConfigWorkCard()
            ) {  //判断是否已经配置工作小号，如果没有 弹窗提示去配置

                showConfigWorkCardDialog()

                // Without a configured work card, the step is reset with no failure reported; only
                // the settings dialog is shown.
                CallFlowManager.resetStep()
                return
            }

            YHApiUtil.getInstance().callMultiNumber(phone, object : ApiInterface.CallBack {
                override fun onSuccess(callInfo: CallInfo) {
                    // A slot of -1 from the SDK is treated as slot 0.
                    if (callInfo.simIndex == -1) {
                        callInfo.simIndex = 0
                    }

                    appendCallerInfo(callInfo.simIndex)
                    paramObj?.dxUserSimCardIndex = callInfo.simIndex
                    paramObj?.dxWithAonWordCardNumber = callInfo.phoneNum
                    requestCheckCallAbility()
                }

                override fun onError(callInfo: CallInfo, error: Int, message: String?) {
                    if (message.isNullOrEmpty()) {
                        ToastUtil.showCenter("调用手机发起呼叫失败，请稍后再试")
                    } else {
                        ToastUtil.showCenter(message)
                    }
                    // The failure code carries the SDK's message, which may be null, while the
                    // toast falls back to a fixed text when the message is empty.
                    CallState.CODE_ASDK_FAIL.apply {
                        this.message = message
                        sendCallOutFailSocket(this)
                    }
                }
            })
        } else {
            var simCardIndex = 0
            // With call divert open, a non-small-number call on a device with more than one SIM
            // uses the divert slot and the B card number, and skips the slot logic below.
            if (CallDivertUtil.isOpenCallDivert()) {    //呼叫转移
                if (paramObj?.isSmallPhoneDeviceType() == false
                    && dxCardManager.simCardInfoList.size > 1
                ) {
                    appendCallerInfo(CallDivertUtil.getCallSimIndex(), CallDivertUtil.getBCardNumber())
                    requestCheckCallAbility()
                    return
                }
            }
            if (ASdk.getInstance().withAon) {
                // automaticSwitch values 2 and 4 select slot 1; any other value selects slot 0.
                when (YHApiUtil.getInstance().automaticSwitch) {
                    2, 4 -> simCardIndex = 1
                    else -> simCardIndex = 0
                }

                appendCallerInfo(simCardIndex)
                paramObj?.callOutSimCardIndex = simCardIndex

                requestCheckCallAbility()
            } else {
                CRMPhone.getInstance().getCallOutSimCardIndex { simCardIndex ->
                    appendCallerInfo(simCardIndex)
                    paramObj?.callOutSimCardIndex = simCardIndex
                    requestCheckCallAbility()
                }
            }
        }
    }

    /**
     * 判断是否是模拟卡
     * 如果是APP 则不赋值iccId，因为没有意义
     */
    private fun isMockIccId(iccId: String?): Boolean {
        // Null or empty ids are not mock. Any id containing _android_app_ is mock, so
        // "x_android_app_1" returns true.
        if (iccId.isNullOrEmpty()) return false
        return iccId.indexOf("_android_app_") >= 0

    }

    /**
     * Builds callerInfo from the cached card for simIndex. iccid stays null when the cache is
     * missing or the id is mock, and a mock id goes to fakeIccId instead. phoneNumberB is set only
     * by the call-divert path.
     */
    internal fun appendCallerInfo(simIndex: Int, phoneB: String? = null) {

        var dxCache = dxCardManager.getDxCacheBySimCardIndex(simIndex)

        //设置外显号码
        val callerInfo = CallerInfo()
        callerInfo.iccid =
            if (isMockIccId(dxCache?.iccid) || dxCache == null) null else dxCache.iccid
        callerInfo.phoneNumber = dxCache?.phoneNumber
        callerInfo.phoneNumberB = phoneB

        paramObj?.callerInfo = callerInfo

        if (isMockIccId(dxCache?.iccid)) {
            paramObj?.fakeIccId = dxCache?.iccid
        }
    }

    /**
     * When the corp requires a front check, the number is first checked against forbidden rules. A
     * hit hands a dialog this instance. Any other result, or a failed request, continues to
     * checkAppCallAbility.
     */
    internal fun requestCheckCallAbility() {
        CallFlowManager.updateCurStep(paramObj, 3)
        RemoteLogWrapper.logI(
            "CheckCallAbilityStart",
            "paramObj:" + WJSON.toJSONString(paramObj)
        )
        if (CallCenterSDK2.getInstance().corpNeedFrontCheckFlag) {
            callCenterNetApi.callForbiddenRuleCheck(paramObj?.phone)
                .subscribe(object :
                    NetworkResponseSubscriber<BaseResponse<CallForbiddenRuleCheckInfo?>>() {
                    override fun onSuccess(t: BaseResponse<CallForbiddenRuleCheckInfo?>) {
                        super.onSuccess(t)
                        RemoteLogWrapper.logI(
                            "callForbiddenRuleCheck",
                            "onSuccess res: " + WJSON.toJSONString(t) + " phone: " + paramObj?.phone
                        )
                        if (t.data!!.callForbiddenFlag == true) {
                            PrepareContext.prepare(
                                false,
                                CallOutActionCheckAbilityDialog(
                                    t as BaseResponse<CallForbiddenRuleCheckInfo>,
                                    this@CallOutAction
                                )
                            )
                        } else {
                            checkAppCallAbility()
                        }
                    }

                    override fun onFailure(
                        code: String?,
                        message: String?,
                        t: BaseResponse<CallForbiddenRuleCheckInfo?>?
                    ) {
                        super.onFailure(code, message, t)
                        checkAppCallAbility()
                    }
                })
        } else checkAppCallAbility()
    }

    fun checkAppCallAbility() {
        // hideNumberFlag is the inverse of CRMPhone.isShowPhone and is sent with the ability
        // request.
        paramObj?.hideNumberFlag = !CRMPhone.getInstance().isShowPhone
        callCenterNetApi.checkAppCallAbility(paramObj)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<CallAbilityInfo>>() {
                override fun onSuccess(t: BaseResponse<CallAbilityInfo>) {
                    super.onSuccess(t)

                    val info = t.data
                    // A success without data ends the attempt quietly: only the flow step is
                    // reset, and no failure is reported.
                    if (info == null) {
                        CallFlowManager.resetStep()
                        return
                    }
                    // Stored before correctCallId and the dialogs run, since both of them and the
                    // later routes read callAbilityInfoRes.
                    callAbilityInfoRes = info
                    paramObj?.dxInfo = info.dxInfo
                    correctCallId()
                    RemoteLogWrapper.logI(
                        "checkAppCallAbilityEnd",
                        "resp:" + WJSON.toJSONString(t) + " paramObj:" + WJSON.toJSONString(
                            paramObj
                        )
                    )
                    // When a tip is needed, the step is reset and a dialog takes over. With
                    // neither leftBtn nor rightBtn, the blacklist warning dialog is used;
                    // otherwise the action dialog is used, and its buttons can come back through
                    // dialogBtnClick.
                    if (info.needTip == true) {
                        CallFlowManager.resetStep()
                        if (info.leftBtn == null && info.rightBtn == null)
                            PrepareContext.prepare(
                                false,
                                CallAbilityBlacklistWarningDialog(
                                    Ref.ObjectRef<CallAbilityInfo>().also { it.element = info },
                                    this@CallOutAction
                                )
                            )
                        else
                            PrepareContext.prepare(
                                false,
                                CallAbilityActionDialog(
                                    Ref.ObjectRef<CallAbilityInfo>().also { it.element = info },
                                    this@CallOutAction
                                )
                            )
                    } else {
                        doContinueCall(info)
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<CallAbilityInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // A failed request reports CODE_SERVER_ERROR carrying the subscriber's
                    // message.
                    CallState.CODE_SERVER_ERROR.apply {
                        this.message = message
                        sendCallOutFailSocket(this)
                    }
                    RemoteLogWrapper.logE(
                        "checkAppCallAbilityError",
                        "resp:" + WJSON.toJSONString(t) + " paramObj:" + WJSON.toJSONString(paramObj)
                    )
                }
            })
    }

    /**
     * Maps a dialog button type to an action. 0 and 1 do nothing, 2 resumes the call with the
     * given ability info, and 3 to 7 open the binding, package, SIP-path or version routes. Any
     * other value, including null, opens the version tip page.
     */
    internal fun dialogBtnClick(callAbilityInfo: CallAbilityInfo?, buttonType: Int?) {
        when (buttonType) {
            0, 1 -> {
            }
            2 -> {
                doContinueCall(callAbilityInfo)
            }
            3 -> {
                WRouter.getInstance().build("/h5/call/call-bind-phone").navigation()
            }
            4 -> {
                WRouter.getInstance().build("/h5/package-plug/detail").withBundle(
                    Bundle().also {
                        it.putLong("interceptStyleType", 2)
                    }
                ).navigation()
            }
            5 -> {
                WRouter.getInstance().build("/h5/call/both-way-bind-phone").navigation()
            }
            6 -> {
                WRouter.getInstance().build(ASdk.getInstance().sipPath).navigation()
            }
            7 -> {
                WRouter.getInstance()
                    .build("/action/version".addRouteParam("scene", 2))
                    .navigation()
            }
            else -> {//跳转版本弹框
                WRouter.getInstance().build("/h5/common/version-tip").navigation()
            }
        }
    }

    /**
     * Runs the protected-number check, then the duplicate check, and only after both pass lets
     * ContinueCallDispatcher act with this instance and the ability info.
     */
    private fun doContinueCall(callAbilityInfo: CallAbilityInfo?) {
        callProtectNumberCheck {
            RemoteLogWrapper.logI(
                "CallOutAction.doContinueCall.callProtectNumberCheck.block",
                "paramObj: " + WJSON.toJSONString(paramObj)
            )
            clientDuplicateCheck(
                ContinueCallDispatcher(
                    this@CallOutAction,
                    callAbilityInfo
                )
            )

        }
    }

    fun doCheckAbilityFail(callAbilityInfo: CallAbilityInfo?) {

        // Shows the server's failure text and reports it under CODE_CHECK_ABILITY_FAIL, which also
        // resets the flow step.
        ToastUtil.showCenter(callAbilityInfo?.callFailedMessage)
        CallState.CODE_CHECK_ABILITY_FAIL.apply {
            message = callAbilityInfo?.callFailedMessage
            sendCallOutFailSocket(this)
        }

    }


    /**
     * Maps a style name to a clone of the matching button style. Unknown or null names get the
     * grey style.
     */
    internal fun getBtnStyle(btnStyle: String?): UIAlertDialog.ButtonStyle {
        return when (btnStyle) {
            "BLUE_BG" -> {
                UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            }
            "RED_BG" -> {
                UIAlertDialog.BUTTON_STYLE_RED_BG.clone()
            }
            else -> {
                UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
            }
        }
    }

    /**
     * Sends the phone, dxCardFlag from the ability result, ipType and caller number. callOutFlag
     * true runs checkSuccessBlock. Otherwise CODE_NUMBER_CHECK_FAIL is reported and a dialog is
     * shown unless isDialogShow is set. Null data does nothing at all.
     */
    private fun callProtectNumberCheck(checkSuccessBlock: () -> Unit) {
        callCenterNetApi.callProtectNumberCheck(
            paramObj?.phone,
            callAbilityInfoRes?.dxInfo?.dxCardFlag, paramObj?.ipType
            , paramObj?.callerInfo?.phoneNumber
        )
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<CallProtectCheckInfo?>>() {
                override fun onSuccess(t: BaseResponse<CallProtectCheckInfo?>) {
                    super.onSuccess(t)
                    RemoteLogWrapper.logI(
                        "callProtectNumberCheck",
                        "paramObj:" + WJSON.toJSONString(paramObj) + " resp:" + t
                    )
                    val data = t.data
                    data?.let {
                        if (data.callOutFlag == true) {
                            checkSuccessBlock()
                        } else {
                            CallState.CODE_NUMBER_CHECK_FAIL.apply {
                                message = data.msg
                                sendCallOutFailSocket(this)
                            }
                            if (!isDialogShow) PrepareContext.prepare(
                                false,
                                CallProtectNumberDialog(
                                    Ref.ObjectRef<CallProtectCheckInfo>().also { it.element = data }
                                )
                            )
                        }
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<CallProtectCheckInfo?>?
                ) {
                    super.onFailure(code, message, t)
                    // A failed request reports CODE_SERVER_ERROR with its message and never runs
                    // the block.
                    CallState.CODE_SERVER_ERROR.apply {
                        this.message = message
                        sendCallOutFailSocket(this)
                    }
                }
            })
    }

    private fun clientDuplicateCheck(
        checkSuccessBlock: () -> Unit
    ) {
        // Only calls from the o_xkb stage or the dialPanel source are checked for duplicates; all
        // others continue at once.
        if (!(paramObj?.stage == "o_xkb" || paramObj?.callSource == "dialPanel")) {
            checkSuccessBlock()
            return
        }
        // In filter, a matchFlag that is not true means no repeat, so the block runs there and the
        // stream stops. Only a repeat goes on to matchBusiness with id, stage, callId and phone.
        callCenterV2NetApi.matchRepeatResult("", paramObj?.phone)
            .filter {
                val tuple = it.data?.matchFlag == true
                if (!tuple) {
                    checkSuccessBlock()
                }
                RemoteLogWrapper.logI(
                    "CallOutAction",
                    "clientDuplicateCheck matchRepeatResult paramObj:"
                            + WJSON.toJSONString(paramObj) + " resp:" + WJSON.toJSONString(it)
                )
                tuple
            }.flatMap {
                //客户防重申请流程
                callCenterNetApi.matchBusiness(paramObj?.id, paramObj?.stage, paramObj?.callId, paramObj?.phone)
            }
            .map {
                // matchFlag false from matchBusiness blocks the call and shows a
                // duplicate-customer dialog. True or null continues the call.
                if (it.data?.matchFlag == false) {
                    sendCallOutFailSocket(CallState.CODE_CHECK_CRM_REPEAT)
                    showDialog("号码查重提醒", "您所拨打的号码已存在于其他同事的客户数据中，禁止外呼。")
                } else {
                    checkSuccessBlock()
                }
                RemoteLogWrapper.logI(
                    "CallOutAction",
                    "clientDuplicateCheck matchBusiness paramObj:"
                            + WJSON.toJSONString(paramObj) + " resp:" + WJSON.toJSONString(it)
                )
                it
            }.subscribe({
                Log.e("RxDemo.subscribe", "")
            }, {
                // An error in either request reports CODE_SERVER_ERROR.
                sendCallOutFailSocket(CallState.CODE_SERVER_ERROR)
            })
    }

    private fun showDialog(title: String, msg: String) {
        PrepareContext.prepare(false, CallOutActionShowDialog(title, msg))
    }

    private fun log(tag: String, msg: String) {
        RemoteLogWrapper.logI("CallOutAction", " $tag $msg")
    }


    /**
     * Gateway X calls go to the AXB route and all others to the PC call route, each carrying the
     * full paramObj.
     */
    internal fun doSystemCallPhoneV2() {
        if (callAbilityInfoRes?.gatewayXCallFlag == true) {//gwxcall
            WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/callaxbphone", paramObj!!)).navigation()
        } else {
            WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/pccallphone", paramObj!!)).navigation()
        }
    }


    private fun doSystemCallPhone() {
        PrepareContext.prepare(
            true,
            CallOutActionSystemCallPermission({
                APermission.getInstance().checkAndRequestPermissions(
                    arrayOf(
                        Manifest.permission.CALL_PHONE,

                        ), CallOutActionSuccessCallback(this@CallOutAction)
                )
            }, { this@CallOutAction.finishPrepareAc() })
        )
    }

    /**
     * Closes the top activity without animation only when it is a PrepareActivity, the host of the
     * prepared dialogs and permission prompts.
     */
    internal fun finishPrepareAc() {
        val activity = ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        if (activity is PrepareActivity) {
            activity.finishNoAnim()
        }
    }

    /**
     * Navigates with paramObj and then posts CallSuccessEvent; the open API and SIP routes below
     * follow the same pattern.
     */
    internal fun doBothWayCall() {
        WRouter.getInstance()
            .build(RoutePath.withParam("/action/callcenter/callbothway", paramObj!!))
            .navigation()
        RxBus.getInstance().post(CallSuccessEvent())
    }

    internal fun doOpenApiCall() {
        WRouter.getInstance()
            .build(RoutePath.withParam("/action/callcenter/callopenapi", paramObj!!))
            .navigation()
        RxBus.getInstance().post(CallSuccessEvent())
    }

    internal fun doSipCallPhone() {
        WRouter.getInstance()
            .build(RoutePath.withParam("/action/callcenter/callsip", paramObj!!))
            .navigation()
        RxBus.getInstance().post(CallSuccessEvent())
    }




    /**
     * aDialMode is parsed as a number: 10 is a small-number call, 11 two-way, 13 SIP, and 9 and 14
     * use the system route V2. Other or non-numeric values do nothing.
     */
    internal fun doTxzsSdkCall() {

        paramObj?.aDialMode?.let {
            if (it.toIntOrNull() == 10) {
                doSmallCallPhone()
            }
            if (it.toIntOrNull() == 11) {
                doBothWayCall()
            }
            if (it.toIntOrNull() == 13) {
                doSipCallPhone()
            }
            if (it.toIntOrNull() == 14) {
                doSystemCallPhoneV2()
            }
            if (it.toIntOrNull() == 9) {
                doSystemCallPhoneV2()
            }
        }

    }



    /**
     * Copies bindCode and midNumber from the ability result into paramObj before building the
     * route.
     */
    internal fun doSmallCallPhone() {
        WRouter.getInstance().build(
            RoutePath.withParam(
                "/action/callcenter/callsmallphone",
                paramObj!!.apply {
                    bindCode = callAbilityInfoRes?.bindCode
                    midNumber = callAbilityInfoRes?.midNumber
                }
            )
        ).navigation()
    }


    /**
     * SIP-based call-center calls first go through a permission check. Its grant path closes the
     * prepare activity and places the call, while its denial path only closes the activity. Other
     * calls are placed directly.
     */
    internal fun doCallCenterPhone() {
        if (CallCenterSDK.getInstance().isSipCall())
            PrepareContext.prepare(
                true,
                CallCenterPhonePermissionCheck(Ref.ObjectRef<() -> Unit>().apply { element = {
                    finishPrepareAc()
                    doCloudCall()
                } }, Ref.ObjectRef<() -> Unit>().apply { element = {
                    finishPrepareAc()
                } })
            )
        else
            doCloudCall()
    }

    private fun doCloudCall() {
        // The phone is given to CallCenterSDK before the call window opens, then CallSuccessEvent
        // is posted.
        CallCenterSDK.getInstance().setCallOutPhoneNum(paramObj?.phone)
        WRouter.getInstance()
            .build(RoutePath.withParam("/callcenter/callphonewindow", paramObj!!))
            .navigation()
        RxBus.getInstance().post(CallSuccessEvent())
    }

    /**
     * Common failure exit. In a socket scene, the code and message are sent along with phone,
     * callId and fromPushPenetrate. The batch status is then updated unless updateBatchCallSate is
     * false, and the flow step is reset.
     */
    internal fun sendCallOutFailSocket(
        callState: CallState,
        updateBatchCallSate: Boolean = true
    ) {
        paramObj?.let {
            if (paramObj!!.isSocketScene()) {
                //vos校验短时间内只发送一次
                if (callState.code == CallState.CODE_VOS_CHECK.code) {
                    // A VOS-check code within 500 ms of the last one returns here, so it also
                    // skips the batch update and the step reset. E.g. last sent at 10000 ms: a
                    // call at 10300 returns, while one at 10600 is sent and becomes the new time.
                    if (System.currentTimeMillis() - lastSendVosCheckMsg < 500) {//500ms以内的时间不重复发送
                        return
                    }
                    lastSendVosCheckMsg = System.currentTimeMillis()
                }
                CallCenterSDK2.getInstance().sendCallOutSocket(
                    false,
                    it.phone,
                    it.callId,
                    callState.code,
                    callState.message,
                    it.fromPushPenetrate
                )
            }
        }
        if (updateBatchCallSate) CallBatchSDk.getInstance()
            .updateStatusByCallStage(paramObj as CallPhoneParam?, callState)
        CallFlowManager.resetStep()

    }

    /**
     * Same layout as showSipDialog, for a missing work card. Its settings button goes through
     * nativeToWorkCard.
     */
    private fun showConfigWorkCardDialog() {
        var topActivity: Activity? =
            ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
        topActivity?.apply {
            UIAlertDialog(this).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                message("您暂未设置工作小号，请设置后外呼")
                val bt = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().also {
                    it.setOnClick {
                        dismiss()
                    }
                }

                leftButton(bt)
                val bt1 = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().also {
                    it.txt = "去设置"
                    it.setOnClick {
                        dismiss()
                        nativeToWorkCard()
                    }
                }

                rightButton(bt1).setOnDismissListener {
                    ForwardDialogSupport.dismissDialogContext(this)
                }
                show()
            }
        }
    }

    /**
     * Exactly one phone account opens the single-card setting page. Null, none or several open the
     * selection page.
     */
    private fun nativeToWorkCard() {
        val phoneAccountHandles = PhoneUtils.getPhoneAccountHandle()
        if (null == phoneAccountHandles || phoneAccountHandles.isEmpty() || phoneAccountHandles.size > 1) {
            WRouter.getInstance().build("/h5/call/call-working-trumpet-select").navigation()
        } else {
            WRouter.getInstance().build("/h5/call/call-working-trumpet-setting".addRouteParam("singleCard", true)).navigation()
        }
    }
}
