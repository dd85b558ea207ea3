/*
 * Implements the login service: it stores the current LoginInfo as Base64-encoded JSON in shared
 * preferences, answers login-state questions from that record, and runs the logout, login,
 * phone-binding and visitor-login flows. Every read of loginInfo decodes the stored string again,
 * so each change method reads a fresh copy, edits it and writes it back through saveLoginInfo,
 * which also calls the crash reporter's appendLoginInfo. Login and bind prefer the one-key auth
 * page when a carrier path exists, and fall back to routed pages when it does not. A successful
 * quick login goes through requestPhoneQuickLogin into LoginUtil.doLoginSuccess. initOneLoginSDK
 * installs the progress dialog, UI config and policy-checkbox listener used by those auth pages,
 * and a companion flag lets it run at most once per process.
 */
package com.wellatra.xcrm.modules.login.dubbo

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import androidx.core.content.ContextCompat
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.NotificationUtil
import com.wellatra.library.groups.onelogin.OneLoginSDK
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.common.util.ActivityUtil
import com.wellatra.xcrm.common.util.ChannelUtil
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UISProgressDialog
import com.wellatra.xcrm.common.view.uiguide.UIGuideManager
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.main.ITabApi
import com.wellatra.xcrm.dubbo.modules.message.IMApi
import com.wellatra.xcrm.dubbo.modules.message.IMessageApi
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.modules.login.R
import com.wellatra.xcrm.modules.login.action.PrivacyPolicyAciton
import com.wellatra.xcrm.modules.login.util.LoginUtil
import com.wellatra.xcrm.modules.login.util.OneLoginUIConfig
import com.wellatra.xcrm.modules.login.view.PolicyCheckDialog
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import java.io.Serializable

class LoginInfoImpl : ILoginInfo {
    /**
     * Phone numbers that isAccountAudits treats as review accounts. A stored phone that matches
     * exactly makes canUseThirdSDK return false.
     */
    private val AUDIT_ACCOUNT_LIST = arrayListOf(
        "13800000000",
    )
    /**
     * Default review window in the text form that DateUtil.toDateTime parses. canUseThirdSDK may
     * replace either bound with a remote config value for the current channel and version.
     */
    private val AUDITS_START_TIME = "2023-05-16 11:00:00"
    private val AUDITS_END_TIME = "2023-05-19 15:00:00"


    /**
     * Activity-lifecycle callback that carries the kicked-offline title and message. logout sets
     * both fields, then either calls it directly on the auth page or registers it again.
     */
    private val loginTip by lazy { LoginTip() }
    private val baseSp by lazy { BaseSP() }
    /**
     * Service handles are looked up once, when this instance is built. releaseSDK and logout call
     * into them.
     */
    private val iCrashReport = DubboAdapter.get(ICrashReport::class.java)
    private val iCallCenterApi = DubboAdapter.get(ICallCenterApi::class.java)
    private val iCallCenterApi2 = DubboAdapter.get(ICallCenterApi2::class.java)
    private val iMessageApi = DubboAdapter.get(IMessageApi::class.java)
    private val imApi = DubboAdapter.get(IMApi::class.java)
    /**
     * Network API created with this instance as its owner. It is used for push removal, quick
     * login and visitor login requests.
     */
    private val loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
    private val iTabApi = DubboAdapter.get(ITabApi::class.java)


    /**
     * Toast text shown when the one-key bind flow cannot read the device's number and falls back
     * to the manual bind page.
     */
    private val TIP_ERROR_PHONE_IDENTIFY = "识别本机号码失败，请手动输入"


    /**
     * An appUserType of 1 marks a visitor session. When nothing is stored, the result is false.
     */
    override fun isVisitor(): Boolean {
        return loginInfo?.appUserType == 1
    }

    /**
     * Signed in means that a record exists, that it is not a visitor record (type 1) and that it
     * has a non-empty token. A visitor record therefore never counts as signed in, even when it
     * carries a token.
     */
    override fun hasSignIn(): Boolean {
        val loginInfo = this.loginInfo ?: return false
        return if (loginInfo.appUserType != 1) {
            !loginInfo.token.isNullOrEmpty()
        } else {
            false
        }
    }

    /**
     * 是否可以跳主页
     */
    override fun canGoMainPage(): Boolean {
        // True only when the stored indexType is 1. changeCorpId always sets this value, so a corp
        // switch makes this true.
        return loginInfo?.indexType == 1
    }

    override fun doLoginSuccess(baseResponse: Any) {
        // The parameter is untyped at the interface level, so any value that is not a BaseResponse
        // is ignored without notice. The cast to BaseResponse<LoginInfo> is unchecked, which means
        // the payload is assumed to be a LoginInfo.
        if (baseResponse !is BaseResponse<*>) {
            return
        }
        LoginUtil.doLoginSuccess(baseResponse as BaseResponse<LoginInfo>, this)
    }

    override fun doLoginSuccessByStartup(navigationSuccess: (() -> Unit)?) {
        // LoginUtil handles the startup navigation first. The crash reporter is then given the
        // current login data.
        LoginUtil.doLoginSuccessByStartup(this, navigationSuccess)
        iCrashReport.appendLoginInfo()
    }

    override fun saveLoginInfo(loginInfo: LoginInfo) {
        // The JSON is Base64-encoded with NO_WRAP, so the stored string has no line breaks, which
        // matches the NO_WRAP decode in loginInfo. If serialization returns null, nothing is
        // stored, but appendLoginInfo is still called.
        val jsonString = WJSON.toJSONString(loginInfo)
        jsonString?.let {
            baseSp.store(LOGIN_KEY, Base64.encode(it.toByteArray(), Base64.NO_WRAP).toString(Charsets.UTF_8))
        }
        iCrashReport.appendLoginInfo()
    }

    /**
     * Computed on every access: it reads, decodes and parses the stored string. Each call
     * therefore returns a new object, and edits to it last only if passed to saveLoginInfo. An
     * empty store, or any exception while decoding or parsing, gives null.
     */
    override val loginInfo: LoginInfo? get() {
        val base64Json = baseSp.getString(LOGIN_KEY)
        try {
            if (!base64Json.isNullOrEmpty()) {
                val json = Base64.decode(base64Json, Base64.NO_WRAP).toString(Charsets.UTF_8)
                return WJSON.parseObject(json, LoginInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun changeCorpId(pid: Long?, userWid: Long?) {
        // A null pid makes the call do nothing. A null userWid, however, is written as is and
        // overwrites the stored value.
        if (pid == null) {
            return
        }
        val loginInfo = this.loginInfo
        loginInfo?.let {
            // indexType always ends up as 1 after a corp change, which makes canGoMainPage true
            // from then on.
            if (it.indexType != 1) {
                it.indexType = 1
            }
            it.pid = pid
            it.userWid = userWid
            saveLoginInfo(it)
        }
    }

    override fun changePhoneInfo(
        phone: String?,
        zone: String?,
        displayZoneName: String?,
        token: String?,
        accountId: Long?,
        userWid: Long?,
    ) {
        // Each string argument replaces its field only when it is non-empty, and each id only when
        // it is non-null, so passing null keeps the current value. Nothing happens when no record
        // is stored.
        loginInfo?.let {
            if (!phone.isNullOrEmpty()) {
                it.phone = phone
            }
            if (!token.isNullOrEmpty()) {
                it.token = token
            }
            if (!zone.isNullOrEmpty()) {
                it.zone = zone
            }
            if (!displayZoneName.isNullOrEmpty()) {
                it.displayName = displayZoneName
            }
            if (accountId != null) {
                it.accountId = accountId
            }
            if (userWid != null) {
                it.userWid = userWid
            }
            saveLoginInfo(it)
        }
    }

    override fun changeIndexType(indexType: Int) {
        loginInfo?.let {
            it.indexType = indexType
            saveLoginInfo(it)
        }
    }

    override fun removeLoginInfo() {
        // Only deletes the stored record. Tearing down the SDKs is left to releaseSDK, which
        // logout calls right after this.
        baseSp.remove(LOGIN_KEY)
    }

    override fun releaseSDK() {
        // Tears down the login helpers, local notifications, guide state, push, IM and both
        // call-center services. The stored LoginInfo is not touched here.
        LoginUtil.release()
        NotificationUtil.cancelAll(ApplicationWrapper.aInstance.application)
        UIGuideManager.getInstance().reset()
        iMessageApi.releasePush()
        imApi.releaseIMSdk()
        iCallCenterApi.logout()
        iCallCenterApi2.release()
    }

    /**
     * Cancels local notifications and asks the server to drop push for this device id. The result
     * of the request is not used.
     */
    private fun clearMsg() {
        NotificationUtil.cancelAll(ApplicationWrapper.aInstance.application)
        loginNetApi.pushRemove(DeviceIdUtil.get()).subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {

            }
        })
    }

    override fun handleApplicationStartActivity(intent: Any?): Boolean {
        // An argument that is not an Intent reaches the SDK as null.
        return OneLoginSDK.getInstance().handleApplicationStartActivity(intent as? Intent)
    }

    /**
     * 登出操作
     * @param kickedOfflineTipTitle 重复登陆下线提示title
     * @param kickedOfflineTipMsg 重复登陆下线提示内容
     */
    override fun logout(kickedOfflineTipTitle: String?, kickedOfflineTipMsg: String?, goLogin: Boolean) {
        // The record is removed first, so hasSignIn and isVisitor return false for the rest of the
        // flow. For example, goNormalLoginPage then keeps its animations at -1.
        removeLoginInfo()
        releaseSDK()
        iTabApi.release()
        loginTip.kickedOfflineTipTitle = kickedOfflineTipTitle
        loginTip.kickedOfflineTipMsg = kickedOfflineTipMsg
        // Unregistering before the branch keeps the callback from being registered twice. It is
        // registered again only in the branch where no auth page is present.
        ApplicationWrapper.aInstance.application.unregisterActivityLifecycleCallbacks(loginTip)
        val topActivity = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        // When an auth page exists, or is the top activity, the tip is shown on it directly if it
        // is on top. Every other activity is then closed, so the user stays on that page.
        if (OneLoginSDK.getInstance().existAuthActivity() || OneLoginSDK.getInstance().isMockAuthActivity(topActivity)) {
            if (OneLoginSDK.getInstance().isAuthActivity(topActivity)) {
                loginTip.onActivityResumed(topActivity!!)
            }
            OneLoginSDK.getInstance().exitAllExceptAuth()
        } else {
            ApplicationWrapper.aInstance.application.registerActivityLifecycleCallbacks(loginTip)
            // With goLogin false, only notifications and push registration are cleared, and no
            // page is opened.
            if (goLogin) {
                goToLoginPage {
                    // Once the login page is reached, normal login closes every activity except
                    // the routed login page. One-key login keeps only the auth page.
                    if (it == ILoginInfo.TYPE_NORMAL_LOGIN) {
                        ActivityUtil.exitAndExcept("/login/index")
                    } else {
                        OneLoginSDK.getInstance().exitAllExceptAuth()
                    }
                }
            } else {
                clearMsg()
            }
        }
    }

    override fun goToBindPhonePage(thirdId: String?, callback: ((Int) -> Unit)?) {
        OneLoginSDK.getInstance().let {
            // One-key binding is tried when the SDK allows a try or when any of the three carriers
            // is detected. The callback reports which path was taken, not whether binding
            // succeeded.
            if (it.canTryOneLogin || it.isUnicom() || it.isTelecom() || it.isMobile()) {
                openOneKeyBindPhoneActivity(ILoginInfo.TYPE_ONE_KEY_BIND_PHONE, thirdId)
                callback?.invoke(ILoginInfo.TYPE_ONE_KEY_BIND_PHONE)
            } else {
                goNormalBindPhonePage(thirdId)
                callback?.invoke(ILoginInfo.TYPE_NORMAL_BIND_PHONE)
            }
        }
    }

    private fun openOneKeyBindPhoneActivity(type: Int, target: Serializable?) {
        // Logs whether initOneLoginSDK has already installed the progress-dialog factory.
        RemoteLogWrapper.logI("OneLoginSDK", "bindPhone,initialize result:${OneLoginSDK.getInstance().createProgressDialog != null}")
        OneLoginSDK.getInstance().openMockLoginAuth(
            type,
            target,
            inAnimResId = -1,
            outAnimResId = -1,
            onGetMobileInfoResultCallback = {
                if (!it.isSuccess) {
                    goNormalBindPhonePage(target?.toString())
                    ToastUtil.showCenter(TIP_ERROR_PHONE_IDENTIFY)
                    //埋点记录 识别失败
                    StatisticsUtil.pv(null, "_onekeylogin_bindphone_failure", Pair("mobile_operators", getMobileOperators()))
                }
            }, onLoginAuthCallback = {
                if (it.isBack) {
                    // Backing out of the bind auth page goes to the login flow instead.
                    goToLoginPage()
                } else {
                    if (it.isSuccess) {
                        it.onShowProgress?.invoke()
                        // target is passed as the uuid, so requestPhoneQuickLogin marks the result
                        // as appLoginType 1 whenever target is non-empty.
                        requestPhoneQuickLogin(it.token, target?.toString()) { flag, _ ->
                            //授权成功才关授权页，授权不成功依旧处于授权页
                            if (flag) {
                                OneLoginSDK.getInstance().finishAuthActivity()
                            }
                            it.onHiddenProgress?.invoke()
                        }
                    } else {
                        ToastUtil.showCenter("授权失败")
                    }
                }
            })
    }


    //获取手机运营商
    private fun getMobileOperators(): String {
        // Carriers are checked in a fixed order and mapped to the codes 0, 1 and 2. An empty
        // string is returned when none is detected. Within this class the code is only used in the
        // failure statistics.
        var mobileOperators = ""
        if (OneLoginSDK.getInstance().isMobile()) {
            mobileOperators = "0"
        } else if (OneLoginSDK.getInstance().isTelecom()) {
            mobileOperators = "1"
        } else if (OneLoginSDK.getInstance().isUnicom()) {
            mobileOperators = "2"
        }
        return mobileOperators
    }

    //判断飞行模式
    private fun isAirPlaneMode(): Boolean {
        // Reads the global airplane-mode setting, with 0 as the default. Any non-zero value counts
        // as on.
        return Settings.Global.getInt(ApplicationWrapper.aInstance.application.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }

    override fun goToLoginPage(callback: ((Int) -> Unit)?) {
        // Notifications and push registration are cleared before either kind of login page opens.
        clearMsg()
        OneLoginSDK.getInstance().let {
            // The one-key page is used only when third-party SDKs are allowed and a carrier path
            // exists. The callback gets TYPE_ONE_KEY_LOGIN when the phone info was read. Otherwise
            // it gets TYPE_NORMAL_LOGIN, because the fallback normal page has been opened.
            if (canUseThirdSDK() && (it.canTryOneLogin || it.isUnicom() || it.isTelecom() || it.isMobile())) {
                openOneKeyLoginAuthActivity(
                    ILoginInfo.TYPE_ONE_KEY_LOGIN,
                    null,
                    callback = { isLoginAuthSuccess ->
                        if (isLoginAuthSuccess) {
                            callback?.invoke(ILoginInfo.TYPE_ONE_KEY_LOGIN)
                        } else {
                            callback?.invoke(ILoginInfo.TYPE_NORMAL_LOGIN)
                        }
                    }
                )
            } else {
                // On this path, the callback fires only after the router reports a successful
                // navigation.
                goNormalLoginPage(navigationSuccessCallback = {
                    callback?.invoke(ILoginInfo.TYPE_NORMAL_LOGIN)
                })
            }
        }
    }


    private fun goNormalLoginPage(showAnim: Boolean = true, navigationSuccessCallback: (() -> Unit)? = null) {
        // Both animations stay -1 unless the session is a visitor session, which gets a slide-in
        // with no exit animation. showAnim false then replaces both with no animation. For
        // example, the one-key failure fallback passes false, so even a visitor sees no
        // transition.
        var inAnim = -1
        inAnim = if (isVisitor()) {
            R.anim.login_anim_slide_in
        } else {
            inAnim
        }
        var outAnim = -1
        outAnim = if (isVisitor()) {
            R.anim.login_no_anim
        } else {
            outAnim
        }

        if (!showAnim) {
            inAnim = R.anim.login_no_anim
            outAnim = R.anim.login_no_anim
        }
        WRouter.getInstance().build("/login/index")
            .withTransition(inAnim, outAnim)
            .withNavigationListener(object : INavigationListener {
                override fun onNavigationSuccess() {
                    navigationSuccessCallback?.invoke()
                }
            }).navigation()
    }

    private fun goNormalBindPhonePage(thirdId: String?) {
        // thirdId goes into the bundle under the key thirdId and may be null.
        WRouter.getInstance().build("/login/bindphone").withBundle(Bundle().apply {
            putString("thirdId", thirdId)
        }).navigation()
    }


    override fun prefetchPhoneInfo(callback: ((Int, String) -> Unit)?) {
        // The callback is passed straight to the SDK and is not changed here.
        OneLoginSDK.getInstance().getPhoneInfo(callback)
    }

    private fun openOneKeyLoginAuthActivity(type: Int, target: Serializable?, callback: ((Boolean) -> Unit)?) {
        RemoteLogWrapper.logI("OneLoginSDK", "login,initialize result:${OneLoginSDK.getInstance().createProgressDialog != null}")

        // The same rule as goNormalLoginPage: only visitor sessions get the slide-in and no-exit
        // animation pair, and everyone else gets -1.
        var outAnim = -1
        outAnim = if (isVisitor()) {
            R.anim.login_no_anim
        } else {
            outAnim
        }

        var inAnim = -1
        inAnim = if (isVisitor()) {
            R.anim.login_anim_slide_in
        } else {
            inAnim
        }
        OneLoginSDK.getInstance().openMockLoginAuth(
            type, target, inAnim, outAnim, onGetMobileInfoResultCallback = {
                if (!it.isSuccess) {
                    goNormalLoginPage(false)
                    //统计
                    StatisticsUtil.pv(null, "_onekeylogin_login_failure", Pair("mobile_operators", getMobileOperators()))
                }
                callback?.invoke(it.isSuccess)
            },
            onLoginAuthCallback = {
                if (!it.isBack) {
                    if (it.isSuccess) {
                        it.onShowProgress?.invoke()
                        requestPhoneQuickLogin(it.token, target?.toString()) { success, loginInfo ->
                            it.onHiddenProgress?.invoke()
                            //统计
                            StatisticsUtil.tap(
                                null,
                                "_onekeylogin_login",
                                "login_in_crm",
                                Pair("mobile_operators", LoginUtil.getMobileOperators()),
                                Pair("is_agree", 1),
                                Pair("opera_type", if (loginInfo?.isNewRegister == 1) "0" else "1"),
                                Pair("is_success", if (!success) 1 else 0),
                                Pair("preRoute", LoginUtil.preRoute),
                                Pair("preRunRoute", LoginUtil.preRunRoute),
                            )
                        }
                    } else {
                        ToastUtil.showCenter("授权失败")
                    }
                }
            }
        )
    }

    /**
     * Exchanges the SDK token, plus an optional uuid, for a LoginInfo. On success the session goes
     * to LoginUtil.doLoginSuccess before the callback receives true and the data. On failure the
     * callback receives false and null.
     */
    private fun requestPhoneQuickLogin(quickLoginToken: String?, uuid: String?, callback: (Boolean, LoginInfo?) -> Unit) {
        loginNetApi.phoneQuickLogin(quickLoginToken, uuid).subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
            override fun onSuccess(t: BaseResponse<LoginInfo>) {
                super.onSuccess(t)
                // For example, the login flow passes a null target, so appLoginType becomes 0. The
                // bind flow passes the third id, which gives 1 whenever that id is non-empty.
                t.data.appLoginType = if (uuid.isNullOrEmpty()) {
                    0
                } else {
                    1
                }
                LoginUtil.doLoginSuccess(t, this@LoginInfoImpl)
                callback(true, t.data)
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<LoginInfo>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                callback(false, null)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }


    /**
     * Any argument that is not an Activity, null included, returns false.
     */
    override fun isMockAuthActivity(ac: Any?): Boolean {
        if (ac is Activity) {
            return OneLoginSDK.getInstance().isMockAuthActivity(ac)
        }
        return false
    }

    /**
     * The first call ever stores "1" and every later call stores "0". As a result, isFirstStartApp
     * is true only between the first and second calls.
     */
    override fun setFirstStartApp() {
        val str = baseSp.getString(FIRST_START_APP_KEY)
        if (str.isNullOrEmpty()) {
            baseSp.store(FIRST_START_APP_KEY, "1")
        } else {
            baseSp.store(FIRST_START_APP_KEY, "0")
        }
    }

    override fun isFirstStartApp(): Boolean {
        return "1" == baseSp.getString(FIRST_START_APP_KEY)
    }

    override fun setPolicyChecked(checked: Boolean) {
        // Also written by the SDK's checkbox events and by the confirm action of the policy
        // dialog.
        baseSp.store(POLICY_CHECKED_APP_KEY, checked)
    }

    override fun isPolicyChecked(): Boolean {
        return baseSp.getBoolean(POLICY_CHECKED_APP_KEY, false)
    }

    /**
     * Returns false when no record is stored or the phone is empty. Otherwise the stored phone is
     * compared for exact equality with each review account.
     */
    override fun isAccountAudits(): Boolean {
        val loginInfo = this.loginInfo
        val phone = loginInfo?.phone
        if (phone.isNullOrEmpty()) {
            return false
        }
        for (account in AUDIT_ACCOUNT_LIST) {
            if (account == phone) {
                return true
            }
        }
        return false
    }

    override fun canUseThirdSDK(): Boolean {
        //如果是审核用户，则不能使用第三方SDK
        if (isAccountAudits()) {
            return false
        }
        //如果是华为或者小米渠道
        val currentChannel = ChannelUtil.getChannel()
        // For the two listed channels, remote config under "application" may override each bound
        // per channel and app version. The version has its dots replaced by underscores, so
        // version 1.2.3 looks up audits_start_time_<channel>_1_2_3.
        if (arrayListOf("huawei", "xiaomi").contains(currentChannel)) {
            //审核时间段不能使用第三方登录
            var auditsStartTime = AUDITS_START_TIME
            var auditsEndTime = AUDITS_END_TIME
            val applicationConfig = ApolloSDK.INSTANCE.getConfig("application", null)
            applicationConfig?.let {
                val appVersionName = AppUtils.getVersionName()
                val startTimeStr = it["audits_start_time_${currentChannel}_${appVersionName.replace(".", "_")}"]?.toString()
                val endTimeStr = it["audits_end_time_${currentChannel}_${appVersionName.replace(".", "_")}"]?.toString()
                if (!startTimeStr.isNullOrEmpty()) {
                    auditsStartTime = startTimeStr
                }
                if (!endTimeStr.isNullOrEmpty()) {
                    auditsEndTime = endTimeStr
                }
            }
            // Both bounds are inclusive. If the current time falls anywhere in the window,
            // third-party login is turned off.
            val startTime = DateUtil.toDateTime(auditsStartTime).time
            val endTime = DateUtil.toDateTime(auditsEndTime).time
            val now = System.currentTimeMillis()
            if (now in startTime..endTime) {
                L.v("canUseThirdSDK", "====>审核时间段内无法使用第三方 startTime: $startTime  endTime: $endTime  now: $now")
                return false
            }
        }
        return true
    }

    override fun initOneLoginSDK() {
        // The flag lives in the companion object, so calls from any instance share it. It is set
        // before init, so a nested call returns early.
        if (isOneLoginSDKInit) {
            return
        }
        isOneLoginSDKInit = true
        // The second argument is true only when the user is not signed in. The init callback's
        // result is ignored.
        OneLoginSDK.getInstance().init(false, !hasSignIn()) { _, _ ->
        }
        //设置loading加载框
        OneLoginSDK.getInstance().createProgressDialog = object : OneLoginSDK.ICreateProgressDialog {
            // Returns null when the SDK passes no context, so no dialog is shown.
            override fun onCreate(context: Context?): Dialog? {
                context?.let {
                    return UISProgressDialog(context)
                }
                return null
            }
        }
        //设置loading图标
        OneLoginSDK.getInstance().loadingDrawable = ContextCompat.getDrawable(ApplicationWrapper.aInstance.application, R.drawable.crm_refresh_loading2)
        //设置loading图片位置Y轴偏移量
        OneLoginSDK.getInstance().loadingLayoutOffsetY = DensityUtil.dp2px(5f)

        //获取UI界面
        OneLoginSDK.getInstance().setCreateUIConfig(object : OneLoginSDK.ICreateUIConfig {
            // A new config is built for each auth page, from its auth type and target.
            override fun onCreate(type: Int, target: Serializable?): ShanYanUIConfig {
                return OneLoginUIConfig().getCJSConfig(type, target)
            }
        })
        //自定义隐私协议弹框
        OneKeyLoginManager.getInstance().setActionListener { eventType, code, _ ->
            when (eventType) {
                2 -> {
                    //协议勾选框状态回调，code为1时已勾选
                    setPolicyChecked(code == 1)
                    if (code == 1) {
                        //统计
                        when (OneLoginSDK.getInstance().authType) {
                            ILoginInfo.TYPE_ONE_KEY_LOGIN -> {
                                //统计
                                StatisticsUtil.tap(null, "_onekeylogin_login", "privacy_agree")
                            }
                            ILoginInfo.TYPE_ONE_KEY_BIND_PHONE -> {
                                //统计
                                StatisticsUtil.tap(null, "_onekeylogin_bindphone", "privacy_agree")
                            }
                        }
                    }
                }
                3 -> {
                    //点击登录时回调，code为协议勾选框状态
                    var policyType = PolicyCheckDialog.TYPE_ONE_LOGIN
                    when (OneLoginSDK.getInstance().authType) {
                        ILoginInfo.TYPE_ONE_KEY_LOGIN -> {
                            policyType = PolicyCheckDialog.TYPE_ONE_LOGIN
                            //统计
                            StatisticsUtil.tap(
                                null, "_onekeylogin_login", "login_in_crm",
                                Pair("mobile_operators", LoginUtil.getMobileOperators()),
                                Pair("is_agree", code),
                            )
                        }
                        ILoginInfo.TYPE_ONE_KEY_BIND_PHONE -> {
                            policyType = PolicyCheckDialog.TYPE_ONE_LOGIN_BIND
                            //统计
                            StatisticsUtil.tap(
                                null, "_onekeylogin_bindphone", "login_in_crm",
                                Pair("mobile_operators", LoginUtil.getMobileOperators())
                            )
                        }
                    }
                    //code为0的时候表明未勾选协议
                    if (code == 0) {
                        // Without a top context, no dialog is shown and the click does nothing
                        // further.
                        val context = ApplicationWrapper.aInstance.commonActivityLifecycle.topContext
                        context?.let {
                            PolicyCheckDialog.createDefaultDialog(context, policyType) {
                                setPolicyChecked(true)
                                //在用户点击"同意并登录"后勾选协议
                                OneKeyLoginManager.getInstance().setCheckBoxValue(true)
                                //触发一键登录
                                OneKeyLoginManager.getInstance().performLoginClick()
                            }.show()
                        }
                    }
                }
                else -> {
                }
            }
        }

        RemoteLogWrapper.logI("OneLoginSDK", "initialized")
    }

    override fun isPrivacyPolicyAgree(): Boolean {
        return PrivacyPolicyAciton.isAgree()
    }

    override fun doLoginByVisitor(callback: ((Boolean) -> Unit)?) {
        // Requests visitor info for this device id. A null data payload counts as a failure.
        loginNetApi.generatorAppVisitorInfo(DeviceIdUtil.get()).subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
            override fun onSuccess(t: BaseResponse<LoginInfo>) {
                super.onSuccess(t)
                t.data?.let { loginInfo ->
                    loginInfo.appUserType = 1
                    LoginUtil.doLoginSuccessByVisitor(t, this@LoginInfoImpl) {
                        callback?.invoke(true)
                    }
                } ?: callback?.invoke(false)
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<LoginInfo>?, throwable: Throwable?) {
                // Any network or server failure reports false.
                callback?.invoke(false)
            }
        })
    }

    override fun isGrayPid(callback: ((Boolean) -> Unit)?) {
        // Reports true at once, on the caller's thread.
        callback?.invoke(true)
    }

    override fun getGrayPositiveTime(): Long {
        // Returns 0 when the key was never stored. No method in this class writes it.
        return baseSp.getLong("gray_positive_time",0)
    }

    companion object {
        /**
         * Process-wide flag shared by every instance, checked and set only by initOneLoginSDK.
         */
        private var isOneLoginSDKInit = false

        //用户信息的key
        private const val LOGIN_KEY = "_loginInfo_"

        //首次进入APP的key
        private const val FIRST_START_APP_KEY = "_firstStartApp_v2_"

        //隐私安全协议是否阅读
        private const val POLICY_CHECKED_APP_KEY = "_policyCheckedApp_"
    }
}
