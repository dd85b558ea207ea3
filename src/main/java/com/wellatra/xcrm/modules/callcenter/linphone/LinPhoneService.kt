/*
 * Runs a Linphone-based SIP engine inside an Android service and exposes it to bound clients
 * through an AIDL binder. Calls into the binder are passed on to the LinPhoneApp wrapper created
 * in onCreate. Core events come back through a listener and are fanned out to every registered
 * ISipListenter. For account creation, createAccount parks the parsed info in createAccountList
 * and starts registration. When the core reports a final registration state, the listener matches
 * the account to its pending entry, stamps the entry's id and server address into the account
 * parameters, and notifies the clients.
 */
package com.wellatra.xcrm.modules.callcenter.linphone

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.modules.callcenter.ISipListenter
import com.wellatra.xcrm.modules.callcenter.ISipManager
import org.linphone.core.Account
import org.linphone.core.Call
import org.linphone.core.CallStats
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Event
import org.linphone.core.Factory
import org.linphone.core.GlobalState
import org.linphone.core.RegistrationState
import org.linphone.core.SubscriptionState

class LinPhoneService : Service() {
    lateinit var mLinPhoneApp: LinPhoneApp

    /**
     * Holds registrations that have not resolved yet. An entry leaves only when the core reports
     * Ok or Failed for a matching account. The synchronous failure path in createAccount notifies
     * listeners but keeps its entry.
     */
    var createAccountList: MutableList<SipAccountInfo> = mutableListOf()


    /**
     * Lazy, so every onBind returns this one instance and the core listener reaches the same
     * callbackList.
     */
    val sipBinder: SipBinder by lazy {
        return@lazy SipBinder()
    }


    override fun onCreate() {
        super.onCreate()
        mLinPhoneApp = LinPhoneApp()

        // Falls back to the service's own context when PrepareContext yields null.
        mLinPhoneApp.init(PrepareContext.getRealApplicationContext() ?: this)



        val coreListener = object : CoreListenerStub() {
             var sipCall  = SipCall()
             var curStreamsRunningTime = 0L

            override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
                // A new SipCall is built on every event, so each delivered object is a separate
                // snapshot. Its fields are read from the call itself, not from the state argument.
                sipCall = SipCall()
                sipCall.callState = call.state.toInt()
                sipCall.dir = call.dir.toInt()
                sipCall.duration = call.duration
                sipCall.displayPhone = call.remoteAddress.username
                sipCall.errorCode = call.errorInfo.protocolCode
                sipCall.errorInfo = call.errorInfo.phrase
                // When the call has no record file, recordPath keeps its empty-string default.
                call.params.recordFile?.let {
                    sipCall.recordPath = it
                }
                if (call.state == Call.State.StreamsRunning) {
                    curStreamsRunningTime = System.currentTimeMillis()

                }
                callBack()
            }

            // Delivers the latest snapshot to each listener registered through the binder, in
            // registration order.
            fun callBack() {
                sipBinder.callbackList?.apply {
                    for (i in 0 until size)
                        this[i].onCallStateChange(sipCall)
                }
            }

            override fun onCallStatsUpdated(core: Core, call: Call, callStats: CallStats) {
                super.onCallStatsUpdated(core, call, callStats)
                callStats.upnpState
                callStats.iceState
                callStats.type
                call.sendVfuRequest()
            }

            override fun onGlobalStateChanged(core: Core, state: GlobalState?, message: String) {
                super.onGlobalStateChanged(core, state, message)
                LinPhoneApp.log("[Context] ===onGlobalStateChanged  ${state}  ${message}  ")

            }

            override fun onSubscriptionStateChanged(
                core: Core,
                linphoneEvent: Event,
                state: SubscriptionState?
            ) {
                super.onSubscriptionStateChanged(core, linphoneEvent, state)
                LinPhoneApp.log("[Context] ===onGlobalStateChanged  ${state}  "
                        + "${linphoneEvent.errorInfo.protocol}  ")

            }

            override fun onAccountRegistrationStateChanged(
                core: Core,
                account: Account,
                state: RegistrationState?,
                message: String
            ) {
                super.onAccountRegistrationStateChanged(core, account, state, message)
                LinPhoneApp.log(
                    " [注册账号] Registration state is ${state}: ${message} ${account.params.domain} "
                )

                // Only the terminal states resolve a pending entry; intermediate states such as
                // Progress are only logged.
                if (state == RegistrationState.Ok || state == RegistrationState.Failed) {
                    val sipAccountInfo = findCreateAccountByInfo(account)
                    LinPhoneApp.log(" [注册账号] 找到回调账户 ${WJSON.toJSONString(sipAccountInfo)} ")
                    sipAccountInfo?.apply {
                        // The entry is removed before listeners are notified. A later Ok for the
                        // same account, for example on a refresh, therefore finds nothing, and the
                        // callback fires once per createAccount.
                        createAccountList.remove(this)
                        // The cloned parameters are edited here and then assigned back to the
                        // account as a whole.
                        val accountCreator = account.params.clone()
                        // Stores the caller's id as a string on the account so it can be tied back
                        // to its SipAccountInfo.
                        accountCreator.idkey = sipAccountInfo.id.toString()
                        //服务器地址。
                        val params = accountCreator
                        // A non-empty agent becomes the server address, e.g. agent "proxy:5060"
                        // gives "sip:proxy:5060". Otherwise the cloned server address is kept.
                        if (!sipAccountInfo.agent.isNullOrEmpty()) {
                            params.serverAddress = Factory.instance().createAddress("sip:" + sipAccountInfo.agent)
                        }
                        account.params = params
                        sipBinder.callbackList?.apply {
                            for (i in 0 until size) {
                                val listenter = this[i]
                                // Each listener receives the caller's id, the numeric registration
                                // state, the core's message and the entry serialized back to JSON.
                                listenter?.onCreateAccountCallBack(
                                        sipAccountInfo.id, state!!.toInt(), message,
                                        WJSON.toJSONString(sipAccountInfo)
                                )
                            }
                        }
                    }
                }
            }


        }
        LinPhoneApp.coreContext.core.addListener(coreListener)

    }

    /**
     * Returns the first pending entry whose host and account both match, or null when the list is
     * empty or nothing matches.
     */
    fun findCreateAccountByInfo(account: Account): SipAccountInfo? {
        for (item in createAccountList) {
            LinPhoneApp.log("遍历查找回调账户 item:${item.domain} ${item.account}    " +
                    "account:${account.params.domain} ${account.findAuthInfo()?.username}")
            // Drops any port from the stored domain before comparing, so "host:5060" compares as
            // "host". A null domain never matches.
            if (item.domain?.split(":")?.get(0) ==
                account.params.domain
            ) {
                // The entry's account is compared with the username of the auth info the core
                // finds for this account.
                if (item.account == account.findAuthInfo()?.username) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Android calls this once all clients have unbound, so the core context is stopped when the
     * last client leaves. The default result is false, so onRebind is not requested.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        LinPhoneApp.coreContext.stop()
        return super.onUnbind(intent)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return sipBinder
    }

    override fun onDestroy() {
        super.onDestroy()
        LinPhoneApp.coreContext.core.stop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the process is killed, the system does not recreate the service for a start request.
        return START_NOT_STICKY
    }


    /**
     * Incoming calls arrive on binder threads; most of them pass straight through to mLinPhoneApp.
     */
    inner class SipBinder : ISipManager.Stub() {
        override fun startCall(phone: String) {
            mLinPhoneApp.startCall(phone)
        }

        override fun registerListener(listener: ISipListenter) {
            callbackList.add(listener)
        }

        override fun unRegisterListener(listener: ISipListenter) {
            // Compares underlying binders because the proxy for one remote listener can differ
            // between calls. This removes every registration made by that client.
            callbackList.removeAll { it.asBinder() == listener.asBinder() }
        }

        override fun createAccount(info: String) {
            val accountInfo: SipAccountInfo = WJSON.parseObject(info, SipAccountInfo::class.java)
            // The entry is added before registration starts, so a registration event raised during
            // registerAccount can already find it.
            createAccountList.add(accountInfo)
            val isSuccess: Boolean = mLinPhoneApp.registerAccount(accountInfo)
            // A synchronous failure is reported as RegistrationState.Failed with the message "io
            // error".
            if (!isSuccess) {
                sipBinder.callbackList?.apply {
                    for (i in 0 until size) {
                        try {
                            this[i].onCreateAccountCallBack(
                                    accountInfo.id,
                                    RegistrationState.Failed.toInt(),
                                    "io error", WJSON.toJSONString(accountInfo)
                            )
                        } catch (e: RemoteException) {
                            LinPhoneApp.log("onCreateAccountCallBack failed: ${e.message}")
                        }
                    }
                }
            }
        }

        /**
         * An update is a delete followed by a create with the same JSON; the value returned by
         * deleteAccount is dropped.
         */
        override fun updateAccount(info: String) {
            deleteAccount(info)
            createAccount(info)
        }


        override fun toggleSpeaker(speaker: Boolean) {
            mLinPhoneApp.toggleSpeaker(speaker)
        }

        override fun defaultAvailableAccountId(): Long {
            return mLinPhoneApp.defaultAvailableAccountId()
        }

        override fun playDtmf(keys: String) {
            mLinPhoneApp.playDtmf(keys)
        }


        override fun deleteAllAccount() {
            mLinPhoneApp.deleteAllAccount()
        }


        override fun deleteAccount(info: String): Long {
            val accountInfo: SipAccountInfo = WJSON.parseObject(info, SipAccountInfo::class.java)
            return mLinPhoneApp.deleteAccount(accountInfo)
        }

        override fun getAllAccountInfo(): String {
            return mLinPhoneApp.getAllAccount()
        }

        override fun defaultAccountAvailable(): Boolean {
            return mLinPhoneApp.defaultAccountAvailable()
        }

        override fun answerCall() {
            mLinPhoneApp.answerCall()
        }

        override fun terminateCall() {
            mLinPhoneApp.terminateCall()
        }

        /**
         * Succeeds only while this binder is reachable, so a normal return itself signals that the
         * service is running.
         */
        override fun isServiceAlive(): Boolean {
            return true
        }

        /****************************** callback list*/
        val callbackList: MutableList<ISipListenter> by lazy { mutableListOf<ISipListenter>() }


    }

    companion object {
        const val KEY_CUR_SECONDS = "key_cur_seconds"
    }
}
