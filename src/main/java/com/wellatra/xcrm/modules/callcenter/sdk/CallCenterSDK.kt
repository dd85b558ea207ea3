/*
 * Singleton that links the app to a call-center backend. init() fetches the account through
 * requestVoipInfo. doLogin then saves voipInfo in sp, opens the websocket and marks the agent on
 * work, and five seconds later registerCloudSip may register a SIP account with LinPhoneSDK.
 * sobotAccountInfo decides SIP mode, and voipInfo (mirrored in sp) supplies the websocket URL and
 * the request fields; logoutUser clears both copies of voipInfo. Most agent actions call
 * retryWebSocket first. The report and log methods copy a parameter object into a WJSONObject, add
 * fields and post it, swallowing failures through the default subscribers.
 */
package com.wellatra.xcrm.modules.callcenter.sdk

import android.Manifest
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.dubbo.api.DubboCenter
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.rxnetwork.interfaces.INetworkClient
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.websocket.SocketClient
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.model.CallPhoneInfo
import com.wellatra.xcrm.model.ClientTopOpItemInfo
import com.wellatra.xcrm.model.VoipInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.MatchBusinessInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.model.call.SobotAccountInfo
import com.wellatra.xcrm.model.call.SobotSipInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.linphone.utils.IRegisterListener
import com.wellatra.xcrm.modules.callcenter.sdk.event.CallCenterSocketMsgEvent
import com.wellatra.xcrm.modules.callcenter.sdk.event.CallCenterSocketStatusEvent
import com.wellatra.xcrm.modules.callcenter.sdk.request.ICallCenterSDKNetworkClient
import com.wellatra.xcrm.modules.callcenter.sdk.request.api.CallCenterSDKNetAPI
import com.wellatra.xcrm.modules.callcenter.sdk.request.api.CallCenterSDKTokenNetAPI
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMakeCallResponse
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterMsgInfo
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterSDKBaseResponse
import com.wellatra.xcrm.modules.callcenter.sdk.request.pojo.CallCenterSDKTokenResponse
import com.wellatra.xcrm.modules.callcenter.sdk.request.subscriber.CallCenterSDKNetworkResponseSubscriber
import com.wellatra.xcrm.modules.callcenter.sdk.request.websocket.CallCenterWsStatusListener
import com.wellatra.xcrm.modules.callcenter.sdk2.CallCenterSP
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import retrofit2.Call
import java.util.concurrent.TimeUnit

/**
 * 呼叫中心SDK
 *
 */
class CallCenterSDK private constructor() {
    /**
     * Both interfaces come from the Dubbo-provided proxy in the init block, so they are ready
     * before any method can run.
     */
    private lateinit var callCenterSdkNetAPI: CallCenterSDKNetAPI
    private lateinit var callCenterSDKTokenNetAPI: CallCenterSDKTokenNetAPI
    /**
     * Key under which voipInfo is kept as JSON: saveLoginInfo writes it, removeVoipIfo deletes it
     * and getVoipIfo reads it back when the field is null.
     */
    private val KEY_CALL_CENTER_LOGIN_INFO = "__CALL_CENTER_LOGIN_INFO__"

    /**
     * Filled only by a successful getSipInfo response. Until then isSipCall returns false and
     * registerCloudSip does nothing.
     */
    private var sobotAccountInfo: SobotAccountInfo? = null

    /**
     * Changed only through the internal setLogin; doLogin and logout leave it as it is.
     */
    private var isLogin: Boolean = false
    /**
     * The delegate is lazy, so CallCenterSP is first built by the first line of the init block.
     */
    private val sp: BaseSP by lazy { CallCenterSP() }

    private var voipInfo: VoipInfo? = null
    private var callOutPhoneNum: String? = null
    private lateinit var callCenterNetApi: CallCenterNetApi

    private lateinit var clientNetApi: ClientNetApi
    fun getCallOutPhoneNum(): String? {
        return callOutPhoneNum
    }

    fun setCallOutPhoneNum(phoneNum: String?) {
        callOutPhoneNum = phoneNum
    }

    fun isLogin(): Boolean = isLogin
    internal fun setLogin(isLogin: Boolean) {
        this.isLogin = isLogin
    }

    /**
     * Runs once, when the Singleton enum constant is created. A missing Dubbo client or a null
     * proxy throws RuntimeException, so the first getInstance call fails.
     */
    init {
        sp.store(this::class.simpleName + "__alias__", "呼叫中心")
        val networkClient = DubboCenter.getInstance()[ICallCenterSDKNetworkClient::class.java]
            ?: throw java
                .lang.RuntimeException("dubbo 请注册 " + INetworkClient::class.java.simpleName)
        val proxy = networkClient.get()
                ?: throw java.lang.RuntimeException("获取 ICallCenterSDKNetworkClient 失败")
        callCenterSdkNetAPI = proxy.create(CallCenterSDKNetAPI::class.java)
        callCenterSDKTokenNetAPI = proxy.create(CallCenterSDKTokenNetAPI::class.java)
        callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
        clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)
    }

    /**
     * Only starts the account fetch; login and SIP registration follow asynchronously from its
     * response.
     */
    fun init() {
        requestVoipInfo()
    }

    /**
     * The success handler stores the account, logs in with its voipInfo and schedules SIP
     * registration. onFinish is overridden empty, so the superclass onFinish is not called.
     */
    internal fun requestVoipInfo() {
        callCenterNetApi.getSipInfo()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<SobotAccountInfo>>() {
                override fun onSuccess(t: BaseResponse<SobotAccountInfo>) {
                    super.onSuccess(t)
                    // This is assigned before the null check, so a success with null data clears
                    // the earlier account and makes isSipCall false.
                    sobotAccountInfo = t.data
                    t.data?.let { sobotAccountInfo ->
                        if (sobotAccountInfo.voipInfo != null) {
                            doLogin(sobotAccountInfo.voipInfo)
                            // The 5000 ms delay is posted even when doLogin returns false because
                            // of missing fields. The registration still depends only on callMode
                            // and sipInfo.
                            UIOnMainThread.postDelayed({
                                // 登录后延迟注册云SIP
                                registerCloudSip()
                            }, 5 * 1000L)
                        } else {
                            log("没有分机信息")
                        }
                    }
                }

                override fun onFinish() {
                }
            })
    }

    /**
     * Requests storage and microphone permissions. Only the rationale case reacts, with a dialog
     * on the current top activity; granted and denied do nothing, and with no top activity no
     * dialog appears.
     */
    private fun checkPermissionAndStartService() {
        val permissionArray = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        APermission.getInstance().checkAndRequestPermissions(
            permissionArray,
            object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<String>) {}
                override fun onPermissionShouldRationale(permissions: Array<String>) {
                    val topActivity = ApplicationWrapper.getAInstance()
                        .commonActivityLifecycle.getTopActivity()
                    if (topActivity != null) {
                        val dialog = AlertDialog.Builder(topActivity)
                            .setMessage("呼叫中心需要存储和麦克风权限哦~")
                            .setNegativeButton("取消", null)
                            .setPositiveButton(
                                "去开启"
                            ) { di, _ ->
                                di.dismiss()
                                APermission.getInstance().goToAppDetail()
                            }
                            .create()
                        dialog.show()
                    }
                }

                override fun onPermissionDenied(refusedPermissions: Array<String>) {}
            }
        )
    }

    /**
     * All three checks must pass. For example, callMode 2 with sipAccount "" gives false.
     * agentOnWork sends "2" or "3" from this result, and appendParam picks voipAccount or
     * userPhoneNumber from it.
     */
    fun isSipCall(): Boolean {
        if (sobotAccountInfo?.callMode == 2 && sobotAccountInfo?.sipInfo != null && !sobotAccountInfo?.sipInfo?.sipAccount.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * Returns a Retrofit Call that has not been executed; the caller must execute or enqueue it.
     */
    internal fun getToken(): Call<CallCenterSDKTokenResponse> = callCenterSDKTokenNetAPI.getToken()

    /**
     * 注册云SIP
     */
    fun registerCloudSip(retry: Boolean = true) {
        // Unlike isSipCall, this does not check that sipAccount is non-empty, so an empty account
        // is still handed to registerSip. The !! relies on the sipInfo check just before it.
        if (sobotAccountInfo?.callMode == 2 && sobotAccountInfo?.sipInfo != null) {
            registerSip(sobotAccountInfo?.sipInfo!!, retry)
        }
    }

    /**
     * Copies account, agent, domain and password from the Sobot info; the remaining arguments are
     * fixed literals passed as they are.
     */
    internal fun registerSip(sobotSip: SobotSipInfo, retry: Boolean) {
        val accountInfo =
            SipAccountInfo(
                sobotSip.sipAccount,
                sobotSip.sipAgent,
                null,
                sobotSip.domain,
                0,
                1,
                2,
                sobotSip.sipPassword,
                true
            )
        LinPhoneSDK.instance.createAccount(accountInfo, object : IRegisterListener {
            override fun onResult(
                id: Long, state: Int, message: String, info: String
            ) {
                // When the callback reports id 0 and any state other than 2, registration starts
                // again from registerCloudSip, once: the second attempt's result is final.
                if (id == 0L && state != 2 && retry) {
                    registerCloudSip(false)
                }
            }
        })
    }

    /**
     * voipInfo is stored and persisted before it is checked. If any of the five required fields is
     * empty, logoutUser deletes it again and the method returns false. Otherwise exceptions and
     * Errors from the socket or on-work steps are logged remotely and swallowed, and it still
     * returns true.
     */
    internal fun doLogin(voipInfo: VoipInfo?): Boolean {
        this.voipInfo = voipInfo
        // When voipInfo is null, saveLoginInfo removes the stored key instead of writing it.
        saveLoginInfo()
        if (this.voipInfo?.voipAccount.isNullOrEmpty() || this.voipInfo?.voipPwd.isNullOrEmpty() || this.voipInfo?.serverIp.isNullOrEmpty() || this.voipInfo?.webSocketURL.isNullOrEmpty() || this.voipInfo?.token.isNullOrEmpty()) {
            logoutUser()
            return false
        }
        try {
            startWebSocket()
            agentOnWork()
        } catch (E: java.lang.Exception) {
            RemoteLogWrapper.logE("CallCenterSDK", "Exception:" + E.message)
            E.printStackTrace()
        } catch (e: Error) {
            RemoteLogWrapper.logE("CallCenterSDK", "Error:" + e.message)
            e.printStackTrace()
        }
        return true
    }

    internal fun startWebSocket(): Boolean {
        // With no URL, the current connection is left untouched and false is returned.
        if (voipInfo?.webSocketURL.isNullOrEmpty()) return false
        // Nulls are inserted as the text "null". For example, companyId 7, agentId null, appId 3
        // and token t give base?companyId=7&agentId=null&appId=3&token=t.
        val webSocketUrl =
            voipInfo?.webSocketURL + "?companyId=${voipInfo?.companyId}&agentId=${voipInfo?.agentId}&appId=${voipInfo?.appId}&token=${voipInfo?.token}"
        // token is the last query parameter, so cutting at "&token=" logs everything except the
        // token.
        log("webSocketURL===========>${webSocketUrl.substringBefore("&token=")}")

        // The running connection is stopped before a new client is built, so repeated calls do not
        // stack connections.
        stopWebSocket()
        // OkHttp retries failed connections itself and sends a websocket ping every 20 seconds.
        val client = OkHttpClient.Builder().retryOnConnectionFailure(true) //错误重连
            .pingInterval(20, TimeUnit.SECONDS) // ping 保持连接存活
            .build()
        SocketClient.Builder(ApplicationWrapper.getAInstance().application)
            .wsUrl(webSocketUrl)
            .client(client)
            .build()
        SocketClient.getDefault().setWsStatusListener(CallCenterWsStatusListener())
        SocketClient.getDefault().startConnect()
        return true
    }

    internal fun stopWebSocket() {
        SocketClient.getDefault().stopConnect()
    }

    fun isSocketConnected(): Boolean {
        return SocketClient.getDefault().isWsConnected()
    }

    /**
     * Reconnects only when disconnected. After logoutUser has cleared voipInfo, startWebSocket
     * returns false and nothing connects.
     */
    internal fun retryWebSocket() {
        if (!SocketClient.getDefault().isWsConnected()) {
            startWebSocket()
        }
    }

    /**
     * Unlike retryWebSocket, this rebuilds the connection even when it is live, because
     * startWebSocket stops the old one first.
     */
    fun forceConnectWebSocket(): Boolean {
        return startWebSocket()
    }

    /**
     * agentOffWork is asynchronous, so its request may still be in flight when init starts the new
     * account fetch.
     */
    fun reLogin() {
        logout()
        init()
    }

    /**
     * Failures are ignored through the empty onFailure. onFinish always follows with
     * queryAgentState, which also retries the websocket.
     */
    private fun agentOnWork() {
        callCenterSdkNetAPI.agentOnWork(voipInfo?.voipAccount,
            if (isSipCall()) "2" else "3")
            .subscribe(object :
                CallCenterSDKNetworkResponseSubscriber<CallCenterSDKBaseResponse>() {
                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: CallCenterSDKBaseResponse?,
                    throwable: Throwable?
                ) {

                }

                override fun onFinish() {
                    super.onFinish()
                    queryAgentState()
                }
            })
    }

    /**
     * callback runs from onFinish; logout passes none.
     */
    private fun agentOffWork(callback: (() -> Unit)? = null) {
        callCenterSdkNetAPI.agentOffWork()
            .subscribe(object :
                CallCenterSDKNetworkResponseSubscriber<CallCenterSDKBaseResponse>() {
                override fun onFinish() {
                    super.onFinish()
                    callback?.invoke()
                }
            })
    }

    /**
     * Makes sure the socket is up, posts the new state, and then re-queries the state in onFinish.
     */
    private fun updateAgentState(agentState: String) {
        retryWebSocket()
        callCenterSdkNetAPI.updateAgentState(agentState)
            .subscribe(object :
                CallCenterSDKNetworkResponseSubscriber<CallCenterSDKBaseResponse>() {
                override fun onFinish() {
                    super.onFinish()
                    queryAgentState()
                }
            })
    }

    /**
     * The response is handled only by the default subscriber behaviour.
     */
    private fun queryAgentState() {
        retryWebSocket()
        callCenterSdkNetAPI.queryAgentState()
            .subscribe(object :
                CallCenterSDKNetworkResponseSubscriber<CallCenterSDKBaseResponse>() {
            })
    }

    /**
     * Every run of non-digits is removed, so "12-34 56" becomes "123456" and a null phone stays
     * null. The returned Flowable is cold until subscribed.
     */
    fun callOut(phone: String?): Flowable<CallCenterMakeCallResponse> {
        var phoneTemp = phone?.replace(Regex("[^\\d]+"), "")
        return callCenterSdkNetAPI.agentMakeCall(phoneTemp)
    }

    /**
     * The map holds destinationNumber plus the account fields from appendParam. With no stored
     * voipInfo, only destinationNumber is sent.
     */
    fun callOutV2(phone: String?): Flowable<BaseResponse<VoipInfo>> {
        var phoneTemp = phone?.replace(Regex("[^\\d]+"), "")
        val dataMap = hashMapOf<Any, Any?>("destinationNumber" to phoneTemp)
        appendParam(dataMap)
        return callCenterNetApi.agentMakeCall(dataMap)
    }

    fun accept() {
        retryWebSocket()
        ApplicationWrapper.getAInstance().commonActivityLifecycle.getTopActivity()
    }

    /**
     * Any exception or Error is printed and swallowed, so a hang-up failure never reaches the
     * caller.
     */
    fun hangUp(callCenterMsgInfo: CallCenterMsgInfo? = null) {
        try {
            retryWebSocket()
            requestAgentHangUp(callCenterMsgInfo)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    /**
     * Incoming calls are reported with direction 0; outgoing reports use 1.
     */
    internal fun reportInComingCallDirectionInsert(callId: String?) {
        if (callId.isNullOrEmpty()) return
        callCenterNetApi.callDirectionInsert(callId, 0)
            .subscribe(NetworkResponseSubscriber())
    }

    /**
     * The method returns when a non-null param has needCreateCallInfoFlag false, or when callId is
     * empty. A null param still posts the base fields.
     */
    internal fun reportCallDirectionInsert(
        callId: String?,
        param: CallPhoneParam?,
        useCallDivert: Boolean,
        bCardNumber: String?,
    ) {
        if (param != null && !param.needCreateCallInfoFlag) return
        if (callId.isNullOrEmpty()) return
        // Serializing and reparsing gives a mutable WJSONObject holding the param's fields. If
        // that fails or yields null, an empty object is used instead.
        var jSONObject = try {
            WJSON.parseWJSONObject(WJSON.toJSONString(param))
        } catch (E: Throwable) {
            null
        }
        if (jSONObject == null) {
            jSONObject = WJSONObject()
        }

        jSONObject["callId"] = callId
        jSONObject["callDirection"] = 1
        // phoneNumber is copied from the param's "phone" key and is null when that key is absent.
        jSONObject["phoneNumber"] = jSONObject.get("phone")
        jSONObject["deviceType"] = 0
        // With dxCardFlag 1, a diverted call reports the B-card number and any other call reports
        // the card's iccid.
        if (param?.dxInfo?.dxCardFlag == 1) {
            jSONObject["dxCardFlag"] = 1
            if (useCallDivert) {
                jSONObject["phoneNumberB"] = bCardNumber
            } else {
                jSONObject["iccid"] = param.dxInfo?.iccid
            }
        }
        RemoteLogWrapper.logI("通话插入状态", WJSON.toJSONString(jSONObject))
        callCenterNetApi.callOutDirectionInsert(jSONObject)
            .subscribe(NetworkResponseSubscriber())
    }

    /**
     * A general form of the outgoing report for any object: direction and device type come from
     * the parameters, and ipId and ipType are added only when non-null.
     */
    internal fun reportOutCallDirectionInsert(
        callId: String?,
        obj: Any?,
        callDirection: Int = 1,
        deviceType: Int = 0,
        ipId: String? = null,
        ipType: String? = null,
    ) {
        if (callId.isNullOrEmpty()) return
        var jSONObject = try {
            WJSON.parseWJSONObject(WJSON.toJSONString(obj))
        } catch (E: Throwable) {
            null
        }
        if (jSONObject == null) {
            jSONObject = WJSONObject()
        }

        jSONObject["callId"] = callId
        jSONObject["callDirection"] = callDirection
        jSONObject["phoneNumber"] = jSONObject.get("phone")
        jSONObject["deviceType"] = deviceType
        ipId?.run { jSONObject["ipId"] = this }
        ipType?.run { jSONObject["ipType"] = this }
        callCenterNetApi.callOutDirectionInsert(jSONObject)
            .subscribe(NetworkResponseSubscriber())
    }

    /**
     * The method returns without calling callback when conversion fails, phone or stage is empty,
     * or both id and businessId are empty. Otherwise it adds phone, content and channel and
     * forwards to requestAddLog.
     */
    internal fun addCallStageLog(paramObj: CallPhoneParam?, callback: (() -> Unit)? = null) {
        val pObj = try {
            WJSON.parseWJSONObject(WJSON.toJSONString(paramObj))
        } catch (E: Throwable) {
            E.printStackTrace()
            null
        } ?: return
        val id = paramObj?.id
        val stage = paramObj?.stage
        val sourceId = paramObj?.sourceId
        val sourceStage = paramObj?.sourceStage
        val phone = paramObj?.phone
        var tag = ""
        if (phone.isNullOrEmpty()) {
            return
        } else if (stage.isNullOrEmpty()) {
            return
        } else if (id.isNullOrEmpty() && paramObj?.businessId.isNullOrEmpty()) {
            return
        }
        pObj["phoneNumber"] = paramObj?.phone
        pObj["content"] = "手动拨打电话:${paramObj?.phone}"
        pObj["channel"] = "sobot"
        tag = "o_contacts"
        // For an o_contacts stage the contact goes into contactId, and the record is retargeted
        // when both source fields exist. For example, id C1, sourceId S1 and sourceStage o_xkb
        // give contactId C1, id S1 and stage o_xkb, which requestAddLog then sends down its o_xkb
        // branch.
        if (tag == stage) {
            pObj["contactId"] = id
            if (!sourceId.isNullOrEmpty() && !sourceStage.isNullOrEmpty()) {
                pObj["id"] = sourceId
                pObj["stage"] = sourceStage
            }
        }
        requestAddLog(pObj, callback)
    }

    /**
     * Routes by stage: o_xkb goes to addStageCallLog with individual fields, and every other stage
     * posts the whole object to addCallStatgeLog. callback runs only on success.
     */
    fun requestAddLog(pObj: WJSONObject, callback: (() -> Unit)? = null) {
        if (L.isIsDebug()) {
            log("addCallStatgeLog: ${pObj.toJSONString()}")
        }
        RemoteLogWrapper.logI("CallCenterSDK.requestAddLog", "参数:" + WJSON.toJSONString(pObj))
        val stage = pObj.get("stage")
        if (stage == "o_xkb") {
            val phoneNumber = pObj.get("phoneNumber")?.toString()
            // A missing callId becomes the text "null", because toString is called on the nullable
            // value.
            val callId = pObj.get("callId").toString()
            // businessId is preferred and id is the fallback. Both null and the text "null" make
            // the method return without a request or callback.
            val businessId = pObj.get("businessId")?.toString() ?: pObj.get("id")?.toString()
            if (phoneNumber.isNullOrEmpty() || phoneNumber == "null") return
            if (businessId.isNullOrEmpty() || businessId == "null") return
            callCenterNetApi.addStageCallLog(callId, "o_xkb", businessId, phoneNumber)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onSuccess(t: BaseResponse<Any>) {
                        super.onSuccess(t)
                        callback?.invoke()
                    }
                })
            return
        }
        clientNetApi.addCallStatgeLog(pObj)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    callback?.invoke()
                }
            })
    }

    /**
     * The log line is written before the callId check, so calls with an empty id are still logged
     * but not reported.
     */
    internal fun reportSmallCallStatistics(callId: String?, minNumber: String?) {
        RemoteLogWrapper.logI("reportSmallCall", "callId:${callId}  minNumber:${minNumber}")
        if (callId.isNullOrEmpty()) return
        callCenterNetApi.hardCall(callId, minNumber, true)
            .subscribe(NetworkResponseSubscriber())
    }

    // 来电接听
    internal fun inComingCall(callId: String?, caller: String?) {
        // Opens the call window route carrying callId, the caller and the incoming-call status.
        WRouter.getInstance()
            .build(
                RoutePath.withParam("/callcenter/callphonewindow", hashMapOf(
                    "callId" to callId,
                    "phone" to caller,// 来电者账号
                    "phoneStatus" to CallPhoneInfo.PHONE_STATUS_CALL_IN
                )
                )
            )
            .navigation()
    }

    /**
     * Without a callId nothing is sent.
     */
    private fun requestAgentHangUp(callCenterMsgInfo: CallCenterMsgInfo?) {
        val callId = callCenterMsgInfo?.callId
        if (callId.isNullOrEmpty()) return
        retryWebSocket()
        callCenterSdkNetAPI.agentCallHangup(callCenterMsgInfo?.callId)
            .subscribe(object :
                CallCenterSDKNetworkResponseSubscriber<CallCenterSDKBaseResponse>() {
            })

    }

    fun toggleMicro(isMicMuted: Boolean) {
        try {
            retryWebSocket()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    fun isMicMuted(): Boolean {
        try {
            retryWebSocket()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        return false
    }

    fun toggleSpeaker(isSpeakerEnabled: Boolean) {
        try {
            retryWebSocket()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    fun isSpeakerStates(): Boolean {
        try {
            retryWebSocket()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Both the in-memory and the stored voipInfo are cleared, so a later getVoipIfo returns null.
     * sobotAccountInfo is kept, so isSipCall can still be true.
     */
    private fun logoutUser() {
        log("logoutUser======>")
        stopWebSocket()
        removeVoipIfo()
        voipInfo = null
    }

    /**
     * When isNeedOffWork is true, agentOffWork is requested before the local logout.
     */
    fun logout(isNeedOffWork: Boolean = true) {
        log("logout======>")
        try {
            // agentOffWork does not wait: logoutUser clears local state right away while the
            // off-work request is still pending.
            if (isNeedOffWork) {
                agentOffWork()
            }
            logoutUser()
        } catch (E: java.lang.Exception) {
            E.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    internal fun saveLoginInfo() {
        if (voipInfo == null) {
            removeVoipIfo()
        } else {
            sp.store(KEY_CALL_CENTER_LOGIN_INFO, WJSON.toJSONString(voipInfo))
        }
    }

    internal fun removeVoipIfo() {
        sp.remove(KEY_CALL_CENTER_LOGIN_INFO)
    }

    /**
     * Memory is checked first, then sp. A parsed value is cached in voipInfo. If parsing fails,
     * the stored string is kept, so every later call parses it again.
     */
    internal fun getVoipIfo(): VoipInfo? {
        voipInfo?.run { return this }
        val userInfoJsonStr = sp.getString(KEY_CALL_CENTER_LOGIN_INFO)
        if (!userInfoJsonStr.isNullOrEmpty()) {
            try {
                voipInfo = WJSON.parseObject(userInfoJsonStr, VoipInfo::class.java)
                return voipInfo
            } catch (E: Exception) {
                E.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }
        log("getVoipIfo=======> null")
        return null
    }

    internal fun appendParam(dataMap: HashMap<Any, Any?>) {
        // This goes through getInstance, which is this same singleton. With no voip info the map
        // is left unchanged.
        getInstance().getVoipIfo()?.run {
            dataMap["companyId"] = this.companyId
            dataMap["appId"] = this.appId
            dataMap["groupId"] = this.groupId
            dataMap["agentId"] = this.agentId
            if (isSipCall()) {
                dataMap["number"] = this.voipAccount
            } else {
                dataMap["number"] = this.userPhoneNumber
            }
            dataMap["displayNumber"] = this.callNumber
        }
    }

    fun registerSocketMsgEvent(
        lifecycleOwner: LifecycleOwner?, rxCallback: IRxBusCallback<CallCenterSocketMsgEvent>
    ): Disposable {
        // The subscription is tied to lifecycleOwner through RxBus, and the returned Disposable
        // lets callers end it earlier.
        return RxBus.registerCommonBindLifecycle(
            CallCenterSocketMsgEvent::class.java, lifecycleOwner, rxCallback
        )
    }

    fun registerSocketStatusEvent(
        lifecycleOwner: LifecycleOwner?,
        rxCallback: IRxBusCallback<CallCenterSocketStatusEvent>
    ): Disposable {
        return RxBus.registerCommonBindLifecycle(
            CallCenterSocketStatusEvent::class.java, lifecycleOwner, rxCallback
        )
    }

    internal fun log(msg: String) {
        L.vEvent(this::class.simpleName, ">>>>$msg")
    }

    /**
     * callTool, matchBusiness and upDetail only pass the caller's subscriber on to the request.
     * Result handling stays with the caller.
     */
    fun callTool(s: NetworkResponseSubscriber<BaseResponse<List<ClientTopOpItemInfo>>>) {
        callCenterNetApi.callTool().subscribe(s)
    }

    fun matchBusiness(
        id: String?,
        stage: String?,
        callId: String?,
        phoneNumber: String?,
        s: NetworkResponseSubscriber<BaseResponse<MatchBusinessInfo>>
    ) {
        callCenterNetApi.matchBusiness(id, stage, callId, phoneNumber)
            .subscribe(s)
    }

    fun upDetail(
        id: String?,
        stage: String?,
        s: NetworkResponseSubscriber<BaseResponse<PageDetailInfo?>>
    ) {
        callCenterNetApi.upperdetails(id, stage)
            .subscribe(s)
    }

    /**
     * The JVM creates an enum constant once, on first access and under class-initialization
     * locking, so one CallCenterSDK exists and an exception from its init block surfaces there.
     */
    private enum class Singleton {
        INSTANCE;

        val callCenterSDK = CallCenterSDK()
    }

    companion object {
        /**
         * getInstance and instance return the same object; getInstance serves Java callers as a
         * static method.
         */
        @JvmStatic
        fun getInstance(): CallCenterSDK = Singleton.INSTANCE.callCenterSDK

        /** Kotlin callers also write CallCenterSDK.instance */
        val instance: CallCenterSDK
            @JvmName("instance") get() = Singleton.INSTANCE.callCenterSDK
    }
}
