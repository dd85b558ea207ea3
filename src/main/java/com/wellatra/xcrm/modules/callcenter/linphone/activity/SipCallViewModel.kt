/*
 * Drives the screen for one SIP call. onCreate fills the bound SipCallUIModel from a
 * CallPhoneInfo, chooses a ringing, resumed-timer or finish path from SipActivityManager's current
 * call state, and starts two network lookups for the business name and the number's region. A
 * one-second RxJava timer counts phoneTimeSeconds and writes the status text. hangUp is the
 * guarded end path: it uploads the recording, terminates the call through LinPhoneSDK, then closes
 * the screen, possibly after a low-storage dialog. Zooming hands the elapsed seconds to
 * FloatViewManager and shrinks the page away.
 */
package com.wellatra.xcrm.modules.callcenter.linphone.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.AddressInfo
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.model.client.ClientBusiness
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.callcenter.BR
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.linphone.FloatViewManager
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.linphone.SipCall
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.linphone.core.Call

class SipCallViewModel(application: Application) : BaseViewModel<SipCallUIModel>(application) {

    private lateinit var clientNetApi: IClientNetApi
    private lateinit var callNetApi: CallCenterNetApi
    private lateinit var iLoginInfo: ILoginInfo

    init {
        clientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
        callNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Set once by hangUp and never reset here, so a later hangUp or onCallEnd on the same instance
     * returns at once.
     */
    var isHangUp = false
    /**
     * Elapsed call seconds; endTimer resets it to 0, so it must be read before the timer is ended.
     */
    var phoneTimeSeconds = 0
    private var timerDispose: Disposable? = null

    fun onCreate(callPhoneInfo: CallPhoneInfo) {
        uiModel.apply {
            this.callPhoneInfo = callPhoneInfo
            // Both flags are true only for PHONE_STATUS_CALL_IN; a null status counts as not
            // incoming.
            this.showncomingAccept = callPhoneInfo.phoneStatus != null
                    && callPhoneInfo.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_IN
            this.incoming = callPhoneInfo.phoneStatus != null
                    && callPhoneInfo.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_IN
            // 展示电话号码：会话接入的来电，不脱敏
            var displayPhone = callPhoneInfo.packagePhoneNumber ?: callPhoneInfo.phone
            // Only outgoing calls are masked through phoneDesenBySource; incoming calls show
            // packagePhoneNumber, or phone, unchanged.
            if (callPhoneInfo.phoneStatus != null
                    && callPhoneInfo.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_OUT) {
                displayPhone = CRMPhone.instance.phoneDesenBySource(
                    displayPhone,
                    callPhoneInfo.callSource
                )
            }
            this.displayPhone = displayPhone
            // The "disable" drawable marks the speaker as on, the "open" drawable as off, matching
            // speakerClick.
            this.speakerBtnBg = if (speaker) {
                ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.icon_callcenter_speaker_disable)
            } else {
                ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.icon_callcenter_speaker_open)
            }
        }
        uiModel.notifyPropertyChanged(BR.callPhoneInfo)

        // This relies on the order of the Call.State integers. States before Connected are treated
        // as still ringing. States from Error onward count as ended. Anything in between is a live
        // call whose timer resumes from getCurDisplayTime.
        if (SipActivityManager.instance.curCallState < Call.State.Connected.toInt()) {
            switchUIByPhoneStatus()
        } else if (SipActivityManager.instance.curCallState >= Call.State.Error.toInt()) {
            finish()
        } else {
            startTimer(SipActivityManager.instance.getCurDisplayTime())
        }

        // Business detail is fetched for outgoing or unknown-direction calls, and for incoming
        // calls only when isCloudCallIn. Other incoming calls can still get it through
        // updateUIById.
        if (callPhoneInfo.phoneStatus == null
                || callPhoneInfo.phoneStatus != CallPhoneInfo.PHONE_STATUS_CALL_IN
                || SipActivityManager.instance.isCloudCallIn()){
            getDetail(callPhoneInfo.id,callPhoneInfo.stage)
        }
        getAddress(callPhoneInfo.phone)
    }
    private fun getDetail(id: String?,stage:String?) {
        // matchFlag is published before any request, so an empty id or stage clears it without a
        // network call.
        uiModel.matchFlag = !id.isNullOrEmpty() && !stage.isNullOrEmpty()
        uiModel.notifyPropertyChanged(BR.matchFlag)
        if (!id.isNullOrEmpty() && !stage.isNullOrEmpty()) {
            clientNetApi.getBusinessName(stage, listOf(id))//当前业务
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<ClientBusiness>>>() {
                    override fun onSuccess(t: BaseResponse<List<ClientBusiness>>) {
                        super.onSuccess(t)
                        // Only the first business's objectName is shown; a null or empty list
                        // leaves firstRowText as it was.
                        t.data?.let {
                            if (it.isNotEmpty()) {
                                val firstName = it[0].objectName
                                uiModel.firstRowText = firstName
                                uiModel.notifyPropertyChanged(BR.firstRowText)
                            }
                        }
                    }
                })
        }
    }
    private fun getAddress(number:String?){//查询手机号归属地
        number?.let {
            callNetApi.getAddress(it).subscribe(object : NetworkResponseSubscriber<BaseResponse<AddressInfo>>(){
                override fun onSuccess(t: BaseResponse<AddressInfo>) {
                    super.onSuccess(t)
                    // Joins province and city with a space, for example province "A" and city "B"
                    // give "A B".
                    uiModel.address = t.data.provinceName + " " + t.data.cityName
                    uiModel.notifyPropertyChanged(BR.address)
                }
            })
        }
    }

    /**
     * Remote hang-ups go through the same guarded teardown as a user tap.
     */
    fun onCallEnd(call: SipCall) {
        hangUp(call)
    }

    /**
     * Only the timer stops here; there is no hang-up, dialog or finish.
     */
    fun onCallError() {
        //异常掉话
        endTimer()
    }

    /**
     * A newly connected call counts from zero.
     */
    fun onCallStart() {
        startTimer(0)
    }

    private fun onReceivePhoneEndStateEvent() {
        endTimer()
        uiModel.phoneStatusTxt = "已挂断"
        uiModel.notifyPropertyChanged(BR.phoneStatusTxt)
        //关闭悬浮窗
        FloatViewManager.instance.dismissFloatView()

        // The dialog needs an Activity context, so the current top activity is used.
        val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        val callInfo = uiModel.callPhoneInfo
        //如果是接收的来电
        if (callInfo?.phoneStatus == CallPhoneInfo.PHONE_STATUS_CALL_IN && needTipMemory()) {
            activity?.let { showTipDialog(it) }
        } else {
            SipActivityManager.instance.reset()
            UIOnMainThread.postDelayed({
                finish()
            }, 500)
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Both buttons finish the
     * screen; the right one first opens internal storage settings.
     */
    private fun showTipDialog(activity: Activity) {
        val dialog = UIAlertDialog(activity)
        with(dialog) {
            message("您的手机存储空间不足100M，录音文件可能无法上传，请及时清理")
            leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                txt = "取消"
                onClick = View.OnClickListener {
                    dialog.dismiss()
                    finish()
                }
            })
            rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                txt = "去清理"
                onClick = View.OnClickListener {
                    dialog.dismiss()
                    activity.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
                    finish()
                }
            })
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        dialog.show()
    }

    private fun needTipMemory(): Boolean {
        // 1024 * 1024 * 100 = 104,857,600 bytes; the Int is widened to Long for the comparison.
        return getAvailableInternalMemorySize() < 1024 * 1024 * 100
    }

    /**
     * Free bytes on the data partition = block size × available blocks, for example 4096 × 25,600
     * = 104,857,600. That equals the threshold exactly, so no prompt is shown.
     */
    private fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return blockSize * availableBlocks
    }

    private fun changePhoneStatusTxt(phoneStatusTxt: String) {
        uiModel.phoneStatusTxt = phoneStatusTxt
        uiModel.notifyPropertyChanged(BR.phoneStatusTxt)
    }

    private fun switchUIByPhoneStatus() {
        // Any other status, including null, leaves the status text unchanged.
        when (uiModel.callPhoneInfo?.phoneStatus) {
            CallPhoneInfo.PHONE_STATUS_CALL_OUT -> {
                changePhoneStatusTxt("正在呼叫...")
            }
            CallPhoneInfo.PHONE_STATUS_CALL_IN -> {
                //呼入
                changePhoneStatusTxt("等待接听...")
            }
        }
    }

    fun onZoomClick() {
        // From API 23, drawing overlays needs a granted permission. Without it, the settings page
        // for this package opens and no floating view is shown, so the user must tap zoom again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getApplication())) {
                showFloatingView()
            } else {
                //申请悬浮窗权限
                val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getApplication<Application>().packageName)
                )
                // NEW_TASK is required because the activity is started from the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                getApplication<Application>().startActivity(intent)
            }
        } else {
            showFloatingView()
        }
    }

    //显示小窗口
    private fun showFloatingView() {
        // The elapsed seconds are passed so the floating view continues counting from the same
        // point.
        FloatViewManager.instance.showFloatView(phoneTimeSeconds)
        finishWithAnimation()
    }

    //缩小动画结束后关闭页面
    private fun finishWithAnimation() {
        // The page shrinks and fades toward FloatViewManager's pivot over 600 ms before the
        // activity is closed.
        val rootView = (presenterView as SipCallPresenter).rootView
        rootView.pivotX = FloatViewManager.pivotX.toFloat()
        rootView.pivotY = FloatViewManager.pivotY.toFloat()
        rootView.animate().scaleX(0f).scaleY(0f).alpha(0f)
                .setInterpolator(AccelerateDecelerateInterpolator()).withEndAction {
                    // Alpha is restored before finishing. The activity finishes only when the top
                    // activity is a SipCallActivity, and onViewModelFinish is called first.
                    rootView.alpha = 1f
                    val activity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                    if (activity != null && activity is SipCallActivity) {
                        SipActivityManager.instance.onViewModelFinish()
                        activity.finish()
                    }
                }.setDuration(600).start()
    }

    /**
     * Unlike calling getDetail directly, empty arguments here leave matchFlag untouched.
     */
    fun updateUIById(id:String?,stage: String?) {
        if (!id.isNullOrEmpty() && !stage.isNullOrEmpty()) {
            getDetail(id, stage)
        }
    }

    fun hangUp(call: SipCall? = null) {
        if (isHangUp) {
            return
        }
        isHangUp = true
        // The recording upload receives phoneTimeSeconds before onReceivePhoneEndStateEvent calls
        // endTimer and zeros it. Swapping these steps would upload 0.
        onShowProgress()
        SipActivityManager.instance.doUploadRecord(call,phoneTimeSeconds)
        //挂断电话
        LinPhoneSDK.instance.terminateCall()
        onReceivePhoneEndStateEvent()
        onHideProgress()
    }

    fun acceptCall(view: View) {
        //接听电话
        LinPhoneSDK.instance.answerCall()
        // notifyChange refreshes every binding, not just one property.
        uiModel.showncomingAccept = false //隐藏接听按钮
        uiModel.notifyChange()
    }

    private var speaker:Boolean = false//是否打开了扬声器
    fun speakerClick(view: View) {
        // The flag flips first, so the icon, the toast and the SDK call all reflect the new state.
        speaker = !speaker
        uiModel.speakerBtnBg = if (speaker) {
            ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.icon_callcenter_speaker_disable)
        } else {
            ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.icon_callcenter_speaker_open)
        }
        uiModel.notifyChange()
        ToastUtil.showCenter(if (speaker) "扬声器已开启" else "扬声器已关闭")
        LinPhoneSDK.instance.toggleSpeaker(speaker)
    }

    private fun formatPhoneTime(): String {
        // 125 seconds gives 2 and 5, shown as "02:05"; past 99 minutes the minute field simply
        // widens.
        val minute = phoneTimeSeconds / 60
        val second = phoneTimeSeconds % 60
        return String.format("%02d:%02d", minute, second)
    }

    private fun startTimer(curSeconds:Int) {
        // endTimer disposes any earlier subscription but also zeros the counter, so the assignment
        // must come after it.
        endTimer()
        phoneTimeSeconds = curSeconds
        // An initial delay of 0 fires immediately, and the increment happens before display.
        // Starting at 0 shows "00:01" at once; resuming from 30 shows "00:31".
        timerDispose = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                phoneTimeSeconds++

                changePhoneStatusTxt("通话中...\n${formatPhoneTime()}")
            }, {
                //通话异常
            })
    }

    private fun endTimer() {
        timerDispose?.dispose()
        timerDispose = null
        phoneTimeSeconds = 0
    }

    /**
     * Disposing here stops ticks from updating the UI model after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        endTimer()
    }
}
