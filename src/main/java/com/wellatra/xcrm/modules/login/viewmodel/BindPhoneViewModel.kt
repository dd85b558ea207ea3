/*
 * Runs a screen where the user enters a zone, a phone number and a four-digit verification code to
 * log in, or to bind when a thirdId is given. View callbacks write to the shared UI model and call
 * notifyChange so the view redraws, and button looks are recomputed each time from zone, phone
 * length and code length. Getting a code runs validatePhone, then sendCheckCodeNeedCaptcha, then
 * an optional captcha dialog, then sendCheckCode; success starts a 60-second countdown kept in
 * countDownDisposable. Next checks the same input rules, asks for policy consent if it is missing,
 * then calls login. onCreate must run before any focus callback, because the clear-button lambdas
 * are lateinit.
 */
package com.wellatra.xcrm.modules.login.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.IsPopCaptchaInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.login.presenter.IBindPhonePresenterView
import com.wellatra.xcrm.modules.login.uimodel.BindPhoneUIModel
import com.wellatra.xcrm.modules.login.util.LoginUtil
import com.wellatra.xcrm.modules.login.view.PolicyCheckDialog
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BindPhoneViewModel(application: Application) : BaseViewModel<BindPhoneUIModel>(application) {

    // 验证码密闭时间
    private val MAX_TIME_VER_CODE = 60L
    /**
     * Non-null only while a countdown runs; null means it has ended, which lets verifyCodeBtnClick
     * send again and lets changeVerifyCodeBtnStatus restore the button.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * Set only in onCreate; calling changePhoneClearState earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var showPhoneClearBtn: () -> Unit
    private lateinit var hidePhoneClearBtn: () -> Unit

    private lateinit var loginNetApi: LoginNetApi
    internal lateinit var iLoginInfo: ILoginInfo
    internal lateinit var iWebComponent: IWebComponent

    init {
        // The login API is created with this view model passed in, and both services are looked up
        // from DubboAdapter by interface.
        loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        iWebComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    /**
     * Consent is reset to false on every entry, so the user must agree again on this screen. A
     * null or empty thirdId later selects plain login (type 1), any other value selects binding
     * (type 2).
     */
    fun onCreate(thirdId: String?, showPhoneClearBtn: () -> Unit, hidePhoneClearBtn: () -> Unit) {
        uiModel.thirdId = thirdId
        iLoginInfo.setPolicyChecked(false)

        this.showPhoneClearBtn = showPhoneClearBtn
        this.hidePhoneClearBtn = hidePhoneClearBtn
        uiModel.apply {
            policyChecked = iLoginInfo.isPolicyChecked()
            isShowNext = true
            notifyChange()
        }
    }

    fun phoneTxtChanged() {
        uiModel?.apply {
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            if (!phone.isNullOrEmpty()) {
                // Only a domestic number of exactly 11 characters makes the presenter view move
                // focus on; foreign numbers never do.
                if (phone?.length == 11 && isDomesticZone()) {
                    (presenterView as IBindPhonePresenterView?)?.changeFocusStatusNext()
                }
            }
            changeVerifyCodeBtnStatus()
            notifyChange()
        }
    }

    /**
     * The clear button shows only while the phone field is focused and not empty.
     */
    fun changePhoneClearState(hasFocus: Boolean) {
        if (hasFocus && !uiModel.phone.isNullOrEmpty()) {
            showPhoneClearBtn()
        } else {
            hidePhoneClearBtn()
        }
    }

    fun changeVerifyCodeClearState(hasFocus: Boolean) {
        uiModel?.apply {
            // Same rule as the phone clear button, kept as a UI model flag instead of a callback.
            isShowVerifyCodeClear = hasFocus && !uiModel.verifyCode.isNullOrEmpty()
            notifyChange()
        }
    }

    /**
     * Only the next button depends on the code, so only its background is recomputed.
     */
    fun verifyCodeTxtChanged() {
        uiModel?.apply {
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            notifyChange()
        }
    }

    /**
     * Only agreeing is logged; unchecking sends no event.
     */
    fun policyCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            StatisticsUtil.tap(null, "_login_bindphone", "privacy_agree")
        }
    }

    /**
     * 验证码发送按钮状态的变化
     */
    private fun changeVerifyCodeBtnStatus() {
        // While a countdown runs the ticks own the text and colour, so nothing changes here.
        // Example: zone 0086 with a 10-character phone gives COLOR_CCC, 11 characters give
        // COLOR_BLACK; any other zone gives black for any non-empty phone.
        if (isCountDownEnd()) {
            uiModel?.apply {
                verifyCodeBtnText = "获取验证码"
                verifyCodeBtnColor =
                    if (isDomesticZone()) {
                        if (phone.isNullOrEmpty() || phone?.length != 11) COLOR_CCC
                        else COLOR_BLACK
                    } else {
                        if (phone.isNullOrEmpty()) COLOR_CCC else COLOR_BLACK
                    }
                notifyChange()
            }
        }
    }


    /**
     * Both endCountDownTask and the null start value make this true.
     */
    private fun isCountDownEnd() = countDownDisposable == null

    /**
     * 获取当前区域这
     */
    private fun getCurrZone() = uiModel.zoneInfo?.zone ?: "0086"

    /**
     * 是否为国内
     */
    private fun isDomesticZone() = getCurrZone() == "0086"


    /**
     * 是否聚焦的横线
     */
    private fun getLineColorDrawable(hasFocus: Boolean) =
        if (hasFocus) {
            // Focused fields get the blue underline, unfocused ones grey.
            uiModel.DRAWABLE_BLUE
        } else {
            uiModel.DRAWABLE_GREY
        }

    /**
     * 下一步按钮背景背景
     */
    private fun getNextBtnBackgroundDrawable(): Drawable? {
        // Blue only when the phone is non-empty, at least 11 characters in zone 0086, and the code
        // is exactly 4 characters. Example: 0086, 11 digits, code "123" gives grey-blue; code
        // "1234" gives blue.
        if (!uiModel.phone.isNullOrEmpty()) {
            if (isDomesticZone()) {
                // The non-null assertion relies on the empty check just above having excluded
                // null.
                if (uiModel.phone?.length!! < 11) {
                    return uiModel.DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
                }
            }
            if (!uiModel.verifyCode.isNullOrEmpty()) {
                if (uiModel.verifyCode!!.length == 4) {
                    return uiModel.DRAWABLE_NEXT_BTN_BACKGROUND_BLUE
                }
            }
        }
        return uiModel.DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
    }

    /**
     * 获取最大的手机号码长度
     */
    private fun getMaxPhoneLength(): Int {
        // Foreign zones get no length cap; the domestic zone is capped at 11.
        return if (!isDomesticZone()) {
            Integer.MAX_VALUE
        } else
            11
    }

    /**
     * 区号发送变化
     */
    fun zoneChanged(zoneInfo: ZoneInfo?) {
        // A null selection is ignored and the previous zone stays.
        if (zoneInfo == null) {
            return
        }
        uiModel.apply {
            this.zoneInfo = zoneInfo
            // Runs after the zone is assigned, so the length cap and next background are read for
            // the new zone.
            maxPhoneLength = getMaxPhoneLength()
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            // Changing to the domestic zone clears the phone; both branches show the next button.
            if (isDomesticZone()) {
                isShowNext = true
                phone = ""
            } else {
                isShowNext = true
            }
            notifyChange()
        }

        // Recomputes the verify button for the new zone; it has no effect while a countdown runs.
        changeVerifyCodeBtnStatus()
    }

    /**
     * 下一步处理工作
     */
    fun next() {
        // Repeats the next-background rules and returns silently when any fails, so a grey button
        // does nothing.
        if (!uiModel.phone.isNullOrEmpty()) {
            if (isDomesticZone()) {
                if (uiModel.phone?.length!! < 11) {
                    return
                }
            }
            if (!uiModel.verifyCode.isNullOrEmpty()) {
                if (uiModel.verifyCode!!.length == 4) {
                    // Login starts only once consent exists, possibly after the user confirms in
                    // the dialog.
                    checkPolicy {
                        requestLogin(uiModel.thirdId)
                    }
                }
            }
        }
    }

    /**
     * 验证码点击事件
     */
    fun verifyCodeClearClick() {
        uiModel.verifyCode = ""
        uiModel.notifyChange()
    }

    /**
     * 验证码点击事件
     */
    fun verifyCodeBtnClick() {
        // Taps during a countdown are ignored; an empty phone or a domestic phone under 11
        // characters sends nothing.
        if (!isCountDownEnd()) return
        if (!uiModel.phone.isNullOrEmpty()) {
            if (isDomesticZone()) {
                if (uiModel.phone?.length!! < 11) {
                    return
                }
            }
            requestValidatePhone(uiModel.zoneInfo, uiModel.phone)
        }
    }

    /**
     * 登录请求
     */
    private fun requestLogin(thirdId: String?) {
        // Guards against a direct call with no code, even though next already checks its length.
        if (uiModel.verifyCode.isNullOrEmpty()) {
            toast("请输入验证码")
            return
        }
        // The progress shown here is hidden in onFinish, on both success and failure.
        onShowProgress()
        loginNetApi.login(
            uiModel.verifyCode,
            loginType = if (thirdId.isNullOrEmpty()) 1 else 2,
            phone = uiModel.phone,
            zone = uiModel.zoneInfo?.zone, thirdId = thirdId
        ).subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
            override fun onSuccess(loginInfoBaseResponse: BaseResponse<LoginInfo>) {
                super.onSuccess(loginInfoBaseResponse)
                loginInfoBaseResponse.data.apply {
                    // Set before LoginUtil.doLoginSuccess so that call sees 0 for plain login and
                    // 1 for binding.
                    appLoginType = if (thirdId.isNullOrEmpty()) 0 else 1
                }
                LoginUtil.doLoginSuccess(loginInfoBaseResponse, iLoginInfo)

                loginInfoBaseResponse.apply {
                    // opera_type is "0" when isNewRegister is 1 and "1" otherwise; is_success is 0
                    // here and 1 in onFailure.
                    StatisticsUtil.tap(null, if (thirdId.isNullOrEmpty()) "_login_verificationcode" else "_bind_verificationcode", "login_in_crm", "opera_type" to if (data.isNewRegister == 1) "0" else "1", "is_success" to 0)
                }
            }

            override fun onFailure(
                pubErrorKey: String?,
                errorMsg: String?,
                errorData: BaseResponse<LoginInfo>?,
                t: Throwable?
            ) {
                super.onFailure(pubErrorKey, errorMsg, errorData, t)
                // A failed login clears the typed code so the user must enter it again.
                uiModel.verifyCode = ""
                uiModel.notifyChange()

                StatisticsUtil.tap(null, if (thirdId.isNullOrEmpty()) "_login_verificationcode" else "_bind_verificationcode", "login_in_crm", "is_success" to 1)


            }

            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }
        })
    }

    /**
     * 隐私政策点击的处理
     */
    private fun checkPolicy(checkSuccessCallBack: (() -> Unit)?) {
        // Without consent the keyboard is hidden and a dialog is shown; the callback runs only
        // after the user confirms, and not at all if no top context exists.
        if (!iLoginInfo.isPolicyChecked()) {
            (presenterView as IBindPhonePresenterView?)?.hiddenSoftInput()
            ApplicationWrapper.getAInstance().getCommonActivityLifecycle().topContext?.let {
                PolicyCheckDialog.createDefaultDialog(
                    it,
                    PolicyCheckDialog.TYPE_NORMAL_BIND,
                    {
                        // Confirming stores consent, logs it, updates the checkbox, then continues
                        // with the pending action.
                        iLoginInfo.setPolicyChecked(true)
                        policyCheckedChanged(true)
                        uiModel.apply {
                            policyChecked = true
                            notifyChange()
                        }
                        checkSuccessCallBack?.invoke()
                    }
                ).show()
            }
        } else {
            checkSuccessCallBack?.invoke()
        }

    }

    /**
     * 去验证码登录页面
     */
    private fun gotoVerificationCode(zoneInfo: ZoneInfo?, phone: String?) {
        // Opens the verification-code route with the thirdId, zone, phone and fromType 1 in a
        // bundle.
        WRouter.getInstance().build("/login/verificationcode").apply {
            val bundle = Bundle().apply {
                putString("thirdId", uiModel.thirdId)
                putSerializable("zoneInfo", zoneInfo)
                putString("phone", phone)
                putInt("fromType", 1)
            }
            withBundle(bundle).navigation()
        }
    }

    /**
     * 校验号码
     */
    private fun requestValidatePhone(zoneInfo: ZoneInfo?, phone: String?) {
        // The progress is hidden when validatePhone finishes, before the nested captcha check and
        // code send end.
        onShowProgress()
        loginNetApi.validatePhone(zoneInfo?.zone, phone)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(anyBaseResponse: BaseResponse<Any>) {
                    super.onSuccess(anyBaseResponse)
                    // The nested check reads the phone and zone from the UI model, not the
                    // arguments passed in.
                    loginNetApi.sendCheckCodeNeedCaptcha(uiModel.phone, uiModel.zoneInfo?.zone).subscribe(object : NetworkResponseSubscriber<BaseResponse<IsPopCaptchaInfo>>() {
                        override fun onSuccess(isPopCaptchaInfoBaseResponse: BaseResponse<IsPopCaptchaInfo>) {
                            // Status 1 means a captcha is needed and the code is sent only from
                            // the dialog callback; any other status sends at once.
                            if (isPopCaptchaInfoBaseResponse.data.status == 1) {
                                iWebComponent.showCaptchaDialog(EnvConfig.get().baseUrl + "/zq/org/app/user/sendCheckCode"
                                ) {
                                    requestSendVeriCode()
                                }
                            } else {
                                requestSendVeriCode()
                            }
                        }

                        // If the captcha check fails, the dialog is shown anyway instead of
                        // sending directly.
                        override fun onFailure(errorKey: String?, errorMsg: String?, data: BaseResponse<IsPopCaptchaInfo>?) {
                            iWebComponent.showCaptchaDialog(EnvConfig.get().baseUrl + "/zq/org/app/user/sendCheckCode"
                            ) {
                                requestSendVeriCode()
                            }
                        }
                    })
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }


    /**
     * 获取验证码
     */
    internal fun requestSendVeriCode() {
        // Success starts the countdown; failure ends any countdown and restores the button so the
        // user can try again.
        uiModel?.let {
            onShowProgress()
            loginNetApi.sendCheckCode(
                it.zoneInfo?.zone,
                it.phone
            ).subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    super.onSuccess(response)
                    startCountDownTask()
                }

                override fun onFailure(
                    pubErrorKey: String?,
                    errorMsg: String?,
                    errorData: BaseResponse<Any>?,
                    t: Throwable?
                ) {
                    super.onFailure(pubErrorKey, errorMsg, errorData, t)
                    changeToReacquire()
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
        }

    }

    /**
     * 重新获取验证码
     */
    private fun changeToReacquire() {
        // The countdown is ended first so isCountDownEnd is true when the button is rebuilt.
        endCountDownTask()
        changeVerifyCodeBtnStatus()
    }

    /**
     * 结束倒计时任务
     */
    private fun endCountDownTask() {
        countDownDisposable?.dispose()
        countDownDisposable = null
    }

    /**
     * 开启倒计时任务
     */
    private fun startCountDownTask() {
        // Any running countdown is stopped first, so only one subscription ever writes the button.
        endCountDownTask()
        // intervalRange(1, 60, 0, 1 s) emits 1 to 60, the first at once; the text shows 60 minus
        // the tick, from 59 down to 0. The cast needs this view model to be a LifecycleOwner, and
        // doFinally resets the button on completion or disposal.
        countDownDisposable = Flowable
            .intervalRange(1, MAX_TIME_VER_CODE, 0, 1, TimeUnit.SECONDS)
            .`as`(AutoDispose.autoDispose(this as LifecycleOwner))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                uiModel?.apply {
                    verifyCodeBtnText = "${MAX_TIME_VER_CODE - it}秒后重发"
                    verifyCodeBtnColor = COLOR_CCC
                    notifyChange()
                }
            }.doFinally {
                changeToReacquire()
            }.subscribe({
            }, {
            })
    }


    /**
     * Updates the underline, then the clear button, which needs onCreate to have run.
     */
    fun onPhoneFocusChange(v: View?, hasFocus: Boolean) {
        uiModel?.apply {
            lineColorDrawable = getLineColorDrawable(hasFocus)
            notifyChange()
        }
        changePhoneClearState(hasFocus)
    }

    /**
     * Same as the phone field, but the clear state is kept as a UI model flag.
     */
    fun onVerifyCodeFocusChange(v: View?, hasFocus: Boolean) {
        uiModel?.apply {
            lineVerifyCodeColorDrawable = getLineColorDrawable(hasFocus)
            notifyChange()
        }
        changeVerifyCodeClearState(hasFocus)
    }
}
