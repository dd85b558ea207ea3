/*
 * Builds the app's phone-call layer as one shared instance: it masks phone numbers for display,
 * reads the device's SIM cards and places calls through PhoneSDK. The callPhone overloads decide
 * which SIM slot to use, either from a stored default, from a SimCardDialog shown over the top
 * activity, or by falling back to slot 0, and then all end in callPhoneActual. getSimCardInfo
 * feeds both dialogs by combining active subscriptions with call-capable phone accounts. Number
 * masking asks IMainApi whether numbers may be shown, globally or for one public sea.
 * checkOpenRecord separately reads a brand-specific system setting.
 */
package com.wellatra.xcrm.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.phonesdk.IPhoneListener
import com.wellatra.library.groups.phonesdk.PhoneSDK
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.event.CallSuccessEvent
import com.wellatra.xcrm.common.view.dialog.SimCardDialog
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.model.call.SimCardInfo

import io.reactivex.disposables.Disposable

import org.json.JSONObject

import java.util.Locale

/**
 * The constructor is private, so the only instance is the one held by Singleton and returned by
 * getInstance or instance.
 */
class CRMPhone private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): CRMPhone {
            // Java callers use this static accessor; it returns the same object every time.
            return Singleton.instance
        }

        /** Kotlin callers also write CRMPhone.instance */
        val instance: CRMPhone
            /**
             * The JvmName gives Java a distinct method name for this getter, so it does not clash
             * with getInstance().
             */
            @JvmName("instance") get() = getInstance()


        //    取出默认使用的sim卡
        const val DEFAULT_SIM_CARD_INDEX = "default_sim_card_index"
        const val KEY_DIALING_PREFIX_NUMBER = "dialing_prefix_number_v2_"
        const val KEY_OPEN_DIALING_PREFIX = "open_dialing_prefix_v2_"
        const val KEY_DIALING_SUFFIX_NUMBER = "dialing_suffix_number_"
        const val KEY_OPEN_DIALING_SUFFIX = "open_dialing_suffix_"

        // 呼叫转移
        const val KEY_LOCAL_CALL_DIVERT = "key_local_call_divert_"

        // 智能小号直拨
        const val KEY_LOCAL_SIP = "key_local_sip_"

        // 智能小喇叭
        const val KEY_LOCAL_SMART_TRUMPET = "key_local_smart_trumpet_"

        // 呼叫云
        const val KEY_LOCAL_CLOUD = "key_local_cloud_"
        const val KEY_OPEN_NUMBER_PLUS_NAUGHT = "open_number_plus_naught_"
        const val KEY_LOCAL_AREA_CODE = "local_area_code_"

        private var phoneStageDispose: Disposable? = null

        /**
         * 自动上传录音类型key
         */
        const val KEY_AUTO_UPLOAD_INCOMING_CARD_TYPE = "auto_upload_incoming_card_type'"

        const val KEY_AUTO_UPLOAD_INCOMING_RECORD_ENABLE = "auto_upload_incoming_record_enable_'"

    }


    /**
     * A Kotlin object is initialised on first access, so the CRMPhone instance is created when
     * getInstance is first called.
     */
    private object Singleton {
        val instance = CRMPhone()
    }

    /**
     * Created on first use and then reused for every preference read in this class.
     */
    private val sp: BaseSP by lazy {
        CRMPhoneSp2()
    }


    /**
     * Both service proxies are fetched once, when the singleton is constructed.
     */
    private val iMainApi = DubboAdapter.get(IMainApi::class.java)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    fun phoneDesen(
        phone: String?,
        publicSeaId: String?
    ): String? {
        // A null or empty publicSeaId falls back to the global visibility flag; otherwise the
        // visibility flag for that public sea decides the masking.
        return if (publicSeaId.isNullOrEmpty()) {
            phoneDesen(phone)
        } else {
            val isSeaResumePhoneEyeOpen = iMainApi.isShowPhone(publicSeaId)
            doPhoneDesen(phone, isSeaResumePhoneEyeOpen)
        }
    }

    fun phoneDesenBySource(
        phone: String?,
        callSource: String?
    ): String? {
        // Numbers from the three listed sources are returned unmasked; every other source,
        // including null, goes through the global visibility check.
        return if (
            !(callSource == "xkb"
                    || callSource == "dialPanel"
                    || callSource == "pcDialPanel")
        ) {
            val isPhoneEyeOpen = iMainApi.isShowPhone()
            doPhoneDesen(phone, isPhoneEyeOpen)
        } else {
            phone
        }
    }

    fun phoneDesen(phone: String?): String? {
        val isPhoneEyeOpen = iMainApi.isShowPhone()
        return doPhoneDesen(phone, isPhoneEyeOpen)
    }

    /** Kotlin callers also write isShowPhone and simCardInfo as properties */
    val isShowPhone: Boolean
        /**
         * The JvmName keeps this getter from clashing on the JVM with the isShowPhone() function
         * below.
         */
        @JvmName("isShowPhoneValue") get() = isShowPhone()

    val simCardInfo: MutableList<SimCardInfo>
        @JvmName("simCardInfo") get() = getSimCardInfo()

    fun isShowPhone(): Boolean {
        return iMainApi.isShowPhone()
    }

    /**
     * The first three characters are kept and every later character becomes '*'; for example
     * "12345678" (length 8) hides 5 characters and gives "123*****". Null, empty, or strings of
     * three characters or fewer come back unchanged, as does any number when isPhoneEyeOpen is
     * true.
     */
    private fun doPhoneDesen(phone: String?, isPhoneEyeOpen: Boolean): String? {
        if (phone.isNullOrEmpty()) {
            return phone
        }
        if (!isPhoneEyeOpen) {
            val mLen = phone.length
            if (mLen > 3) {
                val needHideLen = phone.length - 3
                val stringBuilder = StringBuffer()
                for (i in 1..needHideLen) {
                    stringBuilder.append("*")
                }
                return phone.replaceRange(3, mLen, stringBuilder.toString())
            }
        }
        return phone
    }


    private fun disposePhoneStage() {
        phoneStageDispose?.dispose()
        phoneStageDispose = null
    }


    fun hasSimCard(): Boolean {
        val telephonyManager =
            ApplicationWrapper.aInstance.application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return false
        val state = telephonyManager.simState
        // Only the absent and unknown SIM states count as having no card, so any other state, such
        // as a locked card, returns true.
        return !(state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN)
    }

    private fun goSystemCallPhone(phoneNum: String): Boolean {
        return try {
            val topActivity =
                ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity ?: return false
            val intent =
                Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            topActivity.startActivityForResult(intent, 1000)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Without API 22 or the READ_PHONE_STATE permission, the SIM cards cannot be read, so the call
     * goes out on the default slot 0.
     */
    fun callPhone(phoneNum: String?, resultCallback: ((Boolean) -> Unit)? = null) {
        disposePhoneStage()
        if (Build.VERSION.SDK_INT < 22) {
            callPhoneActual(phoneNum, resultCallback)
            return
        }
        if (!APermission.instance.hasSelfPermissions("android.permission.READ_PHONE_STATE")) {
            callPhoneActual(phoneNum, resultCallback)
            return
        }
        val simCardIndex = getDefaultSimCardIndex()
        RemoteLogWrapper.logE("CrmPhone", "simCardIndex:$simCardIndex")
        // getDefaultSimCardIndex returns -1 only when -1 was stored, and only that case shows the
        // picker dialog.
        if (simCardIndex != -1) {
            callPhoneActual(phoneNum, resultCallback, simCardIndex)
        } else {
            showSimCardDialog(phoneNum, resultCallback)
        }
    }

    private fun getDefaultSimCardIndex(): Int {
        // Starts at 0, so a missing preference or malformed JSON (whose exception is caught) still
        // yields slot 0.
        var lastSelectSimCardIndex = 0
        try {
            val simCardInfoStr = sp.getString(DEFAULT_SIM_CARD_INDEX, "")
            if (!simCardInfoStr.isNullOrEmpty()) {
                val jsb = JSONObject(simCardInfoStr)
                lastSelectSimCardIndex = jsb.getInt("index")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        RemoteLogWrapper.logE("CrmPhone", "simCardIndex:$lastSelectSimCardIndex")
        return lastSelectSimCardIndex
    }

    /**
     * 找到需要拨号的sim卡砸的槽
     */
    fun getCallOutSimCardIndex(simCardCallback: (Int) -> Unit) {
        if (Build.VERSION.SDK_INT < 22) {
            simCardCallback(0)
            return
        }
        val simCardInfos = getSimCardInfo()
        val lastSelectSimCardIndex = getDefaultSimCardIndex()
        var isDefault = false
        // A stored index is used directly only when there are at least two cards; with zero or one
        // card the flow reaches the else branch and reports 0.
        if (lastSelectSimCardIndex != -1) {
            if (simCardInfos.isNotEmpty() && simCardInfos.size != 1) {
                isDefault = true
                simCardCallback(lastSelectSimCardIndex)
            }
        }
        if (!isDefault) {
            // With two or more cards, the user picks from the first two in the dialog. If no
            // activity is on top, simCardCallback is never called.
            if (simCardInfos.isNotEmpty() && simCardInfos.size != 1) {
                val topActivity =
                    ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                topActivity?.let {
                    val cardSimDialog = SimCardDialog(
                        it,
                        simCardInfos.subList(0, 2)
                    ) { selectIndex -> simCardCallback(selectIndex) }
                    cardSimDialog.setOnDismissListener {
                        ForwardDialogSupport.dismissDialogContext(cardSimDialog)
                    }
                    cardSimDialog.show()
                }
            } else {
                simCardCallback(0)
            }
        }
    }

    /**
     * Like the other overload, but the caller chooses simIndex; the same API and permission checks
     * still force slot 0.
     */
    fun callPhone(phoneNum: String?, simIndex: Int, resultCallback: ((Boolean) -> Unit)? = null) {
        disposePhoneStage()
        if (Build.VERSION.SDK_INT < 22) {
            callPhoneActual(phoneNum, resultCallback)
            return
        }
        if (!APermission.instance.hasSelfPermissions("android.permission.READ_PHONE_STATE")) {
            callPhoneActual(phoneNum, resultCallback)
            return
        }

        callPhoneActual(phoneNum, resultCallback, simIndex)
    }

    private fun callPhoneActual(
        phoneNum: String?,
        listener: ((Boolean) -> Unit)? = null,
        simIndex: Int = 0
    ) {
        RemoteLogWrapper.logE("CRMPhone_$phoneNum", "CrmPhone_callPhoneActual simIndex:$simIndex")
        // CallSuccessEvent is posted before the SDK call is made, so subscribers hear of it
        // whatever the call's outcome.
        RxBus.getInstance().post(CallSuccessEvent())

        // hasInvoke is shared by the SDK callback and the delayed task below, so the listener
        // fires at most once, from whichever runs first.
        var hasInvoke = false
        val needJumpToDial = PhoneSDK.instance.needJumpToDial(phoneNum)
        PhoneSDK.instance.callPhone(phoneNum, simIndex, object : IPhoneListener {
            override fun onCallPhoneResult(status: Boolean, statusCode: Int) {
                RemoteLogWrapper.logE(
                    "CRMPhone_$phoneNum",
                    "callPhoneActual hasInvoke:$hasInvoke result:$status  code:$statusCode  simIndex:$simIndex"
                )
                if (!hasInvoke) {
                    hasInvoke = true
                    // The listener receives true whatever status and statusCode the SDK reports.
                    listener?.invoke(true)
                }
            }

            override fun onLog(msg: String) {
                RemoteLogWrapper.logI("CRMPhone_${phoneNum}_log", msg)

            }

        })
        // When the SDK does not need to jump to the dialer, a timeout of retryCountPhoneState
        // seconds plus 300 ms reports completion; for example, 3 retries give 3300 ms.
        if (!needJumpToDial) {
            // Report completion anyway if the SDK has not called back within the retry window
            UIOnMainThread.postDelayed({
                if (!hasInvoke) {
                    RemoteLogWrapper.logE("CRMPhone_$phoneNum", "after max time hasInvoke:$hasInvoke")
                    hasInvoke = true
                    listener?.invoke(true)
                }
            }, (PhoneSDK.retryCountPhoneState * 1000L) + 300)
        }
    }

    fun showSimCardDialog(phoneNum: String?, resultCallback: ((Boolean) -> Unit)? = null) {
        val simCardInfos = getSimCardInfo()
        // The picker appears only for two or more cards; with none or one, the call goes straight
        // to slot 0.
        if (simCardInfos.isNotEmpty() && simCardInfos.size != 1) {
            val topActivity =
                ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity

            topActivity?.let {
                RemoteLogWrapper.logE("CrmPhone", "showSimCardDialog")
                val simCardDialog = SimCardDialog(
                    it,
                    simCardInfos.subList(0, 2)
                ) { selectIndex -> callPhoneActual(phoneNum, resultCallback, selectIndex) }
                // Dismissing the dialog hands it to ForwardDialogSupport to release its context.
                simCardDialog.setOnDismissListener {
                    ForwardDialogSupport.dismissDialogContext(simCardDialog)
                }
                simCardDialog.show()

            }
        } else {
            callPhoneActual(phoneNum, resultCallback, 0)
        }
    }

    private fun getAndCheckIccId(iccId: String?): String? {
        // Returns null for a null or empty ICCID, or for one shorter than 18 characters, so that
        // callers can try another source.
        if (iccId.isNullOrEmpty() || iccId.length < 18) {
            return null
        }
        return iccId
    }


    fun getSimCardInfo(): MutableList<SimCardInfo> {
        val simCardInfos = mutableListOf<SimCardInfo>()
        // Below API 23, an empty list is returned, and callers then treat the device as having at
        // most one card.
        if (Build.VERSION.SDK_INT < 23) {
            return simCardInfos
        }
        val telecomManager =
            ApplicationWrapper.aInstance.application.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val subscriptionManager =
            ApplicationWrapper.aInstance.application.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val defaultPhoneAccountHandleList =
            telecomManager.callCapablePhoneAccounts
        var callCapableSimCardList: List<SubscriptionInfo>? = null
        try {
            // Reading active subscriptions can throw, for example without permission; the failure
            // is logged and an empty list is returned.
            callCapableSimCardList =
                subscriptionManager.activeSubscriptionInfoList
        } catch (t: Throwable) {
            RemoteLogWrapper.logI("获取卡信息", "失败：${t.stackTraceToString()}")
        }

        if (callCapableSimCardList.isNullOrEmpty()) {
            return simCardInfos
        }
        var index = 0
        callCapableSimCardList.forEach {
            val simCardInfo = SimCardInfo()
            simCardInfo.simSlotIndex = it.simSlotIndex
            simCardInfo.iccid = getAndCheckIccId(it.iccId)
            simCardInfo.carrierName = it.carrierName?.toString()
            val phone = it.number
            if (!phone.isNullOrEmpty()) {
                // The first "+86" in the number is removed, for example "+8612345" becomes
                // "12345".
                simCardInfo.mNumber = phone.replaceFirst("+86", "")
            }

            // Subscriptions and phone accounts are paired by position only when both lists are the
            // same size; otherwise, the gaps in ICCID and number are left empty.
            if (!defaultPhoneAccountHandleList.isNullOrEmpty()
                && defaultPhoneAccountHandleList.size == callCapableSimCardList.size
            ) {
                if (simCardInfo.iccid.isNullOrEmpty()) {
                    // If the subscription's ICCID is missing or too short, the phone account
                    // handle's id is tried, under the same 18-character rule.
                    simCardInfo.iccid = getAndCheckIccId(defaultPhoneAccountHandleList[index].id)
                }
                if (simCardInfo.mNumber.isNullOrEmpty()) {
                    try {
                        // getLine1Number can throw without the right permission; the catch logs
                        // the error and leaves mNumber empty. The number is stored only if it
                        // contains "+86".
                        val number = telecomManager.getLine1Number(defaultPhoneAccountHandleList[index])
                        if (!number.isNullOrEmpty()) {
                            val phone = number.indexOf("+86")
                            if (phone != -1) {
                                simCardInfo.mNumber = number.substring("+86".length)
                            }
                        }
                    } catch (t:Throwable) {
                        RemoteLogWrapper.logE("CrmPhone", "获取line1Number失败:${t.stackTraceToString()}")
                    }
                }
            } else {
                RemoteLogWrapper.logE("CrmPhone", "获取不到iccid size ${defaultPhoneAccountHandleList.size}")
            }

            simCardInfos.add(simCardInfo)
            index++
        }
        // The full result is logged as JSON before returning.
        RemoteLogWrapper.logI("CrmPhone.getSimCardInfo", " result: ${WJSON.toJSONString(simCardInfos)}")
        return simCardInfos
    }

    /**
     * Reads the auto-record setting for three device brands, each from its own settings table and
     * key. Any other brand, or a missing key (whose exception is caught), gives null.
     */
    fun checkOpenRecord(): Int? {
        val context = ApplicationWrapper.aInstance.application
        var result: Int? = null
        try {
            when {
                Build.BRAND.lowercase(Locale.getDefault()).contains("xiaomi") -> {
                    result = Settings.System.getInt(
                        context.contentResolver,
                        "button_auto_record_call"
                    )
                }

                Build.BRAND.lowercase(Locale.getDefault()).contains("huawei") -> {
                    result = Settings.Secure.getInt(
                        context.contentResolver,
                        "enable_record_auto_key"
                    )
                }

                Build.BRAND.lowercase(Locale.getDefault()).contains("oppo") -> {
                    result = Settings.Global.getInt(
                        context.contentResolver,
                        "oppo_all_call_audio_record"
                    )
                }
            }
        } catch (throwable:Throwable) {
        }
        return result
    }

}
