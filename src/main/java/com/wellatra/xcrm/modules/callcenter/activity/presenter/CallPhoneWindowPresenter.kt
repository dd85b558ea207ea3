/*
 * Runs the call window: it reads a CallPhoneInfo from the launching intent, closes the screen at
 * once when there is no phone number, and otherwise connects call-state sources to
 * CallPhoneWindowViewModel, which holds the UI state. Cloud-device calls listen to call-center
 * socket message and status events. Other calls listen for the device phone call ending through
 * PhoneStateV2Manager. A hang-up only sets isHangup; checkCanFinish, which onResume runs again,
 * passes it to the view model once the app is in the foreground with this window on top. Click
 * handlers forward to the view model, and onDestroy releases the screen locks and turns off the
 * speaker and microphone.
 */
package com.wellatra.xcrm.modules.callcenter.activity.presenter

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.StatusBarUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.callcenter.activity.CallPhoneWindowActivity
import com.wellatra.xcrm.modules.callcenter.activity.viewmodel.CallPhoneWindowViewModel
import com.wellatra.xcrm.modules.callcenter.databinding.ActivityCallPhoneWindowBinding
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateV2Manager
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.modules.callcenter.sdk.event.SipCallEvent
import com.wellatra.xcrm.modules.callcenter.view.CreateCustomerResourceDialog
import io.reactivex.disposables.Disposable

/**
 * callPhoneInfo is changed by the create-customer dialog callback, so later clicks and UI updates
 * use the new id and stage.
 */
class CallPhoneWindowPresenter : BasePresenter<ActivityCallPhoneWindowBinding>() {
    private lateinit var callPhoneWindowViewModel: CallPhoneWindowViewModel
    private var callPhoneInfo: CallPhoneInfo? = null
    /**
     * These disposables are kept so that a repeated registration can dispose the previous
     * subscription before it subscribes again.
     */
    private var socketMsgEventDispose: Disposable? = null
    private var socketStatusEventDispose: Disposable? = null
    /**
     * Only initWindow sets these; onDestroy re-enables the keyguard and releases the wake lock
     * when they are non-null.
     */
    private var keyguardLock: KeyguardManager.KeyguardLock? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * The phone-end callback sets this and nothing resets it, so every later onResume repeats the
     * finish check.
     */
    var isHangup = false
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        StatusBarUtil.setDarkMode(context as AppCompatActivity)
        callPhoneWindowViewModel = getViewModel(CallPhoneWindowViewModel::class.java)
        callPhoneInfo = RouteParamUtil.parseRouteParam(
            (context as AppCompatActivity).intent,
            CallPhoneInfo::class.java
        )
        // When the info object is missing or the phone is empty, the window ends before any
        // listener is registered.
        if (callPhoneInfo == null || callPhoneInfo?.phone.isNullOrEmpty()) {
            callPhoneWindowViewModel.finishNoAnim()
            return
        }
        // Both registrations return early for a non-cloud call, so only cloud-device calls follow
        // socket events, and the PhoneStateV2Manager path below covers the other case.
        registerCallCenterSocketStatusEvent()
        registerCallCenterSocketMsgEvent()
        callPhoneInfo?.let {
            if (!it.isCloudDeviceType()) {
                PhoneStateV2Manager().apply {
                    // When the call ends, the manager releases itself first, then the hang-up is
                    // recorded and handled now or on a later onResume.
                    registerPhoneEndStateEvent(owner) {
                        release()
                        isHangup = true
                        checkCanFinish()
                    }
                }
            }
        }

        // callPhoneInfo is non-null here because of the early return above.
        callPhoneWindowViewModel.onCreate(callPhoneInfo!!)
        // In SIP-call mode, each SipCallEvent shows the incoming-call UI, and the subscription is
        // bound to the owner's lifecycle.
        if (CallCenterSDK.getInstance().isSipCall()) {
            RxBus.registerCommonBindLifecycle(SipCallEvent::class.java, owner) {
                callPhoneWindowViewModel.showInCome()
            }
        }

    }

    override fun onResume(owner: LifecycleOwner?) {
        super.onResume(owner)
        // This completes a hang-up that arrived while the app was in the background or another
        // activity was on top.
        checkCanFinish()
    }

    fun checkCanFinish() {
        if (!isHangup) {
            return
        }
        if (!ApplicationWrapper.aInstance.commonActivityLifecycle.isAppForeground()) {
            return
        }
        // The end handling runs only when this window is topmost; otherwise it waits for the next
        // onResume.
        if (ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity is CallPhoneWindowActivity) {
            callPhoneWindowViewModel.onReceivePhoneEndStateEvent()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the view model receives the new info, and the callPhoneInfo field keeps the value
        // parsed in onCreate.
        val newCallPhoneInfo = RouteParamUtil.parseRouteParam(intent, CallPhoneInfo::class.java)
        callPhoneWindowViewModel.onNewIntent(newCallPhoneInfo)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (wakeLock != null) {
            wakeLock!!.release()
        }
        if (keyguardLock != null) {
            keyguardLock!!.reenableKeyguard()
        }
        // The speaker and microphone are switched off on every destroy, whatever state the call
        // left them in.
        CallCenterSDK.getInstance().toggleSpeaker(false)
        CallCenterSDK.getInstance().toggleMicro(false)
    }

    /**
     * 初始化窗口
     */
    private fun initWindow() {
        // API 27 and later use the activity methods, and older versions set the equivalent window
        // flags.
        if (Build.VERSION.SDK_INT >= 27) {
            (context as AppCompatActivity).setShowWhenLocked(true)
            (context as AppCompatActivity).setTurnScreenOn(true)
        } else {
            (context as AppCompatActivity).window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager
                    .LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        //解锁屏幕
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            km?.requestDismissKeyguard(context as AppCompatActivity, null)
        } else {
            // Before Android O the lock is kept in a field so that onDestroy can re-enable the
            // keyguard.
            keyguardLock = km?.newKeyguardLock(context.packageName + ":lock")
            keyguardLock?.disableKeyguard()
        }
        (context as AppCompatActivity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //电源锁唤醒屏幕
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        wakeLock = pm?.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager
                .SCREEN_BRIGHT_WAKE_LOCK, context.packageName + ":bright"
        )
        // The lock is acquired without a timeout and stays held until onDestroy releases it.
        wakeLock?.acquire()
    }

    /**
     * 注册callCenterSocketMsgEvent事件
     */
    private fun registerCallCenterSocketMsgEvent() {
        // This returns for a known non-cloud call and goes on when callPhoneInfo is null or of
        // cloud type.
        if (callPhoneInfo != null && !callPhoneInfo!!.isCloudDeviceType()) {
            return
        }
        // Disposing first keeps at most one message subscription active.
        unRegisterCallCenterSocketMsgEvent()
        // context as? LifecycleOwner gives null when the context is not a lifecycle owner, and
        // that null is passed to the SDK unchanged.
        socketMsgEventDispose = CallCenterSDK.getInstance()
            .registerSocketMsgEvent(context as? LifecycleOwner) { event ->
                callPhoneWindowViewModel.switchUIByCallCenterMsgInfo(
                    event.getCallCenterMsgInfo()
                )
            }
    }

    /**
     * 释放callCenterSocketMsgEvent事件
     */
    private fun unRegisterCallCenterSocketMsgEvent() {
        if (socketMsgEventDispose != null) {
            socketMsgEventDispose!!.dispose()
            socketMsgEventDispose = null
        }
    }

    /**
     * 注册callCenterSocketStatusEvent事件
     */
    private fun registerCallCenterSocketStatusEvent() {
        if (callPhoneInfo != null && !callPhoneInfo!!.isCloudDeviceType()) {
            return
        }
        // Disposing first keeps at most one status subscription active.
        unRegisterCallCenterSocketStatusEvent()
        socketStatusEventDispose = CallCenterSDK.getInstance()
            .registerSocketStatusEvent(context as? LifecycleOwner) { event ->
                callPhoneWindowViewModel.switchSocketStatus(event.getWsStatus())
            }
    }

    /**
     * 释放callCenterSocketStatusEvent事件
     */
    private fun unRegisterCallCenterSocketStatusEvent() {
        if (socketStatusEventDispose != null) {
            socketStatusEventDispose!!.dispose()
            socketStatusEventDispose = null
        }
    }

    fun hangUpClick(view: View) {
        callPhoneWindowViewModel.hangUp()
    }

    fun createOrFollowClick(view: View) {
        val phone = callPhoneInfo?.phone ?: ""
        // matchFlag must be non-null here or the !! throws; true opens the create-follow route,
        // and false opens CreateCustomerResourceDialog for the phone.
        if (callPhoneWindowViewModel.uiModel.matchFlag!!) {
            val map = HashMap<String?, String?>()
            map["phoneNumber"] = phone
            map["callId"] = callPhoneWindowViewModel.currCallId ?: ""
            // For an o_contacts record the record id is sent as contactId, and the source pair is
            // added only when both values are non-empty. For example, id "A" with an empty
            // sourceId gives only phoneNumber, callId and contactId "A".
            if ("o_contacts" == callPhoneInfo?.stage) {
                map["contactId"] = callPhoneInfo?.id ?: ""
                val sourceId = callPhoneInfo?.sourceId
                val sourceStage = callPhoneInfo?.sourceStage
                if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(sourceStage)) {
                    map["id"] = sourceId
                    map["stage"] = sourceStage
                }
            } else {
                // Other stages send contactId, id and stage, and each becomes an empty string when
                // null.
                map["contactId"] = callPhoneInfo?.contactId ?: ""
                map["id"] = callPhoneInfo?.id ?: ""
                map["stage"] = callPhoneInfo?.stage ?: ""
            }
            WRouter.getInstance()
                .build(RoutePath.withParam("/client/private/createfollow", map))
                .navigation()
        } else {
            CreateCustomerResourceDialog(context, phone) {
                // The id and stage from the dialog's result map overwrite callPhoneInfo, then the
                // UI refreshes for them and a call stage log is added.
                callPhoneInfo?.id = it["id"]
                callPhoneInfo?.stage = it["stage"]
                callPhoneWindowViewModel.updateUIById(
                    callPhoneInfo?.id,
                    callPhoneInfo?.stage
                )
                callPhoneWindowViewModel.addCallStageLog()
            }.show()
        }
    }

    fun acceptClick(view: View) {
        callPhoneWindowViewModel.acceptCall(view)
    }

    fun onCloseClick(view: View) {
        callPhoneWindowViewModel.finish()
    }

    fun speakerClick(view: View) {
        callPhoneWindowViewModel.speakerClick(view)
    }
}
