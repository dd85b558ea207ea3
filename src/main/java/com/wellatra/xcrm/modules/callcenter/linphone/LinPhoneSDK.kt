/*
 * Bridges the app's call-center features to a SIP engine hosted in a bound service and reached
 * through the ISipManager binder interface. Public operations go through checkServiceWithAction.
 * It runs the action at once when the binder is alive, or binds the service and runs the action
 * from onServiceConnected. A bind made for a non-account operation first wipes the service's
 * accounts and re-registers the default fetched from the server. Call-state changes and
 * registration results come back through sipListener, and the latter are matched by account id to
 * listeners held in createListenerMap. The default account is also cached as JSON in BaseSP so
 * incoming calls and the retry dialog can use it without a network request.
 */
package com.wellatra.xcrm.modules.callcenter.linphone

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Process
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.model.call.SipInfoIncludeAno
import com.wellatra.xcrm.modules.callcenter.ISipListenter
import com.wellatra.xcrm.modules.callcenter.ISipManager
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.linphone.activity.SipActivityManager
import com.wellatra.xcrm.modules.callcenter.linphone.notifications.NotificationsManager
import com.wellatra.xcrm.modules.callcenter.linphone.utils.IRegisterListener
import com.wellatra.xcrm.modules.callcenter.manager.PhoneStateV2Manager
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSDK2
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import org.linphone.core.Call

/**
 * Reached through instance, which always returns the single object created lazily by
 * SingletonHolder.
 */
class LinPhoneSDK {

    companion object {
        val instance: LinPhoneSDK
            get() = SingletonHolder.holder
    }

    /**
     * A Kotlin object is initialised on first access, so the instance is created only when
     * instance is first read.
     */
    private object SingletonHolder {
        val holder = LinPhoneSDK()
    }

    /**
     * Null until onServiceConnected and reset to null on disconnect; every use goes through ?. so
     * calls made while it is null are silently skipped.
     */
    private var iSipManager: ISipManager? = null
    private val sp by lazy { BaseSP() }
    private val notificationsManager by lazy { NotificationsManager(ApplicationWrapper.aInstance.application) }

    /**
     * Keyed by account id; an entry is consumed by the first registration callback for that id,
     * and registering the same id again before the result arrives replaces the earlier listener.
     */
    private val createListenerMap by lazy { hashMapOf<Long, IRegisterListener>() }

    /**
     * Binder stub handed to the service on connect; the service reports call-state changes and
     * account-registration results through it.
     */
    private val sipListener = object : ISipListenter.Stub() {

        override fun onCallStateChange(call: SipCall?) {
            call?.let {
                // Posting with zero delay moves the UI work into UIOnMainThread's queue instead of
                // running it inside the binder callback.
                UIOnMainThread.postDelayed({
                    SipActivityManager.instance.onCallStateChange(it)
                    resolveSipCall(it)

                }, 0)
            }

        }

        // Listeners are used once and then removed; results for accounts registered without a
        // listener, such as those from reRegisterAccount, are only logged.
        override fun onCreateAccountCallBack(
            id: Long,
            state: Int,
            message: String?,
            accountInfo: String
        ) {

            log("注册sip :$id $state $message  ")
            createListenerMap[id]?.onResult(id, state, message ?: "", accountInfo)
            createListenerMap.remove(id)

        }

    }

    private var callCenterNetApi: CallCenterNetApi =
        NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)

    /**
     * OutgoingInit opens the call-out screen. The incoming states raise UI. End, Error and
     * Released clear the notification. OutgoingInit appears in neither list, so at most one branch
     * acts per state.
     */
    fun resolveSipCall(call: SipCall) {

        log("接到sip 电话消息 :$call  process:${Process.myPid()}")

        if (call.callState == Call.State.OutgoingInit.toInt()) {

            SipActivityManager.instance.startActivityByCallOut()
        }

        if (call.callState in listOf(
                Call.State.IncomingReceived.toInt(),
                Call.State.IncomingEarlyMedia.toInt()
            )
        ) {
            // When the phone-state manager reports a non-idle state, the method returns before any
            // screen or notification is shown.
            if (!PhoneStateV2Manager().isPhoneStateIDLE()) {
                return
            }

            // The cached default supplies ipId and ipType for the UI; with nothing cached, an
            // incoming call gets no screen or notification from this method.
            getDefaultSipFromSp()?.let {

                if (ApplicationWrapper.aInstance.commonActivityLifecycle.isAppBackground)
                    notificationsManager.showNotificationIfNeed(call, it.ipId, it.ipType)
                else
                    SipActivityManager.instance.startActivityByCallIn(
                        call.displayPhone,
                        it.ipId,
                        it.ipType
                    )
            }
        } else if (call.callState in listOf(
                Call.State.End.toInt(),
                Call.State.Error.toInt(),
                Call.State.Released.toInt(),
            )
        ) {
            notificationsManager.dismissCallNotification()
        }

    }

    /**
     * Binds with isAccountOpt false, so a fresh bind also clears the service's accounts and
     * re-registers the server's default.
     */
    fun init() {
        checkServiceWithAction {
            log("初始化启动service")
        }
    }

    /**
     * 接口获取默认sip账号信息后
     * 重新注册到服务中
     */
    fun reRegisterAccount(action: () -> Unit) {
        callCenterNetApi.getSipInfoIncludeAno()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<SipInfoIncludeAno>>() {
                override fun onSuccess(t: BaseResponse<SipInfoIncludeAno>) {
                    super.onSuccess(t)
                    // Only used for logging; action still runs when no default is found.
                    var findDefault = false

                    // Both lists are scanned, and each entry flagged isDefault == 1 is registered
                    // with the service; when several are flagged, the last one saved is the one
                    // left in the cache.
                    t.data.configInfoXk?.forEach {
                        if (it?.isDefault == 1) {
                            // Domain "host" with port "5060" becomes "host:5060". A domain already
                            // containing ":" is left as is. A null domain makes contains yield
                            // null, which is not false, so it is also left alone.
                            if (!it.port.isNullOrEmpty() &&
                                it.domain?.contains(":") == false
                            ) {
                                it.domain = "${it.domain}:${it.port}"
                            }
                            saveDefaultSipToSp(it)
                            iSipManager?.createAccount(WJSON.toJSONString(it))
                            findDefault = true
                        }
                    }
                    t.data.ipList?.forEach {
                        if (it?.isDefault == 1) {
                            if (!it.port.isNullOrEmpty() &&
                                it.domain?.contains(":") == false) {
                                it.domain = "${it.domain}:${it.port}"
                            }
                            saveDefaultSipToSp(it)
                            iSipManager?.createAccount(WJSON.toJSONString(it))
                            findDefault = true
                        }
                    }
                    if (!findDefault) {
                        log("接口没返回默认")
                    }
                    // Within this code, action is called only here, after the registrations have
                    // been sent.
                    action()
                }
            })

    }

    /**
     * Binding with BIND_AUTO_CREATE also creates the service if it is not running; any exception
     * from bindService is swallowed, and then action never runs.
     */
    private fun startService(isAccountOpt:Boolean, action: () -> Unit) {
        UIOnMainThread.runOnUiThread {
            try {
                ApplicationWrapper.aInstance.application.apply {
                    bindService(
                        Intent(this, LinPhoneService::class.java),
                        object : ServiceConnection {
                            override fun onServiceConnected(
                                name: ComponentName?,
                                service: IBinder?
                            ) {
                                log("service连接")
                                iSipManager = ISipManager.Stub.asInterface(service)
                                iSipManager?.registerListener(sipListener)

                                // The float view is set up on every new connection, and
                                // onServiceDisconnected dismisses it.
                                FloatViewManager.instance.initFloatView()

                                // For account operations the action runs immediately. Otherwise it
                                // waits for the wipe and the server round trip, so a call started
                                // on a fresh bind is placed only after re-registration.
                                if (isAccountOpt) {
                                    action()
                                } else {
                                    // 先删除全部账号，再重新注册
                                    iSipManager?.deleteAllAccount()
                                    reRegisterAccount(action)
                                }
                            }

                            // The reference is cleared, which makes isServiceRunning report false
                            // so the next operation binds again; the dead binding is let go, so
                            // only that new one connects when the service restarts.
                            override fun onServiceDisconnected(name: ComponentName?) {
                                log("service断开")
                                iSipManager = null
                                unbindService(this)
                                FloatViewManager.instance.dismiss()
                            }
                        },
                        Context.BIND_AUTO_CREATE
                    )
                }
            } catch (e: Throwable) {
                // 绑定失败时忽略
            }
        }
    }

    /**
     * The action runs synchronously on the caller's thread only when the service is already alive;
     * otherwise it runs later from onServiceConnected, or not at all if binding fails.
     */
    private fun checkServiceWithAction(isAccountOpt:Boolean = false, action: () -> Unit) {
        if (isServiceRunning()) {
            action()
        } else {
            startService(isAccountOpt, action)
        }
    }

    private fun isServiceRunning(): Boolean {
        try {
            // An exception from this remote call, for example on a dead binder, makes the check
            // return false.
            val isBinderRunning = iSipManager?.isServiceAlive() == true
            if (isBinderRunning) {
                RemoteLogWrapper.logI("LinPhoneSDK.isServiceRunning", "服务正在运行")
                return true
            }
        } catch (e: Throwable) {
            RemoteLogWrapper.logI(
                "LinPhoneSDK.isServiceRunning",
                "服务未运行，捕获异常 error: " + e.stackTraceToString()
            )
            return false
        }

        // Reached when the binder is null or reports the service not alive.
        if (PluginUtil.isPluginMode()) {
            // 插件模式下以 iSipManager 是否为 null 为准
            return this.iSipManager != null

        } else {
            val systemService =
                ApplicationWrapper.aInstance.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Scans up to 1000 running services for the service's class name; an empty list means
            // not running.
            val runningService = systemService.getRunningServices(1000)
            if (runningService.size <= 0) return false
            var isRunning = false
            for (serviceInfo in runningService) {
                if (serviceInfo.service.className == "com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneService") {
                    isRunning = true
                    break
                }
            }

            // Finding the service in the list is not enough: without a live binder held here the
            // result is false, so the next operation binds again.
            if (isRunning) {
                isRunning = iSipManager?.asBinder()?.isBinderAlive == true
            }
            log("service 运行中：$isRunning")
            return isRunning

        }


    }

    /**
     * Any curCallState other than -1 counts as busy. The new call is then refused, reported back
     * over the socket when the request came from that scene, and recorded in the batch status.
     */
    fun callStart(phoneInfo: CallPhoneInfo) {

        if (SipActivityManager.instance.curCallState != -1) {
            RemoteLogWrapper.logI(
                "LinPhoneSDK",
                "正在通话 curState:${SipActivityManager.instance.curCallState} ",
            )

            ToastUtil.show(ApplicationWrapper.aInstance.application, "当前正在通话中...")
            if (phoneInfo.isSocketScene()) {
                CallCenterSDK2.getInstance().sendCallOutSocket(
                    false,
                    phoneInfo.phone,
                    phoneInfo.callId,
                    CallState.CODE_PHONE_CALLING.code,
                    CallState.CODE_PHONE_CALLING.message,
                    phoneInfo.fromPushPenetrate
                )
            }

            CallBatchSDk.instance.updateStatusByCallStage(
                phoneInfo,
                CallState.CODE_PHONE_CALLING
            )

            return
        }
        checkServiceWithAction(false) {
            if (iSipManager?.defaultAccountAvailable() == true) {
                // The phone info is stored before startCall, ahead of any state callback for this
                // call.
                SipActivityManager.instance.callPhoneInfo = phoneInfo
                iSipManager?.startCall(phoneInfo.packagePhoneNumber)
            } else {
                // With no usable default account, the call is dropped and at most the retry dialog
                // is shown.
                checkAccountAvailable()
            }
        }
    }

    /**
     * Returns true only when the service is bound and its default account is available; otherwise
     * it offers the retry dialog for the cached default and returns false. It never binds the
     * service itself.
     */
    fun checkAccountAvailable():Boolean {

        if (isServiceRunning() && iSipManager?.defaultAccountAvailable() == true) {
            return true
        }
        val defaultSipFromSp = getDefaultSipFromSp()

        if (defaultSipFromSp != null) {
            showDialog(defaultSipFromSp)
        } else {
            log("本地保存的sip信息为null")
        }
        return false
    }

    fun showDialog(sipAccountInfo: SipAccountInfo) {
        var txt = "线路注册失败，请重新注册或 更换其他IP账号"
        // The dialog is built on the current top context; when there is none, nothing is shown.
        PrepareContext.prepare(
            block = {
                val currentContext =
                    ApplicationWrapper.aInstance.commonActivityLifecycle.getTopContext()

                currentContext?.let {
                    var alertDialog = UIAlertDialog(it)
                    with(alertDialog) {
                        title("温馨提示")
                        message(txt)
                        leftButton(
                            UIAlertDialog.ButtonStyle(
                                "重新注册",
                                "#4F7AFD",
                                16f,
                                "#F8F9FF"
                            ).apply {
                                onClick = View.OnClickListener {
                                    ToastUtil.showCenter("正在注册，请等待...")
                                    // Re-registers the cached account with a one-shot listener,
                                    // and the dialog closes without waiting for the result.
                                    createAccount(sipAccountInfo, object : IRegisterListener {
                                        override fun onResult(
                                            id: Long,
                                            state: Int,
                                            message: String,
                                            info: String
                                        ) {
                                            // Only state 2 is treated as success. Any other state
                                            // reopens this dialog after 100 ms, so repeated
                                            // failures keep offering it.
                                            if (state == 2) {
                                                ToastUtil.showCenter("注册成功")
                                            } else {
                                                UIOnMainThread.postDelayed({
                                                    showDialog(sipAccountInfo)
                                                }, 100)
                                            }
                                        }

                                    })
                                    this@with.dismiss()
                                }
                            })
                        rightButton(
                            UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                                this.txt = "去选择"
                                this.onClick = View.OnClickListener {
                                    WRouter.instance.build(ASdk.getInstance().sipPath)
                                        .navigation()

                                    this@with.dismiss()
                                }
                            }
                        )
                        // Lets ForwardDialogSupport release whatever it tracks for this dialog
                        // however it is closed.
                        setOnDismissListener {
                            ForwardDialogSupport.dismissDialogContext(alertDialog)
                        }
                        show()
                    }
                }

            }
        )
    }

    /**
     * isAccountOpt true keeps a fresh bind from wiping accounts. The listener is stored before the
     * create request so the callback keyed by the same id can find it.
     */
    fun createAccount(sipAccountInfo: SipAccountInfo, registerListener: IRegisterListener) {
        checkServiceWithAction(true) {
            createListenerMap[sipAccountInfo.id] = registerListener

            // Only an account flagged isDefault == 1 replaces the cached default.
            if (sipAccountInfo.isDefault == 1) {
                saveDefaultSipToSp(sipAccountInfo)
            } else {
                log("保存sip账号到本地  非默认不保存")
            }

            iSipManager?.createAccount(WJSON.toJSONString(sipAccountInfo))
        }
    }

    /**
     * Returns the service's result only when the service was already bound; on a fresh bind the
     * lambda runs later and this returns -1.
     */
    fun deleteAccount(sipAccountInfo: SipAccountInfo): Long {
        var id: Long? = null
        checkServiceWithAction(true) {
            id = iSipManager?.deleteAccount(WJSON.toJSONString(sipAccountInfo))
        }
        return id ?: -1
    }

    fun deleteAllAccount() {

        checkServiceWithAction(true) {
            iSipManager?.deleteAllAccount()
        }
    }

    /**
     * As with deleteAccount, a fresh bind makes this return an empty string, because the lambda
     * has not run yet.
     */
    fun retrieveAccount(): String {
        var data: String? = null
        checkServiceWithAction(true) {
            data = iSipManager?.allAccountInfo
        }
        return data ?: ""
    }

    /**
     * Mirrors createAccount but sends an update; the listener is consumed by the next
     * onCreateAccountCallBack for this id.
     */
    fun updateAccount(sipAccountInfo: SipAccountInfo, registerListener: IRegisterListener) {
        checkServiceWithAction(true) {
            createListenerMap[sipAccountInfo.id] = registerListener

            if (sipAccountInfo.isDefault == 1) {
                saveDefaultSipToSp(sipAccountInfo)
            } else {
                log("保存sip账号到本地  非默认不保存")
            }
            iSipManager?.updateAccount(WJSON.toJSONString(sipAccountInfo))
        }
    }

    /**
     * Unlike the call and account methods, this never binds the service; it only logs when the
     * service is not running.
     */
    fun terminateCall() {
        if (isServiceRunning()) {
            iSipManager?.terminateCall()
        } else {
            log("挂断失败")
        }
    }

    /**
     * No liveness check here: with a null binder the call is silently skipped.
     */
    fun answerCall() {
        iSipManager?.answerCall()
    }


    fun toggleSpeaker(speaker: Boolean) {
        if (isServiceRunning()) {
            iSipManager?.toggleSpeaker(speaker)
        } else {
            log("切换扬声器失败")
        }
    }

    /**
     * Skipped without a log when the service is not running; keys are passed to the service as
     * given, null included.
     */
    fun playDtmf(keys: String?) {
        if (isServiceRunning()) {
            log("发送dtmf keys: $keys")
            iSipManager?.playDtmf(keys)
        }
    }

    /**
     * Each message goes both to the local event log and to the remote log.
     */
    fun log(msg: String) {
        L.vEvent("呼叫中心2.0_sip", ">>>> $msg")
        RemoteLogWrapper.logI("linPhoneSdk", msg)
    }

    /**
     * Only removes the float view; the service stays bound and its accounts stay registered.
     */
    fun stop() {
        FloatViewManager.instance.dismiss()
    }

    /**
     * A single key holds the default, so each save overwrites the previous one.
     */
    fun saveDefaultSipToSp(info: SipAccountInfo) {
        log("保存sip账号到sp ${info.id} ${info.account}")
        sp.store("key_default_sip", WJSON.toJSONString(info))
    }

    /**
     * Callers treat a null result as having no cached default account.
     */
    private fun getDefaultSipFromSp(): SipAccountInfo? {
        val str = sp.getString("key_default_sip", "")
        log("获取sp里sip信息 ${!str.isNullOrEmpty()}")
        return WJSON.parseObject(str, SipAccountInfo::class.java)
    }

}
