/*
 * Runs the call window for one call-center phone call. On creation it fills the UI model from a
 * CallPhoneInfo, reports the outbound call record and looks up a business name. It then either
 * places the call through CallCenterSDK or starts a local elapsed-time ticker. Call-center
 * messages come in through switchUIByCallCenterMsgInfo, which keeps the latest relevant message,
 * starts the timer when the user connects, and on stop-service ends the timer and hangs up. Dial
 * and hang-up requests set a pending flag, and doNextProcess handles them with dialing first. The
 * ticker Disposable and phoneTimeSeconds are shared by startTimer, endTimer and onCleared.
 */
package com.wellatra.xcrm.modules.callcenter.activity.viewmodel

import android.app.Application
import android.view.View

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.model.VoipInfo
import com.wellatra.xcrm.model.client.ClientBusiness
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.callcenter.BR
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.activity.uimodel.CallPhoneWindowUIModel
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateManager
import com.wellatra.xcrm.modules.callcenter.rxbus.PhoneStateEventRxCallback
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMsgInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Arrays
import java.util.concurrent.TimeUnit

import kotlin.text.toIntOrNull

/**
 * 呼叫WindowViewModel
 */
class CallPhoneWindowViewModel(application: Application) :
    BaseViewModel<CallPhoneWindowUIModel>(application) {

    /**
     * 通话时间 单位秒
     */
    private var phoneTimeSeconds: Int = 0

    /**
     * 定时任务
     */
    private var timerDispose: Disposable? = null

    private var curPhoneNumber: String? = null

    /**
     * Passes this view model to NetRepositoryAdapter when creating the client API; only getDetail
     * uses it.
     */
    private var clientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)


    /**
     * 通话id
     */
    var currCallId: String? = null

    //当前通话的呼叫中心消息
    private var currCallCenterMsgInfo: CallCenterMsgInfo? = null

    /**
     * Pending-dial flag: doCallOut sets it, and doNextProcess clears it before starting the
     * request.
     */
    private var isNeedDoCallOut = false

    /**
     * Pending hang-up flag: hangUp sets it. If both flags are set, doNextProcess dials first and
     * leaves this flag for a later call.
     */
    private var isNeedDoHangUp = false


    /**
     * Sets callPhoneInfo on the UI model before switchUIByPhoneStatus, because that method reads
     * phoneStatus from the model to decide whether to dial.
     */
    fun onCreate(callPhoneInfo: CallPhoneInfo) {

        uiModel.callPhoneInfo = callPhoneInfo

        uiModel.displayPhone =
            CRMPhone.getInstance().phoneDesenBySource(callPhoneInfo.phone, callPhoneInfo.callSource)

        // Uses the same speaker-to-drawable mapping as speakerClick, so the button matches the
        // current speaker value.
        uiModel.speakerBtnBg = if (speaker) {
            ContextCompat.getDrawable(
                ApplicationWrapper.getAInstance().application,
                R.drawable.icon_callcenter_speaker_disable
            )
        } else {
            ContextCompat.getDrawable(
                ApplicationWrapper.getAInstance().application,
                R.drawable.icon_callcenter_speaker_open
            )
        }


        uiModel.notifyPropertyChanged(BR.callPhoneInfo)

        switchUIByPhoneStatus()

        // Assigned after dialing starts. The dial response arrives later in onSuccess and replaces
        // this value with the server's callId.
        currCallId = uiModel?.callPhoneInfo?.callId
        curPhoneNumber = uiModel?.callPhoneInfo?.phone
        retryReportOutCallDirectionInsert(uiModel?.callPhoneInfo)
        //页面信息
        getDetail(callPhoneInfo.id, callPhoneInfo.stage)

        // Only non-cloud calls start the ticker here, with the "正在呼叫..." prefix. Cloud calls wait
        // for MSG_TYPE_PHONE_STATE_USER_CONNECTED.
        if (!callPhoneInfo.isCloudDeviceType()) {
            startTimer(false)
        }


    }

    /**
     * 获取业务信息
     */
    private fun getDetail(id: String?, stage: String?) {
        // Publishes matchFlag before the early return, so the view receives false even when no
        // request is sent.
        uiModel.matchFlag = !id.isNullOrEmpty() && !stage.isNullOrEmpty()
        uiModel.notifyPropertyChanged(BR.matchFlag)
        if (id.isNullOrEmpty() || stage.isNullOrEmpty()) {
            return
        }
        clientNetApi.getBusinessName(stage, Arrays.asList(id)).subscribe(object :
            NetworkResponseSubscriber<BaseResponse<List<ClientBusiness>>>() {
            override fun onSuccess(t: BaseResponse<List<ClientBusiness>>) {
                super.onSuccess(t)
                val list = t.data

                // Only the first entry's objectName is shown. A null or empty list leaves
                // firstRowText unchanged.
                if(!list.isNullOrEmpty()){
                    uiModel.firstRowText = list[0].objectName
                    uiModel.notifyPropertyChanged(BR.firstRowText)
                }
            }
        })
    }

    /**
     * 通话结束后更新状态并关闭页面
     */
    fun onReceivePhoneEndStateEvent() {
        endTimer()
        changePhoneStatusTxt("已挂断")
        // Finishing is delayed by 500 ms so the hang-up text stays on screen for that time.
        UIOnMainThread.postDelayed({
            finish()
        }, 500L)
    }

    /**
     * A null info, or one without a callId, is ignored. Otherwise only callId is copied into the
     * existing model; phone and the other fields stay as they were, and currCallId is not changed.
     */
    fun onNewIntent(callPhoneInfo: CallPhoneInfo?) {
        if (callPhoneInfo != null) {
            if (!callPhoneInfo.callId.isNullOrEmpty()) {
                uiModel?.callPhoneInfo?.callId = callPhoneInfo.callId

                retryReportOutCallDirectionInsert(uiModel?.callPhoneInfo)

                //页面信息
                getDetail(callPhoneInfo.id, callPhoneInfo.stage)
            }
        }
    }

    /**
     * Reports with the info's own callId, ipId and ipType. A null info passes nulls through to the
     * SDK.
     */
    private fun retryReportOutCallDirectionInsert(info: CallPhoneInfo?) {
        CallCenterSDK.getInstance().reportOutCallDirectionInsert(
            info?.callId,
            info,
            ipId = info?.ipId,
            ipType = info?.ipType
        )
    }

    private fun changePhoneStatusTxt(txt: String) {
        uiModel.phoneStatusTxt = txt
        uiModel.notifyPropertyChanged(BR.phoneStatusTxt)
    }


    /**
     * 外呼状态下立即拨号
     */
    private fun switchUIByPhoneStatus() {
        // Dialing starts only when the status is CALL_OUT. notifyChange refreshes every binding,
        // not just phoneStatusTxt.
        if (uiModel?.callPhoneInfo?.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_OUT) {
            uiModel.phoneStatusTxt = "正在呼叫..."
            uiModel.notifyChange()
            doCallOut()

        }

    }

    /**
     * 根据id和stage刷新页面信息
     */
    fun updateUIById(id: String?, stage: String?) {

        //页面信息
        if (id.isNullOrEmpty() || stage.isNullOrEmpty()) {
            return
        }

        getDetail(id, stage)

    }


    //挂断当前通话
    fun hangUp() {
        // The progress indicator shown here is hidden in doNextProcess once the hang-up branch has
        // run.
        onShowProgress()


        isNeedDoHangUp = true
        doNextProcess()

    }

    //通话阶段打点
    fun addCallStageLog() {
        // Builds a tracking payload with callDirectionType fixed at 1. It passes the payload to a
        // new PhoneStateEventRxCallback together with an event whose code is the hashCode of
        // MSG_TYPE_STOP_SERVICE. This runs on each agent-ring message.
        var phone: String? = uiModel?.callPhoneInfo?.phone

        val sensorMessage = WJSONObject()
        sensorMessage.put("id", uiModel?.callPhoneInfo?.id)
        sensorMessage.put("stage", uiModel?.callPhoneInfo?.stage)
        sensorMessage.put("sourceId", uiModel?.callPhoneInfo?.sourceId)
        sensorMessage.put("sourceStage", uiModel?.callPhoneInfo?.sourceStage)
        sensorMessage.put("callId", currCallId)
        sensorMessage.put("phoneNumber", uiModel?.callPhoneInfo?.phone)
        sensorMessage.put("callDirectionType", 1)


        val eventReceiver: PhoneStateEventRxCallback
        eventReceiver = PhoneStateEventRxCallback(
            phone,
            "sobot",
            sensorMessage
        )


        val event =
            PhoneStateManager.PhoneStateEvent(CallCenterMsgInfo.MSG_TYPE_STOP_SERVICE.hashCode())
        eventReceiver.receive(event)
    }

    /**
     * 挂断通话，currCallCenterMsgInfo 为空时用当前通话id补全
     */
    private fun doHangUpWrapper() {

        // When no ring or outbound-connected message has been stored, builds one from currCallId
        // and the SDK's voip callNumber, used as the caller.
        if (currCallCenterMsgInfo == null) {
            currCallCenterMsgInfo = CallCenterMsgInfo()
            currCallCenterMsgInfo?.callId = currCallId
            val voipInfo = CallCenterSDK.getInstance().getVoipIfo()
            currCallCenterMsgInfo?.caller = voipInfo?.callNumber
        }
        CallCenterSDK.getInstance().hangUp(currCallCenterMsgInfo);

        // Cleared so the next hang-up starts again from currCallId. finish() is then called right
        // away, in addition to the delayed finish posted by onReceivePhoneEndStateEvent.
        currCallCenterMsgInfo = null
        onReceivePhoneEndStateEvent()
        finish()

    }

    /**
     * 拨打电话
     */
    private fun doCallOut() {

        // The check is != false, so a null callPhoneInfo also leads to dialing, as does a true
        // result; only a false result skips it.
        if (uiModel.callPhoneInfo?.isCloudDeviceType() != false) {
            isNeedDoCallOut = true
            doNextProcess()
        }
    }


    /**
     * 发起外呼
     */
    private fun doCallOutWrapper() {

        // The request is bound to this view model's lifecycle through AutoDispose. On success
        // currCallId becomes the server callId, which may be null, and the record is reported
        // again with it. On failure the status text is cleared.
        CallCenterSDK.getInstance()
            .callOutV2(uiModel?.callPhoneInfo?.phone)
            .`as`(AutoDispose.autoDispose(this))
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<VoipInfo>>() {
                override fun onSuccess(t: BaseResponse<VoipInfo>) {
                    super.onSuccess(t)
                    currCallId = t.data?.callId

                    CallCenterSDK.getInstance().reportOutCallDirectionInsert(
                        currCallId,
                        uiModel?.callPhoneInfo,
                        ipId = uiModel?.callPhoneInfo?.ipId,
                        ipType = uiModel?.callPhoneInfo?.ipType
                    )
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    data: BaseResponse<VoipInfo>?,
                    e: Throwable?
                ) {
                    super.onFailure(code, message, data, e)
                    changePhoneStatusTxt("")
                }
            })


    }

    /**
     * Handles at most one pending action per call. For hang-up it ends the LinPhone call before
     * the call-center hang-up and clears the flag first, so a repeated call does nothing.
     */
    private fun doNextProcess() {
        if (!isNeedDoCallOut && !isNeedDoHangUp) {
            return
        }

        if (isNeedDoCallOut) {
            isNeedDoCallOut = false
            doCallOutWrapper()
            return
        }

        if (isNeedDoHangUp) {

            LinPhoneSDK.instance.terminateCall()
            isNeedDoHangUp = false
            doHangUpWrapper()
            onHideProgress()

            return
        }

    }


    /**
     * Dispatches on msgType. Only ring and outbound-connected messages replace
     * currCallCenterMsgInfo, and doHangUpWrapper later hangs up with that message.
     */
    fun switchUIByCallCenterMsgInfo(callCenterMsgInfo: CallCenterMsgInfo) {
        when (callCenterMsgInfo.msgType) {

            CallCenterMsgInfo.MSG_TYPE_PHONE_STATE_AGENT_RING -> {

                currCallCenterMsgInfo = callCenterMsgInfo

                addCallStageLog()

            }

            CallCenterMsgInfo.MSG_TYPE_PHONE_STATE_AGENT_CONNECTED -> {

                // Direction "1": if the message names a callee that differs from this window's
                // phone, the SDK hangs up; the ringing text is shown either way. Direction "0":
                // the message is stored, and currCallId is filled only if it is still null.
                var isInComing: Boolean = callCenterMsgInfo.direction == "1"
                if (isInComing) {
                    if (callCenterMsgInfo.callee != null) {
                        if (uiModel?.callPhoneInfo?.phone != callCenterMsgInfo.callee) {
                            L.v("呼叫中心 外呼操作--被叫电话与当前不一致直接挂断...")
                            CallCenterSDK.getInstance().hangUp()
                        }
                    }

                    changePhoneStatusTxt("振铃中...")

                } else if (callCenterMsgInfo.direction == "0") {
                    currCallCenterMsgInfo = callCenterMsgInfo

                    if (currCallId == null) {
                        currCallId = callCenterMsgInfo.callId
                    }
                }

            }

            // Restarts the ticker with the "通话中..." prefix and a count reset to zero.
            CallCenterMsgInfo.MSG_TYPE_PHONE_STATE_USER_CONNECTED -> {
                //开启计时
                startTimer(true)
            }
            CallCenterMsgInfo.MSG_TYPE_AGENT_STATE_BUSY -> {}
            CallCenterMsgInfo.MSG_TYPE_REPEAT -> {
                changePhoneStatusTxt("")
            }
            // For direction "1", a numeric duration above 0 shows the ended text and 0 or less
            // clears the text. A missing or non-numeric duration leaves the text unchanged. The
            // timer is then stopped and the hang-up sequence runs.
            CallCenterMsgInfo.MSG_TYPE_STOP_SERVICE -> {

                callCenterMsgInfo.run {
                    //通话时长
                    if (direction == "1") {
                        var duration = callCenterMsgInfo.duration?.toIntOrNull()
                        if (duration != null) {
                            if (duration > 0) {
                                changePhoneStatusTxt("通话结束")
                            } else {
                                changePhoneStatusTxt("")
                            }
                        }
                    }
                }


                //终止计时
                endTimer()

                //挂断
                hangUp()
            }
            else -> {
                // 如果没有关注的事件则啥都不需要做
            }
        }
    }


    /**
     * 格式化通话时间为 分:秒
     */
    private fun formatPhoneTime(): String {

        // Example: 125 seconds gives "02:05". Minutes are not wrapped into hours, so 3725 seconds
        // gives "62:05".
        return String.format(
            "%02d:%02d",
            (phoneTimeSeconds / 60),
            (phoneTimeSeconds % 60),
        )
    }

    private fun startTimer(isCloud: Boolean) {
        val prefix = if (isCloud) {
            "通话中...\n"
        } else {
            "正在呼叫...\n"
        }
        // Disposes any running ticker and zeroes the count first, so only one ticker updates the
        // text at a time.
        endTimer()

        // The interval emits at once, and the count is incremented before formatting, so the first
        // text shows 00:01. Errors are ignored.
        timerDispose = Flowable
            .interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                phoneTimeSeconds++
                changePhoneStatusTxt(prefix + formatPhoneTime())
            }, {

            })
    }

    /**
     * Safe to call repeatedly: a null disposable is skipped, and the count always returns to zero.
     */
    private fun endTimer() {
        timerDispose?.dispose()
        timerDispose = null
        phoneTimeSeconds = 0
    }

    /**
     * Stops the ticker when the view model is cleared, so it no longer posts to a finished screen.
     */
    override fun onCleared() {
        super.onCleared()
        endTimer()
    }

    fun showInCome() {
        uiModel.showncomingAccept = true
        uiModel.notifyChange()
    }

    /**
     * Answers through LinPhone, then hides the accept control and marks the call as a SIP call in
     * a single refresh.
     */
    fun acceptCall(view: View) {
        LinPhoneSDK.instance.answerCall()
        uiModel.showncomingAccept = false
        uiModel.sipCall = true
        uiModel.notifyChange()
    }

    fun switchSocketStatus(socketStatus: Int) {
    }

    private var speaker: Boolean = false
    /**
     * Flips the speaker state, then updates the icon, shows a toast and calls LinPhone, all using
     * the new value.
     */
    fun speakerClick(view: View) {
        speaker = !speaker
        uiModel.speakerBtnBg = if (speaker) {
            ContextCompat.getDrawable(
                ApplicationWrapper.getAInstance().application,
                R.drawable.icon_callcenter_speaker_disable
            )
        } else {
            ContextCompat.getDrawable(
                ApplicationWrapper.getAInstance().application,
                R.drawable.icon_callcenter_speaker_open
            )
        }
        uiModel.notifyChange()
        ToastUtil.showCenter(if (speaker) "扬声器已开启" else "扬声器已关闭")
        LinPhoneSDK.instance.toggleSpeaker(speaker)
    }
}
