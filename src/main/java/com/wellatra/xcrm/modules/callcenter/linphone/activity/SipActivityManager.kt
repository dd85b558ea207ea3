/*
 * Tracks a single SIP call at a time in a process-wide singleton. It holds the call's
 * CallPhoneInfo, builds a CallRecordInfo from it, and reacts to the Linphone states passed to
 * onCallStateChange. Outgoing init creates the record, then sends the dial socket and the stage
 * log. The first StreamsRunning restamps the start time, and End, Released or error code 110 go
 * through doCallEnd, which saves the record and tears down the float view and the cloud call-in
 * window. The call window opens through the router with callPhoneInfo as its parameter, and a
 * SipCallViewModel registers itself so the end path can hand off to it.
 */
package com.wellatra.xcrm.modules.callcenter.linphone.activity

import android.os.Build
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusEvent
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.model.call.CallRecordInfo
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.modules.callcenter.activity.CallPhoneWindowActivity
import com.wellatra.xcrm.modules.callcenter.linphone.FloatViewManager
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.linphone.SipCall
import com.wellatra.xcrm.modules.callcenter.manager.CallFlowManager
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.rxbus.PhoneStateEventRxCallback
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk.event.SipCallEvent
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMsgInfo
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import org.linphone.core.Call

class SipActivityManager {

    /**
     * Set by onViewModelCreate and cleared by onViewModelFinish; doCallEnd saves the record itself
     * only while this is null, otherwise it hands the call to the view model's onCallEnd.
     */
    var viewModel: SipCallViewModel? = null

    var callRecordInfo: CallRecordInfo? = null

    /**
     * Taken from callPhoneInfo.callId or generated in initCallRecordInfo; updateStageById only
     * applies changes whose callId equals this value.
     */
    var currCallId: String? = null

    //通话信息
    var callPhoneInfo: CallPhoneInfo? = null

    /**
     * -1 means no call in progress; reset, doCallEnd and errors other than code 110 put it back to
     * -1.
     */
    var curCallState = -1

    /**
     * Drives the duplicate filter and tells a first StreamsRunning apart from a later one after
     * Resuming, Updating, 16 or 8.
     */
    var lastCallState = -1
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Call ids already sent to reportOutCallDirectionInsert, so a call that passes through several
     * qualifying states is reported once; reset removes the current id.
     */
    var reportIdList = ArrayList<String>()

    /**
     * Clears the per-call identity but leaves lastCallState, callRecordInfo and viewModel
     * unchanged, so the duplicate filter still compares against the previous call's last state.
     */
    @Synchronized
    fun reset() {
        reportIdList.remove(currCallId)
        curCallState = -1
        callPhoneInfo = null
        currCallId = null
        callPhoneInfo = null
    }

    fun onViewModelCreate(vm: SipCallViewModel) {
        viewModel = vm
    }

    fun onViewModelFinish() {
        viewModel = null
    }

    companion object {

        /**
         * The holder object is initialised on first access, so the single instance is created
         * lazily by JVM class initialisation.
         */
        val instance get() = SingletonHolder.holder

    }

    private object SingletonHolder {
        val holder = SipActivityManager()
    }

    /**
     * Reuses callPhoneInfo.callId when it is present; otherwise it builds
     * "<millis>-<pid>-<userWid>", and missing login values become empty parts, as in "<millis>--".
     */
    @Synchronized
    private fun initCallRecordInfo() {
        val loginInfo = iLoginInfo.loginInfo
        currCallId = if (!callPhoneInfo?.callId.isNullOrEmpty()) {
            callPhoneInfo?.callId
        } else {
            "${System.currentTimeMillis()}-${loginInfo?.pid ?: ""}-${loginInfo?.userWid ?: ""}"
        }
        // Written back so that the stage log, socket messages and direction reports all carry the
        // same id as the record.
        callPhoneInfo?.callId = currCallId
        val callRecordInfo = CallRecordInfo()
        callRecordInfo.callId = currCallId
        callRecordInfo.startTime = System.currentTimeMillis()
        callRecordInfo.endTime = callRecordInfo.startTime
        callRecordInfo.IMEI = DeviceIdUtil.get()
        callRecordInfo.pid = loginInfo?.pid
        callRecordInfo.userWid = loginInfo?.userWid
        callRecordInfo.systemVersion = Build.VERSION.RELEASE
        callRecordInfo.brand = Build.BRAND
        callRecordInfo.deviceType = if (callPhoneInfo?.isTxzsSdkDeviceType() == true) {
            98
        } else {
            13
        }

        // For an incoming call, both caller and callee hold the remote number; for an outgoing
        // call, only callee does and caller is empty.
        if (callPhoneInfo?.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_IN) {
            callRecordInfo.caller = callPhoneInfo?.phone
            callRecordInfo.callee = callPhoneInfo?.phone
        } else {
            callRecordInfo.callee = callPhoneInfo?.phone
            callRecordInfo.caller = ""
        }
        this.callRecordInfo = callRecordInfo
    }

    /**
     * Whole seconds since the record's start, truncated: 2500 ms gives 2. With no record, start is
     * now, so the result is 0.
     */
    fun getCurDisplayTime(): Int {
        val startTime = callRecordInfo?.startTime ?: System.currentTimeMillis()
        return ((System.currentTimeMillis() - startTime) / 1000).toInt()
    }

    /**
     * Called on Connected, StreamsRunning and IncomingEarlyMedia; stores the recording path, marks
     * it recorded but not uploaded, and re-derives caller and callee with the same rule as
     * initCallRecordInfo.
     */
    @Synchronized
    private fun updateCallRecordInfo(path: String?) {
        callRecordInfo?.let {
            it.nativeFullPath = path
            it.recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_RECORD_NOUPLOAD
            val isCallIn = callPhoneInfo?.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_IN
            if (isCallIn) {
                it.caller = callPhoneInfo?.phone
                it.callee = callPhoneInfo?.phone
            } else {
                it.callee = callPhoneInfo?.phone
                it.caller = ""
            }
        }
    }

    /**
     * 接收到sip状态变化消息
     *
     * @param call 通话
     */
    fun onCallStateChange(call: SipCall) {

        //重复数据过滤
        if (call.callState == lastCallState) {
            // An event with the same state as the previous one is dropped before either
            // curCallState or lastCallState changes.
            RemoteLogWrapper.logI("过滤重复消息:$call", callRecordInfo?.callId.toString())
            return
        }

        curCallState = call.callState

        //处理呼出初始化状态
        if (call.callState == Call.State.OutgoingInit.toInt()) {
            // The record must exist first: sendCallOutSocket reads callee and callId from it, and
            // addCallStageLog reads the callId it writes back.
            initCallRecordInfo()
            sendCallOutSocket(true)
            addCallStageLog()
        }

        //呼出处理中，强制切换听筒模式
        if (call.callState == Call.State.OutgoingProgress.toInt()) {
            RemoteLogWrapper.logI("强制切换一次听筒模式:$call", callRecordInfo?.callId.toString())
            // Forces the earpiece on each OutgoingProgress event.
            LinPhoneSDK.instance.toggleSpeaker(false)
        }

        //接通状态
        if (call.callState == Call.State.StreamsRunning.toInt()) {

            //上一状态为 16、8、恢复中或更新中时视为更新消息
            if (lastCallState == 16 || lastCallState == 8
                || lastCallState == Call.State.Resuming.toInt()
                || lastCallState == Call.State.Updating.toInt()
            ) {
                // Treated as a media update: startTime is kept, so call duration keeps counting
                // from the first stream.
                RemoteLogWrapper.logI(
                    "接到sip 远程更新消息 :$call  ",
                    "seconds:${viewModel?.phoneTimeSeconds} floatViewSecond:${FloatViewManager.instance.second}  "
                )
            } else {
                //第一次接到推流状态
                callRecordInfo?.startTime = System.currentTimeMillis()
                // On the first stream, startTime was just reset to now, so durations count from
                // media start; the float view timer restarts at 0 and the view model is told the
                // call began.
                RemoteLogWrapper.logI("接收到推流消息:$call", callRecordInfo?.callId.toString())
                FloatViewManager.instance.updateFloatView(0)
                viewModel?.onCallStart()
            }
        }

        //处理正常挂断
        if (call.callState == Call.State.End.toInt()
            || (call.callState == Call.State.Released.toInt() && lastCallState != Call.State.End.toInt())
         ) {
            // End always ends the call; Released ends it only when End did not come just before,
            // so End followed by Released runs doCallEnd once.
            doCallEnd(call)
        }

        if (call.callState == Call.State.Error.toInt()) {
            viewModel?.onCallError()

            FloatViewManager.instance.dismissFloatView()
            // The toast and the push-penetrate failure report both need a positive code and
            // non-empty info; with code 0 the error is silent.
            if (call.errorCode > 0 && !call.errorInfo.isNullOrEmpty()) {
                val reason = "呼叫未拨通(${call.errorCode}:${call.errorInfo}--IP话机)"
                ToastUtil.showCenter(reason)
                if (callPhoneInfo?.fromPushPenetrate == true) {
                    CallCenterSDK2.getInstance().requestReportDialStatusCallFail(reason, callPhoneInfo?.callId)
                }
            }

            // Only code 110 goes through the full end path; any other error just clears
            // curCallState and leaves the record and windows in place.
            if (call.errorCode == 110) {
                doCallEnd(call)
            } else {
                curCallState = -1
            }
        }

        //呼出拨号重试
        if (
            call.callState == Call.State.Connected.toInt() ||
            call.callState == Call.State.StreamsRunning.toInt() ||
            call.callState == Call.State.IncomingEarlyMedia.toInt()
        ) {
            // Stores the recording path, then tries the one-time direction report for this callId.
            updateCallRecordInfo(call.recordPath)
            retryReportOutCallDirectionInsert()

        }

        if (
            call.callState == Call.State.OutgoingRinging.toInt() ||
            call.callState == Call.State.OutgoingEarlyMedia.toInt()
        ) {
            retryReportOutCallDirectionInsert()
        }

        // Updated last so every check above still sees the previous state.
        lastCallState = call.callState

    }

    /**
     * 处理通话结束
     */
    private fun doCallEnd(call: SipCall) {
        val fromPushPenetrate = callPhoneInfo?.fromPushPenetrate

        // The end socket goes out before the record is saved or any window is closed.
        CallCenterSDK2.getInstance().sendCallOutEndSocket(callRecordInfo?.callId, fromPushPenetrate)
        RemoteLogWrapper.logI(
            "接到sip 电话结束消息 :$call  ",
            "hangUp ${viewModel?.isHangUp}  seconds:${viewModel?.phoneTimeSeconds}" +
                    " floatViewSecond:${FloatViewManager.instance.second}  recordInfo ${WJSON.toJSONString(callRecordInfo)}" + "  fromPushPenetrate: $fromPushPenetrate"
        )

        if (viewModel == null) {
            // Without a view model, the float view's seconds count is used when present: 42 gives
            // duration 42 and endTime = startTime + 42000. Otherwise the wall-clock overload
            // measures it.
            FloatViewManager.instance.second?.let {
                doUploadRecord(call, it)
            } ?: let {
                doUploadRecord(call)
            }
        }

        viewModel?.onCallEnd(call)

        // Acts only for cloud call-in; for other calls, closing the window is left to the view
        // model.
        closeCloudCallInActivity()

        FloatViewManager.instance.dismissFloatView()

        curCallState = -1
    }

    /**
     * Scans the activity stack for the first CallPhoneWindowActivity, hangs it up and finishes it;
     * does nothing if none is found. Because isCloudCallIn is true with no callPhoneInfo, the scan
     * also runs then.
     */
    fun closeCloudCallInActivity() {
        //处理销毁通话窗口
        if (isCloudCallIn()) {
            val activityStackList = ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList

            var callPhoneWindowActivity: CallPhoneWindowActivity? = null
            for (activity in activityStackList) {
                if (activity is CallPhoneWindowActivity) {
                    callPhoneWindowActivity = activity
                    callPhoneWindowActivity.hangUp()
                    break
                }
            }
            if (callPhoneWindowActivity == null) return
            callPhoneWindowActivity.finish()
        }
    }

    /**
     * 添加阶段日志
     */
    private fun addCallStageLog() {
        // Sends identifiers and stage with callDirectionType 1 for outgoing and 0 otherwise,
        // through PhoneStateEventRxCallback with the hash of MSG_TYPE_STOP_SERVICE as the event; a
        // no-op without callPhoneInfo.
        if (callPhoneInfo != null) {
            val phoneNumberName = callPhoneInfo?.phone
            val wjsonObject = WJSONObject()
            wjsonObject.put("id", callPhoneInfo?.id)
            wjsonObject.put("stage", callPhoneInfo?.stage)
            wjsonObject.put("sourceId", callPhoneInfo?.sourceId)
            wjsonObject.put("sourceStage", callPhoneInfo?.sourceStage)
            wjsonObject.put("callId", callPhoneInfo?.callId)
            wjsonObject.put("phoneNumber", callPhoneInfo?.phone)
            wjsonObject.put("callDirectionType", if (callPhoneInfo?.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_OUT) 1 else 0)
            wjsonObject.put("deviceType", callPhoneInfo?.deviceType)
            PhoneStateEventRxCallback(phoneNumberName, "sobot", wjsonObject).receive(PhoneStateManager.PhoneStateEvent(CallCenterMsgInfo.MSG_TYPE_STOP_SERVICE.hashCode()))
        }
    }


    /**
     * 重试获取回拨号码接听方向插入接口
     */
    private fun retryReportOutCallDirectionInsert() {
        // Skipped for cloud call-in and when callId or phone is empty; the id is added to
        // reportIdList before the request, so later states never resend it.
        if (isCloudCallIn()) return
        if (callPhoneInfo?.callId.isNullOrEmpty()
            || callPhoneInfo?.phone.isNullOrEmpty()
        ) return
        callPhoneInfo?.callId?.let {
            if (reportIdList.contains(it)) {
                return
            }
            reportIdList.add(it)
            CallCenterSDK.getInstance().reportOutCallDirectionInsert(
                callPhoneInfo?.callId,
                callPhoneInfo,
                callPhoneInfo?.phoneStatus!!,
                ipId = callPhoneInfo?.ipId,
                ipType = callPhoneInfo?.ipType,
            )
        }
    }

    /**
     * 发送拨号socket
     */
    private fun sendCallOutSocket(success: Boolean) {

        // The socket is sent only in socket scenes, but the batch-plan status update and
        // CallFlowManager.resetStep run for every outgoing init.
        if (callPhoneInfo?.isSocketScene() == true) {
            CallCenterSDK2.getInstance().sendCallOutSocket(
                success,
                callRecordInfo?.callee,
                callRecordInfo?.callId,
                null,
                null,
                callPhoneInfo?.fromPushPenetrate
            )
        }

        //如果是拨号计划拨打
        CallBatchSDk.instance.updateStatusByCallStage(callPhoneInfo, success)

        //清除拨号计划，状态集合
        CallFlowManager.resetStep()
    }

    /**
     * 来自悬浮窗口进行启动拨号窗口
     */
    fun startActivityFromFloatView() {
        if (callPhoneInfo != null) {
            // The flag is set on the same object passed to the route, so the window opens knowing
            // it came from the float view.
            callPhoneInfo?.fromFloatView = true
            WRouter.instance
                .build(RoutePath.withParam<CallPhoneInfo>("/callcenter/sipwindow", callPhoneInfo!!))
                .navigation()
        }
    }

    /**
     * 呼出启动拨号窗口
     */
    fun startActivityByCallOut() {
        if (callPhoneInfo != null) {
            // Opens the window for the current callPhoneInfo; does nothing if none is set.
            WRouter.instance
                .build(RoutePath.withParam<CallPhoneInfo>("/callcenter/sipwindow", callPhoneInfo!!))
                .navigation()
        }
    }

    /**
     * 呼入启动拨号窗口
     */
    fun startActivityByCallIn(phone: String?, ipId: String?, ipType: String?) {
        // Replaces any previous call info with fresh incoming info that has no callId, so
        // initCallRecordInfo always generates one here.
        val callPhoneInfo = CallPhoneInfo()
        callPhoneInfo.phoneStatus = CallPhoneInfo.PHONE_STATUS_CALL_IN
        callPhoneInfo.phone = phone
        callPhoneInfo.ipId = ipId
        callPhoneInfo.ipType = ipType
        this.callPhoneInfo = callPhoneInfo

        initCallRecordInfo()

        // A cloud call-in only posts SipCallEvent(2) on RxBus; other incoming calls log the stage
        // and open the window.
        if (isCloudCallIn()) {
            RxBus.getInstance().post(SipCallEvent(2) as IRxBusEvent)
        } else {
            addCallStageLog()
            WRouter.instance
                .build(RoutePath.withParam<CallPhoneInfo>("/callcenter/sipwindow", callPhoneInfo))
                .navigation()
        }
    }

    /**
     * Duration comes from the given seconds, and endTime = startTime + seconds × 1000. A zero
     * duration marks the record unrecorded and clears the path. Direction comes from call.dir (0
     * gives 1) when a call is given, otherwise from phoneStatus.
     */
    @Synchronized
    fun doUploadRecord(call: SipCall?, phoneTimeSeconds: Int) {
        if (call != null && callRecordInfo != null) {
            callRecordInfo?.also {
                it.duration = phoneTimeSeconds.toLong()
                it.endTime = it.startTime + it.duration * 1000
                if (it.duration == 0L) {
                    it.recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_UNRECORD
                    it.nativeFullPath = ""
                }
                it.callDirection =
                    if (call.dir == 0) 1 else 0
            }
        } else {
            callRecordInfo?.also {
                it.duration = phoneTimeSeconds.toLong()
                it.endTime = it.startTime + it.duration * 1000
                if (it.duration == 0L) {
                    it.recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_UNRECORD
                    it.nativeFullPath = ""
                }
                it.callDirection =
                    if (callPhoneInfo?.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_OUT) 1 else 0
            }
        }

        callRecordInfo?.also {
           // Converts callPhoneInfo to a WebSocketMsg by a JSON round trip; this local hides the
           // field for the rest of the block.
           val callPhoneInfo: WebSocketMsg? =
               WJSON.parseObject(
                   WJSON.toJSONString(callPhoneInfo),
               WebSocketMsg::class.java
           )
           if (it.caller == null) {
               it.caller = ""
           }
           //云呼入不在本地保存通话记录
           if (callPhoneInfo != null && !isCloudCallIn()) {
               RemoteLogWrapper.logI("开始保存sip通话记录${it.callId}", WJSON.toJSONString(it))
               CallCenterSDK2.getInstance().saveCallRecordInfo( it,callPhoneInfo
                )
           }

       }


    }

    /**
     * Measures by wall clock: start 10000 and end 12999 give duration 2 s, and anything under one
     * second gives 0 and marks the record unrecorded.
     */
    @Synchronized
    fun doUploadRecord(call: SipCall) {
        callRecordInfo?.also {
            it.endTime = System.currentTimeMillis()
            it.duration = (it.endTime - it.startTime) / 1000
            if (it.duration == 0L) {
                it.recordUploadStatus = CallRecordInfo.CALL_RECORD_STATUS_UNRECORD
                it.nativeFullPath = ""
            }
            it.callDirection = if (call.dir == 0) 1 else 0
            // The same JSON conversion and save rule as the other overload.
            val callPhoneInfo: WebSocketMsg? =
                WJSON.parseObject(WJSON.toJSONString(callPhoneInfo), WebSocketMsg::class.java)
            if (it.caller == null) {
                it.caller = ""
            }
            //云呼入不在本地保存通话记录
            if (callPhoneInfo != null && !isCloudCallIn()) {
                RemoteLogWrapper.logI("开始保存sip通话记录${it.callId}", WJSON.toJSONString(it))
                CallCenterSDK2.getInstance().saveCallRecordInfo( it,callPhoneInfo
                )
            }
        }
    }

    fun updateStageById(callId: String?, id: String?, stage: String?) {
        // Uses Kotlin's nullable equals, so a null callId also matches a null currCallId.
        if (callId.equals(currCallId)) {
            callPhoneInfo?.id = id
            callPhoneInfo?.stage = stage
        }
    }

    /**
     * 是否是云呼入
     *
     * @return Boolean
     */
    fun isCloudCallIn(): Boolean {
        // True when no call info is set; otherwise true only for an incoming SIP call whose phone
        // equals the SDK's call-out number.
        if (callPhoneInfo == null) return true
        if (callPhoneInfo?.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_IN && CallCenterSDK.getInstance().isSipCall()) {
            val phone = callPhoneInfo?.phone
            return phone != null && phone.equals(CallCenterSDK.getInstance().getCallOutPhoneNum())
        }
        return false
    }
}
