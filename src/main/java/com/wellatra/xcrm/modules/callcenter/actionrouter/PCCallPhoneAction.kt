/*
 * Places an outbound phone call requested through a routed WebSocket message. doAction parses and
 * normalizes the message and picks the number to dial, using it as-is when call divert is on and
 * otherwise through ASdk.checkNum; it then wakes the app and starts the permission checks.
 * checkPermissionV2 runs the call-out permission scene and adds a storage scene when the recording
 * folder sits under Android/data. checkRecordDirPath then either goes on or asks the user whether
 * to continue without automatic recording upload. doCallPhone routes to the divert dialog, the
 * ASdk/YHApiUtil paths or a plain CRMPhone dial, and these dial paths end in doCallSuccess or
 * doCallFailed. The instance shares paramObj and the lazily built callRecordInfo across these
 * asynchronous steps, and the report helpers pass the outcome to the socket, to batch calling and
 * to CallFlowManager.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.content.Context
import android.view.View
import android.os.Bundle
import android.telephony.TelephonyManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.NotificationUtil
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ISystemAppDetailListener
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.plugin.prepare.PrepareActivity
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.CRMAppUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.CallDeviceType
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.manager.CallFlowManager
import com.wellatra.xcrm.modules.callcenter.manager.CallRecordCacheManager
import com.wellatra.xcrm.modules.callcenter.manager.DxCardManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.rxbus.PCCallPhoneStateEventRxCallback
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.modules.callcenter.view.CallDivertDialog
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.entity.CallInfo
import com.belvavio.apps.manager.YHApiUtil
import com.belvavio.apps.utils.PhoneUtils
import io.reactivex.schedulers.Schedulers

/**
 * Router action for one outbound call flow. Subclasses may override callRecordInfo and doASdkCall;
 * every other step is fixed here.
 */
open class PCCallPhoneAction : IWRouterAction {

    /**
     * Parsed request shared by every later step; doAction normalizes it and later steps write to
     * it (packagePhoneNumber, and callId/phone/deviceType in doCallSuccess). Methods that use
     * `paramObj!!` assume doAction has already set it.
     */
    private var paramObj: WebSocketMsg? = null
    /**
     * Read once per doAction from CallDivertUtil; decides in doCallPhone whether the divert paths
     * are used instead of a direct or ASdk call.
     */
    var useCallDivert: Boolean = false
    /**
     * Built on first access, so it holds whatever paramObj contains at that moment. In the normal
     * flow the first access comes after doAction has set and normalized paramObj, and the callee
     * and callId are then fixed for the rest of the flow.
     */
    open val callRecordInfo: CallRecordInfo by lazy {
        createCallRecordInfo()
    }

    private val iLoginInfo: ILoginInfo =
        DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Silently ignores the request when context or bundle is null, the user is not signed in, the
     * route param cannot be parsed, or no phone number is present.
     */
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        context ?: return
        bundle ?: return
        if (iLoginInfo.hasSignIn().not()) {
            //如果未登录
            return
        }
        RemoteLogWrapper.logI(
            "PCCallPhoneAction.doAction",
            "接收到的参数：" + bundle.getString("param")
        )
        val param: WebSocketMsg? =
            RouteParamUtil.parseRouteParam(bundle, WebSocketMsg::class.java)
        paramObj = param ?: return
        // Makes number and phone equal: number falls back to phone, then phone copies number.
        // Example: number=null, phone="100" gives number="100", phone="100"; number="200",
        // phone="100" gives both "200".
        paramObj?.number = paramObj?.number ?: paramObj?.phone
        paramObj?.phone = paramObj?.number

        // This check guarantees the non-null phone that the `!!` in the checkNum branch below
        // relies on.
        if (paramObj?.phone.isNullOrEmpty()) {
            return
        }
        useCallDivert = CallDivertUtil.isOpenCallDivert()
        RemoteLogWrapper.logI("PCCallPhoneAction.doAction","是否开启呼叫转移 useCallDivert："+useCallDivert)
        if (useCallDivert) {
            // While canShow is false another divert flow is running (doASdkRisk clears it), so a
            // new divert request is dropped and only logged.
            if (!CallDivertDialog.canShow) {
                RemoteLogWrapper.logI(
                    "PCCallPhonePreStart:cannot call",
                    "paramObj:${WJSON.toJSONString(paramObj)} }"
                )
                return
            }
            // With divert, the dialled number is the raw phone; without it, ASdk.checkNum supplies
            // the number in its callback and the flow goes on from there.
            paramObj?.packagePhoneNumber = paramObj?.phone

            CRMAppUtil.tryAwakeApp()
            //处理权限
            checkPermissionV2(bundle)
        } else {
            ASdk.instance.checkNum(paramObj?.phone!!) {
                paramObj?.packagePhoneNumber = it
                CRMAppUtil.tryAwakeApp()

                checkPermissionV2(bundle)
            }
        }
    }


    /**
     * Takes callId from the request when present; the first two branches give the same result.
     * Otherwise it builds "<millis>-<pid>-<userWid>", with empty parts for missing login fields,
     * e.g. millis 5000, pid 12, no userWid gives "5000-12-". deviceType comes from the request
     * only for the isTxzsSdkDeviceType case, falling back to 9.
     */
    private fun createCallRecordInfo(): CallRecordInfo {
        val info = iLoginInfo.loginInfo
        return CallRecordInfo().apply {
            if (paramObj?.callId.isNullOrEmpty().not() && paramObj?.isTxzsSdkDeviceType() == true) {
                callId = paramObj?.callId
            } else if (paramObj?.callId.isNullOrEmpty().not()) {
                callId = paramObj?.callId
            } else {
                callId = System.currentTimeMillis().toString() + "-" +
                        (info?.pid ?: "") + "-" +
                        (info?.userWid ?: "")
            }
            callee = paramObj?.phone
            caller = paramObj?.callerInfo?.phoneNumber
            deviceType = if (paramObj?.isTxzsSdkDeviceType() == true) {
                paramObj?.deviceType ?: 9
            } else {
                9
            }
            startTime = System.currentTimeMillis()
            // endTime starts equal to startTime, so the record has zero duration until something
            // else updates it.
            endTime = startTime
        }
    }

    /**
     * Posts a reminder notification only while the app is in the background, asking the user to
     * bring the app to the front.
     */
    private fun showNotificationIfNeed() {
        if (ApplicationWrapper.aInstance.commonActivityLifecycle.isAppBackground.not()) {//后台标记
            return
        }
        ApplicationWrapper.aInstance.application.let {
            // In plugin mode the icon is looked up by name in the real application's resources.
            // getIdentifier returns 0 when the name is missing, and the check below then skips the
            // notification instead of posting one without an icon.
            val icon = if (PluginUtil.isPluginMode()) {
                PrepareContext.getRealApplicationContext()?.resources?.getIdentifier(
                    "app_logo",
                    "mipmap",
                    it.packageName
                )
            } else {
                R.mipmap.app_logo
            }
            if (icon != null && icon > 0) {
                NotificationUtil.notify(
                    it,
                    it.packageName + ".callcenter.notification",
                    "呼叫中心消息提醒", 57,
                    icon,
                    -1, null, null,
                    "您有一条新的通话请求，请打开App并保持在前端运行",
                    null,
                    CRMAppUtil.getAwakeAppIntent(),
                    null,
                    true,
                    true,
                    false
                )
            }
        }
    }

    /**
     * Shows a non-cancelable two-button dialog with permission.tip, so one of the buttons is the
     * only way out. The left button runs function. The right button depends on the flags: with
     * canGoToSetting and fromAon it opens app details and, on return, passes whether
     * permission.permissions are now granted to function2. With canGoToSetting alone it calls
     * function2(null) first and then opens app details without a listener. Without canGoToSetting
     * it only calls function2(null).
     */
    private fun showPermissionTipDialog(
        permission: CallCenterSDK2.CallPermission,
        canGoToSetting: Boolean = true, fromAon: Boolean = true,
        leftBtnTxt: String = "继续",
        function: (() -> Unit)? = null,
        function2: ((Boolean?) -> Unit)? = null
    ) {
        PrepareContext.prepare {
            val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            // With no top activity no dialog appears and neither callback runs, so the call flow
            // stops here without a report.
            if (topActivity != null) {
                val alertDialog = UIAlertDialog(topActivity)
                alertDialog.setCancelable(false)
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.message(permission.tip)
                val leftButton = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
                leftButton.txt = (leftBtnTxt)
                leftButton.setOnClick(View.OnClickListener {
                    alertDialog.dismiss()
                    function?.invoke()
                })
                alertDialog.leftButton(leftButton)


                val rightButton = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                rightButton.txt = ("去设置")
                rightButton.setOnClick(View.OnClickListener {
                    alertDialog.dismiss()
                    if (canGoToSetting) {
                        var listener: ISystemAppDetailListener? = null
                        if (fromAon) {
                            listener = object : ISystemAppDetailListener {
                                override fun back() {
                                    val hasPermission = APermission.instance.hasSelfPermissions(
                                        *permission.permissions
                                    )
                                    function2?.invoke(hasPermission)
                                }
                            }
                        } else {
                            function2?.invoke(null)
                        }
                        APermission.instance.goToAppDetail2(listener)
                    } else {
                        function2?.invoke(null)
                    }
                })
                alertDialog.rightButton(rightButton)
                // Releases the dialog context that ForwardDialogSupport tracks, whichever button
                // closed the dialog.
                alertDialog.setOnDismissListener {
                    ForwardDialogSupport.dismissDialogContext(alertDialog)
                }
                alertDialog.show()
            }
        }
    }

    /**
     * 检查录音路径
     */
    private fun PCCallPhoneAction.checkRecordDirPath(action: PCCallPhoneAction, bundle: Bundle?) {
        //优先去查找路径
        if (CallCenterSDK2.instance.findRecordDirPath()) {
            // Recording folder found: dial at once with no prompt.
            action.doCallPhone(bundle)
        } else {
            action.showNotificationIfNeed()
            // An empty stored path means no recording folder was ever configured. The dialog then
            // offers no settings shortcut, and its right button reports CODE_NEED_SET_RECORD and
            // opens the recording-path page. When a path is configured but was not found, the
            // right button reports a plain failure and opens the system app details.
            val needPermission = CallCenterSDK2.instance.getRecordDirPath().isNullOrEmpty()
            if (needPermission) {
                showPermissionTipDialog(
                    CallCenterSDK2.CallPermission(
                        arrayOf(""),
                        "未检测到录音路径，无法自动上传录音，是否继续？"
                    ),
                    canGoToSetting = false,
                    fromAon = false, function = {
                        action.doCallPhone(bundle)
                    }
                ) {
                    action.sdkSendCallOutFailSocket(CallState.CODE_NEED_SET_RECORD)
                    ToastUtil.showCenter("请设置录音地址")
                    WRouter.instance.build("/h5/call/call-tape").navigation()
                }
            } else {
                showPermissionTipDialog(
                    CallCenterSDK2.CallPermission(
                        arrayOf(""),
                        "未检测到录音路径，无法自动上传录音，是否继续？"
                    ),
                    canGoToSetting = true, fromAon = false,
                    function = {
                        action.doCallPhone(bundle)
                    }) {
                    action.sdkSendCallOutSocket(false, null)
                    ToastUtil.showCenter("拨打失败")
                }
            }
        }
    }

    /**
     * The failure callback is shared by both permission scenes and reports
     * CODE_NO_SIMCARD_PERMISSION. Success closes the prepare page, refreshes the recording path
     * and continues to checkRecordDirPath. Example: "/sdcard/Recordings" goes there directly,
     * while "/storage/emulated/0/Android/data/x/rec" (contains "/Android/data/") must first pass
     * the ANDROID11 scene. A null path also goes there directly, because both `!= true` tests
     * hold.
     */
    private fun checkPermissionV2(bundle: Bundle?) {
        val failureCallback: () -> Unit = {
            finishPrepareAc()
            sdkSendCallOutFailSocket(CallState.CODE_NO_SIMCARD_PERMISSION)
            ToastUtil.showCenter("拨打失败")
        }
        val successCallback: () -> Unit = {
            finishPrepareAc()
            //先查找一次录音路径
            CallCenterSDK2.instance.findRecordDirPath()
            val recordDirPath = CallCenterSDK2.instance.getRecordDirPath()
            if (recordDirPath?.endsWith("/Android/data") != true &&
                recordDirPath?.contains("/Android/data/") != true
            ) {
                //检测录音路径
                checkRecordDirPath(this, bundle)
            } else {
                //录音路径位于 Android/data 下时，需要检测录音地址读写权限
                SystemPermission.instance.check(
                    PermissionConfig.SCENE_CALL_CENTER_PC_CALL_OUT_ANDROID11,
                    {
                        //检测录音路径
                        checkRecordDirPath(this, bundle)
                    },
                    failureCallback
                )
            }
        }
        //检测外呼所需权限
        PrepareContext.prepare(true) {
            SystemPermission.instance.check(
                PermissionConfig.SCENE_CALL_CENTER_PC_CALL_OUT,
                successCallback,
                failureCallback
            )
        }
    }

    /**
     * Closes the transparent PrepareActivity only in plugin mode and only when it is the top
     * activity; otherwise it does nothing.
     */
    fun finishPrepareAc() {
        if (PluginUtil.isPluginMode()) {
            val currentAc =
                ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
            if (currentAc is PrepareActivity) {
                currentAc.finishNoAnim()
            }
        }
    }


    /**
     * Sends the socket result only for socket-scene requests, but always updates batch status and
     * resets CallFlowManager. Each outcome therefore ends the current call step even when no
     * socket message goes out.
     */
    private fun sdkSendCallOutSocket(success: Boolean, msg: String? = null) {
        if (paramObj?.isSocketScene() == true) {
            CallCenterSDK2.instance.sendCallOutSocket(
                success,
                callRecordInfo.callee,
                callRecordInfo.callId,
                null,
                msg,
                paramObj?.fromPushPenetrate
            )
        }
        //更新批量呼叫状态
        CallBatchSDk.instance.updateStatusByCallStage(paramObj, success)
        CallFlowManager.resetStep()
    }

    /**
     * Same as sdkSendCallOutSocket, but it carries the CallState code and message so the receiver
     * and batch calling can tell why the call failed.
     */
    private fun sdkSendCallOutFailSocket(callState: CallState) {
        if (paramObj?.isSocketScene() == true) {
            CallCenterSDK2.instance.sendCallOutSocket(
                false,
                callRecordInfo.callee,
                callRecordInfo.callId,
                callState.code,
                callState.message,
                paramObj?.fromPushPenetrate
            )
        }
        //更新批量呼叫状态
        CallBatchSDk.instance.updateStatusByCallStage(paramObj, callState)
        CallFlowManager.resetStep()
    }

    /**
     * 发起拨打电话
     */
    private fun doCallPhone(bundle: Bundle?) {
        // callRecordInfo is first read here in the usual flow, which fixes its callId and callee
        // for every later log and report.
        RemoteLogWrapper.logI(
            "PCCallPhonePreStart:${callRecordInfo.callId}",
            "callRecordInfo:${WJSON.toJSONString(callRecordInfo)}  hasSignIn:${iLoginInfo.hasSignIn()} ,autoRecord:${CRMPhone.instance.checkOpenRecord()}"
        )

        // Sign-in is checked again because the user may have signed out during the asynchronous
        // permission and dialog steps.
        if (!iLoginInfo.hasSignIn()) { //未登录用户,拦截处理
            return
        }
        //检查本地是否通话中
        if (PhoneStateManager.instance.isPhoneStateIDLE.not()) {
            // A call in progress or a missing SIM fails without doCallEnd, since no call record
            // was started.
            doCallFailed(CallState.CODE_PHONE_CALLING, needDoCallEnd = false)
            return
        }
        val hasSim = CRMPhone.instance.hasSimCard()
        if (hasSim.not()) {
            doCallFailed(CallState.CODE_NO_SIM_CARD, needDoCallEnd = false)
            return
        }
        // calleePackage is the number actually dialled; the ASdk paths may replace it with a
        // number returned by the SDK.
        callRecordInfo.calleePackage = paramObj?.packagePhoneNumber
        finishPrepareAc()

        PrepareContext.prepare(true) {
            if (useCallDivert) {
                // Routing: divert with withAon and a non-DxCard request goes through doASdkRisk
                // first. A null isDxCardDeviceType is not `false`, so it goes straight to
                // doDivertCall like the other divert cases. Without divert, withAon picks
                // doASdkCall, and otherwise the phone dials directly on callOutSimCardIndex, or
                // SIM 0 when it is absent.
                if (ASdk.instance.withAon && paramObj?.isDxCardDeviceType == false) {
                    doASdkRisk()
                } else {
                    doDivertCall()
                }
            } else if (ASdk.instance.withAon) {
                doASdkCall()
            } else {
                CRMPhone.instance.callPhone(
                    callRecordInfo.calleePackage,
                    paramObj?.callOutSimCardIndex ?: 0
                ) { success ->
                    finishPrepareAc()//finish准备页面
                    if (!success) {
                        doCallFailed(CallState.CODE_CALL_ERROR_SYSTEM_API)
                        return@callPhone
                    }
                    doCallSuccess()
                }
            }
        }
    }

    /**
     * Blocks new divert requests and asks YHApiUtil first; only on success does the divert dialog
     * appear. The error path reports CODE_ASDK_FAIL with the SDK message and allows divert
     * requests again. The `!!` values are set by createCallRecordInfo from the checked phone and a
     * callId that is always filled in.
     */
    private fun doASdkRisk() {
        CallDivertDialog.canShow = false
        YHApiUtil.instance.callPhone(
            "",
            callRecordInfo.callee!!,
            "",
            1,
            0,
            callRecordInfo.callId!!,
            "",
            object : ApiInterface.CallBack {
                override fun onSuccess(mCallInfo: CallInfo) {
                    doDivertCall()
                }

                override fun onError(callInfo: CallInfo, code: Int, msg: String?) {
                    val callState = CallState.CODE_ASDK_FAIL
                    callState.message = msg
                    doCallFailed(callState)
                    CallDivertDialog.canShow = true
                }
            })
    }

    /**
     * 呼叫转移 提示弹窗
     */
    fun doDivertCall() {
        // The dialled number is CallDivertUtil's B card on its chosen SIM, not the customer. The
        // customer number is registered as the divert target before the dialog shows, and Cancel
        // clears that target again. With no top context nothing is shown and no divert target is
        // set.
        val dialPhone = CallDivertUtil.getBCardNumber()
        val simCardIndex = CallDivertUtil.getCallSimIndex()
        ApplicationWrapper.aInstance.commonActivityLifecycle.topContext?.apply {
            val callDivertDialog = CallDivertDialog(this) { isOk ->
                if (isOk) {
                    ToastUtil.showCenter("调用手机呼叫转移")
                    CRMPhone.instance.callPhone(dialPhone, simCardIndex) { success ->
                        finishPrepareAc()//finish准备页面
                        if (!success) {
                            doCallFailed(CallState.CODE_CALL_ERROR_SYSTEM_API)
                            return@callPhone
                        }
                        // These fields mark the record as a divert call so that later reporting
                        // can tell it apart from a direct dial.
                        callRecordInfo.bCardNumber = dialPhone
                        callRecordInfo.aDeviceModel = "呼叫转移"
                        doCallSuccess()
                    }
                } else {
                    CallDivertUtil.cancelDivertNumber()
                }
            }
            CallDivertUtil.setDivertNumber(callRecordInfo.calleePackage)
            callDivertDialog.show()
        }
    }

    /**
     * Work-card requests branch off to doAsdkWorkCardCall, or to a setup dialog when no work card
     * is configured. Other requests ask YHApiUtil for the line and dial through CRMPhone. aid is
     * parsed as an Int and falls back to 0 when it is missing or not numeric, e.g. "abc" gives 0.
     */
    open fun doASdkCall() {
        val isAonWorkPhone =
            paramObj?.isWorkCardDeviceType() == true
        if (isAonWorkPhone) {
            if (!ASdk.instance.hasConfigWorkCard()) {
                showConfigWorkCardDialog()
                //不继续执行
                return
            }
            doAsdkWorkCardCall()
            //不继续执行
            return
        }
        //调用手机外呼接口
        YHApiUtil.instance.callPhone(
            "",
            callRecordInfo.callee!!,
            "",
            9,
            paramObj?.aid?.toIntOrNull() ?: 0,
            callRecordInfo.callId!!,
            "",
            object : ApiInterface.CallBack {
                override fun onSuccess(mCallInfo: CallInfo) {
                    ASdk.instance.log(
                        "手机拨打成功 ${WJSON.toJSONString(YHApiUtil.instance.multiNumberConfig)}   ${
                            WJSON.toJSONString(
                                mCallInfo
                            )
                        }"
                    )
                    if (isAonWorkPhone) {
                        callRecordInfo.calleePackage = mCallInfo.phoneNum
                    }
                    val index = mCallInfo.simIndex
                    // When the SDK picks a different SIM than the request, the request's index
                    // wins only if DxCardManager.dxBindFlag is true. Example: SDK 1, request 0,
                    // bound dials on SIM 0; not bound dials on SIM 1.
                    if (index != paramObj?.callOutSimCardIndex) { // 传入序号和sdk序号不一致
                        RemoteLogWrapper.logI(
                            "PCCallPhoneSelectSimIndex:${callRecordInfo.callId}",
                            "sdk simIndex:${mCallInfo.simIndex}  DxCardManager.dxBindFlag:${DxCardManager.dxBindFlag}"
                        )
                        if (DxCardManager.dxBindFlag == true) { // (电销卡是否绑定)
                            paramObj?.let {
                                //电销卡拨打，使用指定的序号
                                mCallInfo.simIndex = it.callOutSimCardIndex
                            }
                        }
                    }
                    CRMPhone.instance.callPhone(
                        callRecordInfo.calleePackage,
                        mCallInfo.simIndex
                    ) { success ->
                        finishPrepareAc()//finish准备页面
                        if (!success) {
                            doCallFailed(CallState.CODE_CALL_ERROR_SYSTEM_API)
                            return@callPhone
                        }
                        doCallSuccess()
                    }
                }

                // The SDK error text is stored on CODE_ASDK_FAIL, so doCallFailed shows it as the
                // toast instead of the generic message.
                override fun onError(mCallInfo: CallInfo, code: Int, msg: String?) {
                    ASdk.instance.log("手机拨打失败 $code  $msg  ${WJSON.toJSONString(mCallInfo)}")
                    doCallFailed(CallState.CODE_ASDK_FAIL.also {
                        it.message = msg
                    })
                }

            })
    }

    /**
     * A DxCard request that already carries dxWithAonWordCardNumber dials that number directly on
     * dxUserSimCardIndex (0 when absent) and skips the SDK. Otherwise the SDK returns the work
     * number and SIM index, and these become calleePackage and the dial slot.
     */
    private fun doAsdkWorkCardCall() {
        if (paramObj?.isDxCardDeviceType == true && !paramObj?.dxWithAonWordCardNumber.isNullOrEmpty()) {
            ASdk.instance.log("电销卡已有被叫${WJSON.toJSONString(YHApiUtil.instance.multiNumberConfig)}")
            callRecordInfo.calleePackage = paramObj?.dxWithAonWordCardNumber
            CRMPhone.instance.callPhone(
                callRecordInfo.calleePackage,
                paramObj?.dxUserSimCardIndex ?: 0
            ) { success ->
                finishPrepareAc()//finish准备页面
                if (!success) {
                    doCallFailed(CallState.CODE_CALL_ERROR_SYSTEM_API)
                    return@callPhone
                }
                doCallSuccess()
            }
            return
        }
        //调用工作小号外呼接口
        YHApiUtil.instance.callPhone(
            "",
            callRecordInfo.callee!!,
            "",
            14,
            paramObj?.aid?.toIntOrNull() ?: 0,
            callRecordInfo.callId!!,
            "",
            object : ApiInterface.CallBack {
                override fun onSuccess(mCallInfo: CallInfo) {
                    ASdk.instance.log(
                        "工作小号拨打成功 ${
                            WJSON.toJSONString(
                                YHApiUtil.instance.multiNumberConfig
                            )
                        }   ${
                            WJSON.toJSONString(
                                mCallInfo
                            )
                        }"
                    )
                    callRecordInfo.calleePackage = mCallInfo.phoneNum
                    CRMPhone.instance.callPhone(
                        callRecordInfo.calleePackage,
                        mCallInfo.simIndex
                    ) { success ->
                        finishPrepareAc()//finish准备页面
                        if (!success) {
                            doCallFailed(CallState.CODE_CALL_ERROR_SYSTEM_API)
                            return@callPhone
                        }
                        doCallSuccess()
                    }
                }

                override fun onError(mCallInfo: CallInfo, code: Int, msg: String?) {
                    ASdk.instance.log("工作小号拨打失败 $code  $msg  ${WJSON.toJSONString(mCallInfo)}")
                    doCallFailed(CallState.CODE_ASDK_FAIL.also {
                        it.message = msg
                    })
                }

            })
    }

    /**
     * Shows callState.message, or a generic retry toast when it is empty, then reports the failure
     * and logs it. needDoCallEnd should be false when no call record exists yet (busy line, no
     * SIM); otherwise doCallEnd(false) closes the record. Requires paramObj to be set.
     */
    fun doCallFailed(callState: CallState, needDoCallEnd: Boolean = true) {
        if (callState.message.isNullOrEmpty()) {
            ToastUtil.showCenter("调用手机发起呼叫失败，请稍后再试")
        } else {
            ToastUtil.showCenter(callState.message)
        }
        sdkSendCallOutFailSocket(callState)
        RemoteLogWrapper.logI(
            "PCCallPhoneFail:${callRecordInfo.callId}",
            "message:${callState.message} callRecordInfo:${
                WJSON.toJSONString(
                    callRecordInfo
                )
            }"
        )
        if (needDoCallEnd) {
            PCCallPhoneStateEventRxCallback(
                callRecordInfo,
                paramObj!!,
            ).doCallEnd(false)
        }
    }

    fun doCallSuccess() {
        // Runs right after the system dial call returns. If the phone is still idle at that
        // moment, a batch task (taskId and taskPhoneInfo present) is marked as failed instead of
        // sending a success socket.
        TimeCalculate.end2()
        val telephonyManager = ApplicationWrapper.aInstance.application.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager
        callRecordInfo.phoneStateIDLE = telephonyManager.callState == TelephonyManager.CALL_STATE_IDLE
        if (callRecordInfo.phoneStateIDLE == true) {
            RemoteLogWrapper.logI(
                "checkPhoneState:${callRecordInfo.callId} ",
                "state: ${PhoneStateManager.instance.isPhoneStateIDLE}  batchCall:${paramObj?.taskId != null}"
            )
        }

        if (callRecordInfo.phoneStateIDLE == true && paramObj?.taskId != null && paramObj?.taskPhoneInfo != null) {
            CallBatchSDk.instance.updateStatusByCallStage(paramObj, false)
        } else {
            sdkSendCallOutSocket(true)
        }
        // Order: report direction, cache the record as T1, watch the recording file, register
        // hang-up events on a new thread, then show the call window. The watcher and the event
        // registration use the same callId as the cached record.
        CallCenterSDK.instance.reportCallDirectionInsert(
            callRecordInfo.callId,
            paramObj,
            useCallDivert,
            CallDivertUtil.getBCardNumber()
        )
        CallRecordCacheManager.instance.saveCallRecordInfo(
            callRecordInfo, paramObj!!,
            iLoginInfo.loginInfo,
            CallRecordCacheManager.CacheState.T1
        )
        //监测录音
        CallCenterSDK2.instance.startWatchingRecordFile(callRecordInfo.callId)
        //注册来电挂断通知
        PhoneStateManager.instance.registerPhoneStateEvent(
            null,
            Schedulers.newThread(),
            PCCallPhoneStateEventRxCallback(
                callRecordInfo, paramObj!!
            ),
            callRecordInfo.callId
        )
        //发送显示通话页面通知
        CallCenterSDK2.instance.showPhoneWindow(paramObj!!.apply {
            this.callId = callRecordInfo.callId
            this.phone = callRecordInfo.callee
            this.deviceType = CallDeviceType.CALL_TYPE_PHONE.value
        })
    }

    /**
     * Does nothing without a top activity. The left button only closes the dialog and keeps the
     * default text of the grey style; the right button opens work-card setup.
     */
    private fun showConfigWorkCardDialog() {
        ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.apply {
            val alertDialog = UIAlertDialog(this)
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.message("您暂未设置工作小号，请设置后外呼")
            val leftButton = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
            leftButton.setOnClick(View.OnClickListener {
                alertDialog.dismiss()
            })
            alertDialog.leftButton(leftButton)

            val rightButton = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
            rightButton.txt = ("去设置")
            rightButton.setOnClick(View.OnClickListener {
                alertDialog.dismiss()
                nativeToWorkCard()
            })
            alertDialog.rightButton(rightButton)
            alertDialog.setOnDismissListener {
                ForwardDialogSupport.dismissDialogContext(alertDialog)
            }
            alertDialog.show()
        }
    }

    private fun nativeToWorkCard() {
        WRouter.instance.build("/h5/call/call-working-trumpet-select").navigation()
        // Exactly one phone account handle opens the setting page with singleCard=true; none, an
        // empty list or several open the selection page.
        PhoneUtils.getPhoneAccountHandle().let { phoneAccountHandle ->
            if (phoneAccountHandle == null || phoneAccountHandle.isEmpty() || phoneAccountHandle.size > 1) {
                WRouter.instance.build("/h5/call/call-working-trumpet-select").navigation()
            } else {
                WRouter.instance.build("/h5/call/call-working-trumpet-setting".addRouteParam("singleCard", true)).navigation()
            }
        }

    }
}
