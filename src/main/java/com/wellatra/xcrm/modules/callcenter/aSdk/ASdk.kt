/*
 * Wraps an external calling SDK (ApiUtil and YHApiUtil) as one process-wide object and builds the
 * numbers it dials from per-user settings. The constructor sets up both SDK utilities, the server
 * domain point, the network API and login info. start() migrates old prefix settings, syncs the
 * company, then asks the server whether the user has calling permission, and logs into the SDK if
 * so. The shared withAon flag records that answer: it gates the area-code step in checkNum() and
 * is reset by stop(). Every setting is a preference whose key is a fixed prefix plus the user's
 * userWid, usually holding a small JSON object.
 */
package com.wellatra.xcrm.modules.callcenter.aSdk

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.AuthWithAonInfo
import com.wellatra.xcrm.model.call.CallNumberInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallMode
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallModeConfig
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.CallSipAccountOption
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.api.ApiUtil
import com.belvavio.apps.data.http.response.BaseEntity
import com.belvavio.apps.data.http.response.BaseObserver
import com.belvavio.apps.entity.analysis.DialLimitConfig
import com.belvavio.apps.manager.YHApiUtil
import com.belvavio.apps.manager.YHSPUtils
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class ASdk private constructor() {

    /**
     * False until a server permission check returns comHelperPermission == true;
     * checkUserAuthWithAon() and checkUserAndDoCall() both overwrite it, and stop() clears it.
     */
    var withAon = false

    private val sp: BaseSP by lazy { BaseSP() }

    /**
     * Enum-based singleton: the JVM initializes INSTANCE once, so the constructor and its init
     * side effects run once, on first access.
     */
    private enum class Singleton {
        INSTANCE;

        val sdk = ASdk()
    }

    companion object {
        @JvmStatic
        fun getInstance() = Singleton.INSTANCE.sdk

        /** Kotlin callers also write ASdk.instance */
        val instance: ASdk
            @JvmName("instance") get() = Singleton.INSTANCE.sdk
    }

    /**
     * Assigned in init, which runs inside the constructor, so it is set before any member can be
     * called.
     */
    private lateinit var iLoginInfo: ILoginInfo

    private lateinit var callCenterNetApi: CallCenterNetApi

    init {
        // Both SDK utilities get the application, the debug flag and a listener that forwards
        // their output to log().
        ApiUtil.init(ApplicationWrapper.getAInstance().application, L.isIsDebug(),
            object : ApiInterface.OnLogListener {
                override fun onPrint(s: String) {
                    log("print*** $s")
                }
            })

        YHApiUtil.init(ApplicationWrapper.getAInstance().application, L.isIsDebug(),
            object : ApiInterface.OnLogListener {
                override fun onPrint(s: String) {
                    log("print*** $s")
                }
            })

        // The domain point is the env name in upper case, so an env of "test" is passed as "TEST".
        val domainPoint = EnvConfig.get().env.uppercase(Locale.getDefault())
        log("setDomainPoint $domainPoint")
        ApiUtil.getInstance().setDomainPoint(domainPoint)
        // Reads the value back from YHSPUtils so the log shows what the SDK actually stored.
        log("getDomainPoint  ${YHSPUtils.getDomainPoint()}")

        callCenterNetApi =
            NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Order matters: syncPrefix() moves old settings to the v2 keys before anything reads them,
     * and the permission check runs only inside syncCompany's callback.
     */
    fun start() {
        syncPrefix()
        SyncUtil().syncCompany(true) {
            checkUserAuthWithAon()
        }
    }

    /**
     * Only clears the flag; the SDK session from loginSdk() is left as it is.
     */
    fun stop() {
        withAon = false
    }

    fun checkUserAuthWithAon() {
        callCenterNetApi.checkUserAuthWithAon().subscribe(object :
            NetworkResponseSubscriber<BaseResponse<AuthWithAonInfo>>() {
            override fun onSuccess(t: BaseResponse<AuthWithAonInfo>) {
                super.onSuccess(t)
                // "== true" makes a null permission count as no permission.
                withAon = t.data.comHelperPermission == true
                RemoteLogWrapper.logI("ASDK", WJSON.toJSONString(t))
                // The SDK login and configuration sync happen only for permitted users, with the
                // account id and token the server returned.
                if (withAon) {
                    loginSdk(t.data.comHelperAccountId, t.data.comHelperAccountToken)
                    YHApiUtil.getInstance().configurationSynchronization()
                }
            }
        })
    }

    /**
     * Asks the server again instead of trusting withAon, and refreshes withAon with the answer.
     * The login check has to pass first, or a centered toast is shown and no request is sent.
     */
    fun checkUserAndDoCall(phoneNumber: String) {
        if (iLoginInfo.hasSignIn() && iLoginInfo.loginInfo?.pid != null) {
            callCenterNetApi.checkUserAuthWithAon().subscribe(object :
                NetworkResponseSubscriber<BaseResponse<AuthWithAonInfo>>() {
                override fun onSuccess(t: BaseResponse<AuthWithAonInfo>) {
                    super.onSuccess(t)
                    withAon = t.data.comHelperPermission == true
                    if (withAon) {
                        val callParam = CallPhoneParam().apply {
                            deviceType = 98
                            aDialMode = "9"
                            phone = phoneNumber
                        }
                        // Navigates to the callout route, with the call parameters attached
                        // through RoutePath.withParam.
                        WRouter.getInstance().build(
                            RoutePath.withParam(
                                "/action/callcenter/callout",
                                callParam
                            )
                        ).navigation()
                    } else {
                        ToastUtil.showCenter("未绑定小A坐席")
                    }
                }
            })
        } else {
            ToastUtil.showCenter("请先登陆")
        }
    }

    /**
     * If either value is null or empty, the SDK is never called and only a log line is written;
     * success and error are likewise only logged.
     */
    fun loginSdk(accountId: String?, token: String?) {
        if (accountId.isNullOrEmpty() || token.isNullOrEmpty()) {
            log("aSdk登陆失败 account | token null  version:${YHApiUtil.getInstance().version}")
        } else {
            ApiUtil.getInstance().login(accountId, token, 0,
                object : BaseObserver<DialLimitConfig?>() {
                    override fun onHandleSuccess(dialLimitConfigBaseEntity: BaseEntity<DialLimitConfig?>) {
                        log("aSdk登陆成功  version:${YHApiUtil.getInstance().version} ")
                    }

                    override fun onHandleError(code: Int, msg: String) {
                        log("aSdk登陆失败 code:${code}, message:${msg}  version:${YHApiUtil.getInstance().version}")
                    }
                })

        }
    }

    val sipPath: String
        get() = "/h5/call/call-ip-account-setting"

    /**
     * The result arrives through numCallBack, either at once or after a network reply. The
     * area-code lookup runs only when withAon is true and an area code is configured. Example:
     * prefix "17951" enabled, a non-local number "12345678" and no suffix give "17951012345678".
     */
    fun checkNum(phoneNumber: String, numCallBack: (String) -> Unit) {
        if (withAon) {
            //检查是否需要补0
            val areaCode = getAreaCode()
            if (!areaCode.isNullOrEmpty()) {
                checkLocalNumByServer(phoneNumber, areaCode) {
                    numCallBack(getCallPackageNum(phoneNumber, it))
                }
            } else {
                // With no area code configured the number is treated as local, so no "0" is added.
                numCallBack(getCallPackageNum(phoneNumber, true))
            }
        } else {
            numCallBack(getCallPackageNum(phoneNumber, true))
        }
    }

    /**
     * Asks the server whether phoneNumber is local to areaCode. On failure the callback gets
     * false, so the caller adds the "0".
     */
    private fun checkLocalNumByServer(
        phoneNumber: String,
        areaCode: String,
        callback: (localNum: Boolean) -> Unit
    ) {
        callCenterNetApi.checkLocalNumber(phoneNumber, areaCode).subscribe(
            object : NetworkResponseSubscriber<BaseResponse<CallNumberInfo>>() {
                override fun onSuccess(t: BaseResponse<CallNumberInfo>) {
                    super.onSuccess(t)
                    // A null localNumber is passed on as false.
                    callback(t.data.localNumber == true)
                }

                override fun onFailure(
                    errCode: String?,
                    errMsg: String?,
                    t: BaseResponse<CallNumberInfo>?
                ) {
                    super.onFailure(errCode, errMsg, t)
                    callback(false)
                }
            })
    }


    /**
     * Each message goes to the remote log under the tag "ASdk".
     */
    internal fun log(msg: String, needUpload: Boolean = false) {
        RemoteLogWrapper.logI("ASdk", msg)
    }

    /**
     * True if at least one of the eight deputy number fields in the SDK's multi-number config is
     * non-empty.
     */
    fun hasConfigWorkCard(): Boolean {
        val multiNumberConfig = YHApiUtil.getInstance().multiNumberConfig
        return !(multiNumberConfig.deputy1_1.isNullOrEmpty()
                && multiNumberConfig.deputy1_2.isNullOrEmpty()
                && multiNumberConfig.deputy1_3.isNullOrEmpty()
                && multiNumberConfig.deputy1_4.isNullOrEmpty()
                && multiNumberConfig.deputy2_1.isNullOrEmpty()
                && multiNumberConfig.deputy2_2.isNullOrEmpty()
                && multiNumberConfig.deputy2_3.isNullOrEmpty()
                && multiNumberConfig.deputy2_4.isNullOrEmpty())

    }

    /**
     * Differs from getCloudLocalConfig() only in the key prefix it reads.
     */
    fun getSmallLocalConfig(aDeviceModel: String?): CallMode? {
        return getLocalConfigByDeviceModel(aDeviceModel, "key_local_smart_trumpet_")
    }

    /**
     * If loginInfo is null, Kotlin string concatenation appends "null", so the value is stored
     * under a key ending in "null".
     */
    fun saveLocalConfig(key: String, config: String?) {
        sp.store(key + iLoginInfo.loginInfo?.userWid, config)
    }

    fun getCloudLocalConfig(aDeviceModel: String?): CallMode? {
        return getLocalConfigByDeviceModel(aDeviceModel, "key_local_cloud_")
    }

    /**
     * Parses the JSON stored under the SIP key into a CallSipAccountOption.
     */
    fun getSipLocalConfig(aDeviceModel: String?): CallSipAccountOption? {
        return WJSON.parseObject(
            getInstance().getLocalConfigValue("key_local_sip_"),
            CallSipAccountOption::class.java
        )
    }

    /**
     * Returns null when no config is stored. If several entries share the device model, lastOrNull
     * means the last one wins.
     */
    private fun getLocalConfigByDeviceModel(aDeviceModel: String?, key: String): CallMode? {
        var anoConfig = getLocalConfigByType(key)?.anoConfig ?: return null
        return anoConfig.lastOrNull { it.deviceModel.equals(aDeviceModel) }
    }

    /**
     * An empty stored value yields null without calling the parser.
     */
    fun getLocalConfigByType(key: String): CallModeConfig? {
        return getInstance().getLocalConfigValue(key).let {
            if (it.isEmpty()) null else WJSON.parseObject(it, CallModeConfig::class.java)
        }
    }

    /**
     * Returns "" when nothing is stored for this user.
     */
    fun getLocalConfigValue(key: String): String {
        return sp.getString(key + iLoginInfo.loginInfo?.userWid, "")
    }

    fun setLocalConfigValue(key: String, value: String) {
        sp.store(key + iLoginInfo.loginInfo?.userWid, value)
    }

    /**
     * Builds prefix, then the "0", then the number, then the suffix. Only an explicit false adds
     * the "0"; true or null leaves it out.
     */
    private fun getCallPackageNum(phoneNum: String, localNumber: Boolean?): String {
        return StringBuilder().run {
            val prefixNum = getPrefixNum()
            prefixNum?.let { append(it) }
            if (localNumber == false) {
                append("0")
            }
            append(phoneNum)
            val suffixNum = getSuffixNum()
            suffixNum?.let { append(it) }
            this
        }.toString()
    }

    /**
     * Returns the stored area code only when the auto area-code switch's "checked" is true and the
     * code is non-empty. Any exception, such as malformed JSON, yields null.
     */
    private fun getAreaCode(): String? {
        var openAutoAreaCodeConfig: Boolean
        var localAreaCode: String?
        try {
            val fourNumberStr =
                sp.getString("open_number_plus_naught_" + iLoginInfo.loginInfo?.userWid, "")
            openAutoAreaCodeConfig =
                if (!fourNumberStr.isNullOrEmpty()) JSONObject(fourNumberStr).getBoolean("checked") else false
            val local =
                sp.getString("local_area_code_" + iLoginInfo.loginInfo?.userWid, "")
            localAreaCode =
                if (!local.isNullOrEmpty()) JSONObject(local).getString("areaCode") else null
        } catch (e: Throwable) {
            e.printStackTrace()
            localAreaCode = null
            openAutoAreaCodeConfig = false
        }
        return if (openAutoAreaCodeConfig && !localAreaCode.isNullOrEmpty()) {
            localAreaCode
        } else null
    }

    /**
     * Reads the v2 keys. If the switch parse throws, the switch stays false; if the number parse
     * throws, prefixNum stays empty. Either way any failure yields null.
     */
    private fun getPrefixNum(): String? {
        var prefixNum = ""
        var isOpenDialPrefixConfig = false
        try {
            val prefixStr =
                sp.getString(
                    "open_dialing_prefix_v2_" + iLoginInfo.loginInfo?.userWid,
                    ""
                )
            isOpenDialPrefixConfig =
                if (!prefixStr.isNullOrEmpty()) JSONObject(prefixStr)
                    .getBoolean("checked") else false
            val prefixNumberStr =
                sp.getString(
                    "dialing_prefix_number_v2_" + iLoginInfo.loginInfo?.userWid,
                    ""
                )
            if (!prefixNumberStr.isNullOrEmpty()) {
                prefixNum = JSONObject(prefixNumberStr).getString("dialingPrefixNumber")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return if (isOpenDialPrefixConfig && prefixNum.isNotEmpty())
            prefixNum
        else null
    }

    /**
     * Migrates the old prefix keys to v2. Values are copied only when the old switch is checked
     * and its number is non-empty. Both old keys are removed whenever the old switch value exists,
     * so unchecked settings are dropped. A parse exception leaves the old keys in place.
     */
    private fun syncPrefix() {
        try {
            val oldOnKey = "open_dialing_prefix_" + iLoginInfo.loginInfo?.userWid
            val oldNumKey = "dialing_prefix_number_" + iLoginInfo.loginInfo?.userWid
            val oldOnKeyV2 = "open_dialing_prefix_v2_" + iLoginInfo.loginInfo?.userWid
            val oldNumKeyV2 = "dialing_prefix_number_v2_" + iLoginInfo.loginInfo?.userWid
            sp.getString(
                oldOnKey,
                ""
            ).takeIf { it.isNotEmpty() }
                ?.let { onStr ->
                    var prefixNum = ""
                    if (JSONObject(onStr).getBoolean("checked")) {
                        val numStr = sp.getString(
                            oldNumKey,
                            ""
                        )
                        numStr.takeIf { it.isNotEmpty() }?.let {
                            prefixNum = JSONObject(it).getString("dialingPrefixNumber")
                        }
                        if (prefixNum.isNotEmpty()) {
                            sp.store(oldOnKeyV2, onStr)
                            sp.store(oldNumKeyV2, numStr)
                        }
                    }
                    sp.remove(oldNumKey)
                    sp.remove(oldOnKey)
                }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same pattern as getPrefixNum(), using the suffix keys, which have no v2 form. Any failure or
     * a disabled switch yields null.
     */
    private fun getSuffixNum(): String? {
        var isOpenDialingSuffixConfig = false
        var suffixNum: String? = ""
        try {
            val str =
                sp.getString("open_dialing_suffix_" + iLoginInfo.loginInfo?.userWid, "")
            isOpenDialingSuffixConfig =
                if (!str.isNullOrEmpty()) JSONObject(str).getBoolean("checked") else false
            val numberStr =
                sp.getString("dialing_suffix_number_" + iLoginInfo.loginInfo?.userWid, "")
            if (!numberStr.isNullOrEmpty()) {
                suffixNum = JSONObject(numberStr).getString("dialingSuffixNumber")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return if (isOpenDialingSuffixConfig && !suffixNum.isNullOrEmpty()) suffixNum else null
    }

}
