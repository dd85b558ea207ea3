/*
 * Drives the phone login screen: text and focus callbacks from the view update a shared UI model
 * and call notifyChange so the view redraws. next() and the send-code button check the phone and
 * the code or password before any request is made. Login has two modes held in loginType: 0 is
 * verification code and 1 is password, and each mode gates the next button and the request sent.
 * Every login path first passes checkPolicy, which shows a policy dialog until the user agrees and
 * then resumes the same action. A successful send starts a 60-second countdown whose disposable
 * also serves as the flag that blocks resending, and onCreate must run first because it stores the
 * view callbacks that later methods invoke.
 */
package com.wellatra.xcrm.modules.login.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.util.NetMD5Util
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.interfaces.IAuthListener
import com.wellatra.library.groups.share.platform.wechat.Wechat
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.IsPopCaptchaInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.login.presenter.ILoginPresenterView
import com.wellatra.xcrm.modules.login.uimodel.LoginUIModel
import com.wellatra.xcrm.modules.login.util.LoginUtil
import com.wellatra.xcrm.modules.login.view.PolicyCheckDialog
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Keeps the login screen state that is not in the UI model: the network API, the login and web
 * service handles, the countdown subscription and the view callbacks passed to onCreate.
 */
class LoginViewModel(application: Application) : BaseViewModel<LoginUIModel>(application) {

    private lateinit var loginNetApi: LoginNetApi
    private lateinit var iLoginInfo: ILoginInfo
    lateinit var iWebComponent: IWebComponent

    init {
        // The API is created with this view model passed in, and both service handles are looked
        // up once here, so every request and policy check below uses these same instances.
        loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        iWebComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    /**
     * Set after the first send-code tap so that later taps report a different analytics event;
     * only onCleared resets it.
     */
    private var hasClickSendCode = false
    /**
     * Length of the resend countdown in seconds. startCountDownTask emits 1 through 60, so the
     * button reads 59 down to 0 seconds.
     */
    private val MAX_TIME_VER_CODE: Long = 60

    /**
     * Non-null only while a countdown runs. isCountDownEnd reads null as permission to send again,
     * so endCountDownTask must clear it after disposing.
     */
    private var countDownDisposable: Disposable? = null

    private val baseSP by lazy { BaseSP() }

    /**
     * Set only by onCreate and declared lateinit, so changeLoginType or the phone focus handlers
     * throw if they run before onCreate.
     */
    private lateinit var refreshPrivacyView: () -> Unit
    private lateinit var showPhoneClearBtn: () -> Unit
    private lateinit var hidePhoneClearBtn: () -> Unit

    fun onCreate(refreshPrivacyView: () -> Unit,isFromOneKeyLogin:Boolean,
                 showPhoneClearBtn: () -> Unit,
                 hidePhoneClearBtn: () -> Unit) {
        // The back and close buttons are set first, then the callbacks are stored. Policy
        // agreement is reset to false every time the screen is created, so the user must agree
        // again.
        switchBackBtn(isFromOneKeyLogin)
        this.refreshPrivacyView = refreshPrivacyView
        this.showPhoneClearBtn = showPhoneClearBtn
        this.hidePhoneClearBtn = hidePhoneClearBtn
        iLoginInfo.setPolicyChecked(false)
        switchPolicyChecked(iLoginInfo.isPolicyChecked())
        // The screen always opens in verification-code mode (loginType 0) with the next button
        // shown.
        getUIModel().apply {
            showNext = true
            loginType = 0
            notifyChange()
        }
        // Restores the zone the user picked last time. With no cache, zoneChanged returns early
        // and getCurrZone falls back to 0086.
        zoneChanged(getCacheZoneInfo())
    }

    /**
     * Recomputes the next button on every edit. When a domestic number reaches 11 characters,
     * loginType is passed so the view can decide which field gets focus next.
     */
    fun phoneTxtChanged() {
        getUIModel()?.apply {
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            userInfo?.let {
                if (it.phone.isNullOrEmpty().not()) {
                    //国内手机号输入满11位
                    if (it.phone?.length == 11 && isDomesticZone()) {
                        (getPresenterView() as ILoginPresenterView?)?.changeFocusStatusNext(loginType)
                    }
                }
                // Runs only while userInfo exists, and changeVerifyCodeBtnStatus itself does
                // nothing while a countdown is showing.
                changeVerifyCodeBtnStatus()
            }
            notifyChange()
        }
    }

    /**
     * Chooses the icon for the password visibility toggle from whether the password is shown right
     * now.
     */
    fun changePasswordBtnVisble(isPasswordShowNow: Boolean) {
        getUIModel().apply {
            passwordRtBackgroundDrawable = if (isPasswordShowNow) {
                getUIModel().DRAWABLE_PASSWORD_RIGHT_BTN_VISBLE
            } else {
                getUIModel().DRAWABLE_PASSWORD_RIGHT_BTN_INVISBLE
            }
            notifyChange()
        }
    }

    /**
     * The phone clear button shows only while the field has focus and holds text. Losing focus or
     * emptying the field hides it.
     */
    fun changePhoneClearState(hasFocus: Boolean){
        if (hasFocus && getUIModel().userInfo?.phone.isNullOrEmpty().not()) {
            showPhoneClearBtn()
        }else{
            hidePhoneClearBtn()
        }
    }

    /**
     * Same rule as the phone field: the clear icon needs both focus and a non-empty code.
     */
    fun changeVerifyCodeClearState(hasFocus: Boolean){
        getUIModel()?.apply {
            showVerifyCodeClear = hasFocus && !verifyCode.isNullOrEmpty()
            notifyChange()
        }
    }

    fun changePasswordCodeBtnState(hasFocus: Boolean){
        getUIModel()?.apply {
            showPasswordClear = hasFocus && !password.isNullOrEmpty()
            notifyChange()
        }
    }

    /**
     * Code and password edits affect only the next button, through getNextBtnBackgroundDrawable.
     */
    fun verifyCodeTxtChanged() {
        getUIModel()?.apply {
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            notifyChange()
        }
    }

    fun passwordTxtChanged() {
        getUIModel()?.apply {
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            notifyChange()
        }
    }

    /**
     *游客并且来自一键、登录页显示返回，
     * **/
    private fun switchBackBtn(isFromOneKeyLogin:Boolean){
        // Visitors get a back button only when they came from one-key login and a close button
        // otherwise. Logged-in users never get close, and get back only when they came from
        // one-key login.
        getUIModel().apply {
            if (iLoginInfo.isVisitor()){
                if (isFromOneKeyLogin){
                    isShowBackBtn = true
                    showCloseBtn = false
                }else{
                    isShowBackBtn = false
                    showCloseBtn = true
                }
            }else{
                isShowBackBtn = isFromOneKeyLogin
                showCloseBtn = false
            }
            notifyChange()
        }
    }

    /**
     * Copies the stored agreement into the checkbox state of the UI model.
     */
    private fun switchPolicyChecked(checked: Boolean) {
        getUIModel()?.apply {
            policyChecked = checked
            notifyChange()
        }
    }

    /**
     * @param isChecked whether the policy is checked
     */
    fun policyCheckedChanged(isChecked: Boolean) {
        // Only agreeing is reported. Unchecking records nothing, and this method never changes the
        // stored agreement.
        if (isChecked) {
            StatisticsUtil.tap(
                    prePageName = null,
                    pageName = "_login_index",
                    event = "privacy_agree")
        }
    }

    /**
     * With no zone selected the user is treated as domestic, so the 11-digit rules apply by
     * default.
     */
    private fun getCurrZone() = getUIModel().zoneInfo?.zone ?: "0086"

    private fun isDomesticZone() = getCurrZone() == "0086"

    /**
     * Does nothing while a countdown runs, so the seconds text is never overwritten. Otherwise it
     * resets the label and colours it black when sending is allowed: exactly 11 digits for a
     * domestic number, or any non-empty number elsewhere. For example, a domestic 10-digit number
     * gives COLOR_CCC.
     */
    private fun changeVerifyCodeBtnStatus() {
        if (isCountDownEnd()) {
            getUIModel()?.apply {
                userInfo?.let { user ->
                    verifyCodeBtnText = "获取验证码"
                    verifyCodeBtnColor =
                        if (isDomesticZone()) {
                            if (user.phone?.length == 11) {
                                COLOR_BLACK
                            } else {
                                COLOR_CCC
                            }
                        } else {
                            if (user.phone.isNullOrEmpty()) {
                                COLOR_CCC
                            } else {
                                COLOR_BLACK
                            }
                        }
                }
                notifyChange()
            }
        }
    }

    /**
     * Unfocused underlines are grey and focused ones are blue; all three input fields share this.
     */
    private fun getLineColorDrawable(hasFocus: Boolean): Drawable{
        return if (hasFocus.not()) getUIModel().DRAWABLE_GREY else getUIModel().DRAWABLE_BLUE
    }

    /**
     * Returns the active blue background only when every gate passes, in the same order next()
     * checks them: a non-empty phone, 11 digits if domestic, then a 4-character code in mode 0 or
     * a non-empty password in mode 1. For example, an 11-digit domestic phone with the code "123"
     * stays grey.
     */
    private fun getNextBtnBackgroundDrawable(): Drawable? {
        if (getUIModel().userInfo?.phone.isNullOrEmpty().not()) {
            if (isDomesticZone() && getUIModel().userInfo?.phone?.length!! < 11) {
                return getUIModel().DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
            }
            if (getUIModel().loginType == 0) {
                if (getUIModel().verifyCode.isNullOrEmpty() || getUIModel().verifyCode!!.length != 4) {
                    return getUIModel().DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
                }
            }
            if (getUIModel().loginType == 1) {
                if (getUIModel().password.isNullOrEmpty()) {
                    return getUIModel().DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
                }
            }

            return getUIModel().DRAWABLE_NEXT_BTN_BACKGROUND_BLUE
        } else {
            return getUIModel().DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
        }
    }

    /**
     * Domestic numbers are capped at 11 characters, and other zones have no practical limit.
     */
    private fun getMaxPhoneLength(): Int {
        return if (isDomesticZone()) {
            11
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * A null zone, as from an empty cache at startup, leaves the model untouched.
     */
    fun zoneChanged(zoneInfo: ZoneInfo?) {
        if (zoneInfo == null) {
            return
        }
        getUIModel().apply {
            this.zoneInfo = zoneInfo
            // The length cap and the next button are recomputed after the zone is stored, because
            // both read it through isDomesticZone.
            maxPhoneLength = getMaxPhoneLength()
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            if (isDomesticZone()) {
                showNext = true
                // Choosing the domestic zone empties the phone field. Other zones keep the number
                // that was typed.
                userInfo?.phone = ""
            } else {
                showNext = true
            }
            notifyChange()
        }

        // Runs after notifyChange so that the code button colour follows the new zone's length
        // rule.
        changeVerifyCodeBtnStatus()
    }

    fun cacheZoneInfo(jsonStr: String?) {
        // Null or empty JSON is ignored, so the zone cached earlier stays in place.
        if (jsonStr.isNullOrEmpty().not()) {
            baseSP.store(KEY_SP_ZONE_INFO, jsonStr)
        }
    }

    /**
     * Reads the zone stored by cacheZoneInfo and parses it into ZoneInfo. Empty storage gives
     * null.
     */
    private fun getCacheZoneInfo(): ZoneInfo? {
        val cache = baseSP.getString(KEY_SP_ZONE_INFO)
        return if (cache.isNullOrEmpty().not()) {
            WJSON.parseObject(cache, ZoneInfo::class.java)
        } else {
            null
        }
    }

    /**
     * Preferences key shared by cacheZoneInfo and getCacheZoneInfo.
     */
    private val KEY_SP_ZONE_INFO = "__ZONEINFO__"

    fun wechatLogin() {
        // The tap is recorded before the policy check, so it counts even if the user never agrees.
        // WeChat authorisation starts only after agreement.
        StatisticsUtil.tap(null, "_login_index", event = "third_party_login")
        checkPolicy {
            (ShareSDK.getInstance()
                .createPlatform(Wechat::class) as Wechat?)?.doLogin(object :
                IAuthListener {
                override fun onSuccess(code: String) {
                    L.v("微信授权成功=====>$code")
                    // The auth code returned by WeChat is exchanged with the server in
                    // requestCheckThirdAndLogin.
                    requestCheckThirdAndLogin(code)
                }

                override fun onFailure(errCode: Int, errMsg: String) {
                    // Failures are only logged. No progress has been shown at this point, so there
                    // is nothing to hide.
                    L.v("微信授权失败=====>$errMsg")
                }
            })
        }
    }

    fun changeLoginType() {
        (getPresenterView() as ILoginPresenterView?)?.hiddenSoftInput()
        // The event names the mode being entered, and it is read before loginType flips. Leaving
        // mode 0 reports password_enter.
        StatisticsUtil.tap(
            prePageName = null, pageName = "_login_index", event = if (getUIModel().loginType == 0) "password_enter" else "verificationcode_enter"
        )

        getUIModel().apply {
            // 0: verification code login, 1: password login
            loginType = if (loginType == 0) {
                1
            } else {
                0
            }
            // Recomputed because the gates differ by mode. For example, a filled 4-character code
            // no longer enables the button in password mode.
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            refreshPrivacyView()
            notifyChange()
        }
        // Every mode switch withdraws policy agreement, so the dialog appears again on the next
        // login attempt.
        iLoginInfo.setPolicyChecked(false)
        switchPolicyChecked(iLoginInfo.isPolicyChecked())
    }

    fun next() {
        // Returns silently when any gate fails. It repeats the checks in
        // getNextBtnBackgroundDrawable, so tapping a grey button does nothing.
        if (getUIModel().userInfo?.phone.isNullOrEmpty().not()) {

            if (isDomesticZone() && getUIModel().userInfo?.phone?.length!! < 11) {
                return
            }

            if (getUIModel().loginType == 0) {
                if (getUIModel().verifyCode.isNullOrEmpty() || getUIModel().verifyCode!!.length != 4) {
                    return
                }
            }

            if (getUIModel().loginType == 1) {
                if (getUIModel().password.isNullOrEmpty()) {
                    return
                }
            }

            // Code mode logs in directly. Password mode first asks the server whether a captcha is
            // needed, and status 1 means it must be shown.
            checkPolicy {
                if (getUIModel().loginType == 0) {
                    requestLogin()
                } else {
                    loginNetApi.isPopCaptcha(getUIModel().userInfo?.phone, getUIModel().zoneInfo?.zone)
                        .subscribe(object :
                            NetworkResponseSubscriber<BaseResponse<IsPopCaptchaInfo>>() {
                            override fun onSuccess(t: BaseResponse<IsPopCaptchaInfo>) {
                                super.onSuccess(t)

                                if (t.data.status == 1) {
                                    // In this branch, password login runs only from the captcha
                                    // success callback.
                                    iWebComponent.showCaptchaDialog(url =  EnvConfig.get().baseUrl + "/zq/org/app/user/login",
                                        captchaSuccessCallback = {
                                            requestPassWordLogin()
                                        })
                                } else {
                                    requestPassWordLogin()
                                }

                            }
                        })

                }
            }
        }
    }

    private fun checkPolicy(checkSuccessCallBack: (() -> Unit)?) {
        // Runs the callback at once when the user has already agreed. Otherwise it hides the
        // keyboard and shows a dialog on the top activity, and only the dialog's confirm action
        // stores agreement, updates the checkbox and resumes the action. With no top context,
        // nothing is shown and the callback never runs.
        if (iLoginInfo.isPolicyChecked().not()) {
            (getPresenterView() as ILoginPresenterView?)?.hiddenSoftInput()
            ApplicationWrapper.aInstance.commonActivityLifecycle.topContext?.let {
                PolicyCheckDialog.createDefaultDialog(
                    it,
                    if (getUIModel()?.loginType == 0) PolicyCheckDialog.TYPE_VER_LOGIN else PolicyCheckDialog.TYPE_PASSWORD_LOGIN
                ) {
                    iLoginInfo.setPolicyChecked(true)
                    policyCheckedChanged(true)
                    switchPolicyChecked(true)
                    checkSuccessCallBack?.invoke()
                }.show()
            }

            // Recorded each time the dialog path is taken, before the user answers.
            StatisticsUtil.tap(
                prePageName = null,
                pageName = "_login_index",
                event = "login_in_crm",
                properties = arrayOf(Pair("is_agree", "0"), Pair("code_is_success", "0"))
            )
        } else {
            checkSuccessCallBack?.invoke()
        }
    }

    fun verifyCodeBtnClick() {
        // Ignored during a countdown, when the phone is empty, or when a domestic number has fewer
        // than 11 digits.
        if (isCountDownEnd()) {
            if (getUIModel()?.userInfo?.phone.isNullOrEmpty()) {
                return
            }
            //是手机号并且不满位数
            if (isDomesticZone() && getUIModel().userInfo?.phone?.length!! < 11) {
                return
            }

            // Starts the chain of phone validation, captcha check and code sending. The countdown
            // begins only after the code has actually been sent.
            requestValidatePhone(getUIModel().zoneInfo, getUIModel()?.userInfo?.phone)

            StatisticsUtil.tap(
                prePageName = null,
                pageName = "_login_index",
                event = if (hasClickSendCode) {
                    "password_again"
                } else {
                    "login_in_crm"
                })
            // Set after the event is chosen, so the first tap reports login_in_crm and every later
            // tap reports password_again.
            hasClickSendCode = true
        }
    }

    fun verifyCodeClearClick(){
        getUIModel().apply {
            verifyCode = ""
            notifyChange()
        }
    }

    fun clearPassword() {
        getUIModel().apply {
            password = ""
            notifyChange()
        }
    }

    fun forgetPassWord(){
        StatisticsUtil.tap(
            prePageName = null,
            pageName = "_login_index",
            event = "forget_password")
        // Opens the forget-password H5 page with the typed phone and a nested zone map. When no
        // zone is chosen it falls back to 0086 and +86, matching getCurrZone.
        val map = hashMapOf<String, Any>(Pair("path", "system-setting"))
        val phone = getUIModel().userInfo?.phone?:""
        map["phone"] = phone
        val zoneMap = hashMapOf<String, String>(
            Pair(
                "zone",
                getUIModel().zoneInfo?.zone?:"0086"),
            Pair(
                "displayName",
                getUIModel().zoneInfo?.displayName?:"+86")
        )
        map["zone"] = zoneMap
        WRouter.getInstance()
            .build(RoutePath.withParam("/h5/system-setting/forget-password", map))
            .navigation()
    }

    private fun gotoVerificationCode(zoneInfo: ZoneInfo?, phone: String?) {
        val meta = WRouter.getInstance()
            .build("/login/verificationcode")
        val bundle = Bundle()
        bundle.putSerializable("zoneInfo", zoneInfo)
        bundle.putString("phone", phone)
        meta.withBundle(bundle)
            .navigation()
    }

    private fun requestValidatePhone(zoneInfo: ZoneInfo?, phone: String?) {
        // Progress is shown for the validation call and hidden in this subscriber's onFinish.
        onShowProgress()
        loginNetApi.validatePhone(zoneInfo?.zone, phone)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    // The captcha check runs only after the server accepts the phone, and it reads
                    // phone and zone from the model again instead of from the parameters. Status 1
                    // shows the captcha and sends the code only after the captcha succeeds.
                    loginNetApi.sendCheckCodeNeedCaptcha(getUIModel().userInfo?.phone,getUIModel().zoneInfo?.zone).subscribe(object : NetworkResponseSubscriber<BaseResponse<IsPopCaptchaInfo>>() {

                        override fun onSuccess(result: BaseResponse<IsPopCaptchaInfo>) {
                            if (result.data.status == 1) {
                                iWebComponent.showCaptchaDialog(url = EnvConfig.get().baseUrl + "/zq/org/app/user/sendCheckCode",captchaSuccessCallback = {
                                    requestSendVeriCode()
                                })
                            } else {
                                requestSendVeriCode()
                            }
                        }

                        // If the captcha check itself fails, the captcha is shown anyway, so the
                        // user can still obtain a code.
                        override fun onFailure(code: String?, message: String?, result: BaseResponse<IsPopCaptchaInfo>?) {
                            //出现异常情况继续手机登录流程
                            iWebComponent.showCaptchaDialog(url = EnvConfig.get().baseUrl + "/zq/org/app/user/sendCheckCode",captchaSuccessCallback = {
                                requestSendVeriCode()
                            })
                        }
                    })
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    private fun doThirdLogin(baseResponse: BaseResponse<LoginInfo>) {
        // A null data body does nothing. A null accountId sends the user to bind a phone with
        // thirdId. Otherwise appLoginType 1 is set before the shared success handling.
        baseResponse.data?.let {
            if (it.accountId == null) {
                //跳转绑定页面
                iLoginInfo.goToBindPhonePage(it.thirdId)
            } else {
                it.appLoginType = 1
                LoginUtil.doLoginSuccess(baseResponse, iLoginInfo)
            }
        }
    }

    fun requestCheckThirdAndLogin(uuid: String) {
        // Exchanges the WeChat auth code for a login result, and hides progress in onFinish
        // whatever the outcome.
        onShowProgress()
        loginNetApi.checkThirdAndLogin(uuid)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
                override fun onSuccess(t: BaseResponse<LoginInfo>) {
                    super.onSuccess(t)
                    doThirdLogin(t)
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    fun onPhoneFocusChange(view: View?, hasFocus: Boolean) {
        // Updates the underline colour and the clear button together, so the focus state and the
        // clear icon stay in step.
        getUIModel()?.apply {
            lineColorDrawable = getLineColorDrawable(hasFocus)
            notifyChange()
        }
        changePhoneClearState(hasFocus)

        // Only gaining focus is reported to analytics; losing it is not.
        if (hasFocus){
            StatisticsUtil.tap(
                prePageName = null,
                pageName = "_login_index",
                event = "get_phone",
                properties = arrayOf(Pair("enter", 1)))
        }
    }

    fun onVerifyCodeFocusChange(view: View?, hasFocus: Boolean) {
        getUIModel()?.apply {
            lineVerifyCodeColorDrawable = getLineColorDrawable(hasFocus)
            notifyChange()
        }
        changeVerifyCodeClearState(hasFocus)

        // Gaining focus on the code field is reported under login_in_crm with enter set to 1.
        if (hasFocus){
            StatisticsUtil.tap(
                prePageName = null,
                pageName = "_login_index",
                event = "login_in_crm",
                properties = arrayOf(Pair("enter", 1)))
        }
    }

    fun onPasswordFocusChange(view: View?,hasFocus: Boolean) {
        getUIModel()?.apply {
            passwordLineColorDrawable = getLineColorDrawable(hasFocus)
            notifyChange()
        }
        // Password focus changes update only the underline and the clear icon; nothing is sent to
        // analytics.
        changePasswordCodeBtnState(hasFocus)
    }

    /**
     * With no active countdown subscription, a new code may be requested.
     */
    private fun isCountDownEnd() = countDownDisposable == null

    /**
     * Called directly or from a captcha success callback. Success starts the countdown, and
     * failure returns straight to the reacquire state so the button works again. Progress is
     * hidden in onFinish on both paths.
     */
    fun requestSendVeriCode() {
        getUIModel()?.apply {
            onShowProgress()
            loginNetApi.sendCheckCode(zoneInfo?.zone, userInfo?.phone)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onSuccess(t: BaseResponse<Any>) {
                        super.onSuccess(t)
                        startCountDownTask()
                        StatisticsUtil.tap(
                            prePageName = null, pageName = "_login_index", event = "login_in_crm", properties = arrayOf(Pair("is_agree", "1"), Pair("code_is_success", "1"))
                        )
                    }

                    override fun onFailure(
                        code: String?,
                        message: String?,
                        t: BaseResponse<Any>?,
                        throwable: Throwable?
                    ) {
                        super.onFailure(code, message, t, throwable)
                        changeToReacquire()
                        StatisticsUtil.tap(
                            prePageName = null, pageName = "_login_index", event = "login_in_crm", properties = arrayOf(Pair("is_agree", "1"), Pair("code_is_success", "0"))
                        )
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
        }

    }

    private fun startCountDownTask() {
        // Disposes any running countdown first so that two timers never write the label at once.
        // The interval emits 1 to 60 one second apart starting immediately, is tied to this
        // owner's lifecycle by AutoDispose, and updates the label on the main thread, so the first
        // tick shows 59秒后重发.
        endCountDownTask()
        countDownDisposable = Flowable.intervalRange(1, MAX_TIME_VER_CODE, 0, 1, TimeUnit.SECONDS)
            .`as`(AutoDispose.autoDispose(this as LifecycleOwner))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                getUIModel()?.apply {
                    verifyCodeBtnText = "${MAX_TIME_VER_CODE - it}秒后重发"
                    verifyCodeBtnColor = COLOR_CCC
                    notifyChange()
                }
            }
            .doFinally {
                // doFinally fires on completion or on dispose. It clears the disposable and
                // restores the normal button text and colour, for example after the 60th tick.
                changeToReacquire()
            }
            .subscribe({}, {})
    }

    private fun changeToReacquire() {
        // The countdown is cleared before refreshing, because changeVerifyCodeBtnStatus does
        // nothing while the disposable is still set.
        endCountDownTask()
        changeVerifyCodeBtnStatus()
    }

    private fun endCountDownTask() {
        countDownDisposable?.dispose()
        countDownDisposable = null
    }

    private fun requestLogin() {
        // A missing code shows a toast instead of sending a request; next() already blocks codes
        // that are not 4 characters.
        if (getUIModel().verifyCode.isNullOrEmpty()) {
            toast("请输入验证码")
            return
        }
        onShowProgress()

        // Sends the code with type 0 and no password. Password login below sends type 2 and a
        // hashed password instead.
        loginNetApi.login(getUIModel().verifyCode, 0, 1, getUIModel().userInfo?.phone, getUIModel().zoneInfo?.zone,null,null)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
                override fun onSuccess(t: BaseResponse<LoginInfo>) {
                    super.onSuccess(t)
                    // appLoginType 0 marks phone logins and doThirdLogin sets 1 for WeChat; it is
                    // set before LoginUtil handles the result.
                    t.data.appLoginType = 0
                    LoginUtil.doLoginSuccess(t, iLoginInfo)
                    //1是注册 0是登陆
                    val isNewRegister=t.data.isNewRegister
                    // opera_type reports 0 for a new registration and 1 for an existing account.
                    StatisticsUtil.tap(prePageName = null,
                            pageName = "_login_index",
                            event = "login_in",
                            properties = arrayOf(Pair("opera_type", if (isNewRegister==1) "0" else "1"),Pair("code",getUIModel().loginType),Pair("is_success",0) ,Pair("preRoute", LoginUtil.preRoute),Pair("preRunRoute", LoginUtil.preRunRoute)))
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<LoginInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // A rejected code is cleared so the user types a new one. The countdown keeps
                    // running, so no resend is possible until it ends.
                    getUIModel().apply {
                        verifyCode = ""
                        notifyChange()
                    }
                    StatisticsUtil.tap(
                            prePageName = null,
                            pageName = "_login_index",
                            event = "login_in",
                            properties = arrayOf(Pair("code",getUIModel().loginType) ,Pair("is_success",1),Pair("preRoute", LoginUtil.preRoute),Pair("preRunRoute", LoginUtil.preRunRoute)))
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })

    }

    internal fun requestPassWordLogin() {

        // The password is sent only as the MD5 of a fixed prefix joined to the typed password.
        // This method shows no progress itself but hides it in onFinish.
        loginNetApi.login(null, 2, 1,
            getUIModel().userInfo?.phone, getUIModel().zoneInfo?.zone, null,
            NetMD5Util.md5("XIAOKE_${getUIModel().password}"))
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
                // On success, appLoginType is set to 0 as in code login, so both phone paths share
                // the same LoginUtil handling.
                override fun onSuccess(t: BaseResponse<LoginInfo>) {
                    super.onSuccess(t)
                    t.data.appLoginType = 0
                    LoginUtil.doLoginSuccess(t, iLoginInfo)

                    StatisticsUtil.tap(
                            prePageName = null,
                            pageName = "_login_index",
                            event = "login_in",
                            properties = arrayOf(Pair("is_success", "0"),Pair("code",getUIModel().loginType) ))

                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<LoginInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // The failure event carries only the result flag and the current login mode.
                    StatisticsUtil.tap(
                            prePageName = null,
                            pageName = "_login_index",
                            event = "login_in",
                            properties = arrayOf(Pair("is_success", "1"),Pair("code",getUIModel().loginType)))
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    override fun onCleared() {
        // Stops the countdown and resets the resend flag when the view model is destroyed.
        super.onCleared()
        endCountDownTask()
        hasClickSendCode = false
    }
}
