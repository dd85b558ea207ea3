/*
 * Drives a verification-code screen: it requests an SMS code, shows a resend countdown, then
 * submits the entered code to log in or bind a third-party account. onCreate stores the inputs in
 * the UI model and calls requestSendVeriCode at once. A successful send starts the countdown,
 * while a failed one switches the tip to the reacquire state. The countdown Disposable is the
 * shared state: startCountDownTask, changeToReacquire, endCountDownTask and onCleared clear it,
 * and isCountDownEnd reads it. requestLogin needs an entered code and passes a successful response
 * to LoginUtil with iLoginInfo.
 */
package com.wellatra.xcrm.modules.login.viewmodel

import android.app.Application

import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.login.uimodel.VerificationCodeUIModel
import com.wellatra.xcrm.modules.login.util.LoginUtil
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class VerificationCodeViewModel(application: Application) :
    BaseViewModel<VerificationCodeUIModel>(
        application
    ) {

    /**
     * Length of the resend countdown in seconds, which is also the number of ticks emitted and the
     * base for the remaining-seconds text.
     */
    private val MAX_TIME_VER_CODE = 60L    // 最大重新获取验证码时间

    /**
     * Obtained from DubboAdapter in init and handed to LoginUtil.doLoginSuccess after a successful
     * login.
     */
    lateinit var iLoginInfo: ILoginInfo

    private lateinit var loginNetApi: LoginNetApi
    /**
     * Holds a value only while a countdown is running, and isCountDownEnd treats null as finished.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Third-party id from onCreate; a null or empty value selects the extra login-index statistics
     * on code send.
     */
    private var uThirdId: String? = null

    init {
        loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * 界面加载时调用
     * @param zoneInfo 手机的国家/地区信息
     * @param phone 用户的手机号
     * @param uThirdId 第三方登录唯一标识码
     * @param fromType 来源类型
     */
    fun onCreate(zoneInfo: ZoneInfo?, phone: String?, uThirdId: String?, fromType: Int? = 1) {
        this.uThirdId = uThirdId
        getUIModel().zoneInfo = zoneInfo
        getUIModel().phone = phone
        // The code is requested as soon as the screen loads, so callers do not need to send it
        // separately.
        requestSendVeriCode()
        getUIModel().notifyChange()
        // fromType defaults to 1, which reports the bind event; any other value, including null,
        // reports the login event.
        StatisticsUtil.tap(page = null, opera = if (fromType == 1) "_bind_verificationcode" else "_login_verificationcode", label = "login_in_crm", "enter" to 1)
    }

    /**
     * True when no countdown is active, for example before the first successful send or after the
     * countdown has run out.
     */
    fun isCountDownEnd(): Boolean {
        return countDownDisposable == null
    }

    fun requestSendVeriCode() {
        getUIModel()?.apply {
            onShowProgress()
            // The progress shown above is hidden in onFinish, which runs for both success and
            // failure.
            loginNetApi.sendCheckCode(getUIModel().zoneInfo?.zone, phone)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                    override fun onSuccess(t: BaseResponse<Any>) {
                        super.onSuccess(t)
                        startCountDownTask()
                        if (uThirdId.isNullOrEmpty()){
                            StatisticsUtil.tap(page = null, opera = "_login_index", label = "login_in_crm", "is_agree" to "1", "code_is_success" to "1")
                        }
                    }

                    override fun onFailure(
                        code: String?,
                        message: String?,
                        t: BaseResponse<Any>?,
                        throwable: Throwable?
                    ) {
                        super.onFailure(code, message, t, throwable)
                        // No countdown starts on failure, and the tip turns to the blue reacquire
                        // text so the user can retry.
                        changeToReacquire()
                        if (uThirdId.isNullOrEmpty()){
                            StatisticsUtil.tap(page = null, opera = "_login_index", label = "login_in_crm", "is_agree" to "1", "code_is_success" to "0")
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
        }
    }

    /**
     * 开始验证码计时任务
     */
    private fun startCountDownTask() {
        // Any running countdown is disposed first, so repeated sends never leave two timers
        // writing the tip.
        endCountDownTask()
        // Emits 1 to 60, the first at once and then one per second, so the tip reads 59s down to
        // 0s. AutoDispose ties it to this ViewModel, and doFinally restores the reacquire tip on
        // completion or disposal.
        countDownDisposable = Flowable.intervalRange(1, MAX_TIME_VER_CODE, 0, 1, TimeUnit.SECONDS)
            .`as`<Flowable<Long>>(AutoDispose.autoDispose<Long>(this@VerificationCodeViewModel))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { l ->
                getUIModel()?.apply {
                    veriCodeTipTxt = "${MAX_TIME_VER_CODE - l}s后重新发送"
                    veriCodeTipTxtColor = getUIModel().DEFAULT_TEXT_COLOR
                    notifyChange()
                }
            }
            .doFinally { changeToReacquire() }
            .subscribe({ }) {}
    }


    /**
     * Runs on send failure and, through doFinally, whenever a countdown completes or is disposed.
     */
    private fun changeToReacquire() {
        getUIModel()?.apply {
            veriCodeTipTxt = "重新获取"
            veriCodeTipTxtColor = getUIModel().DEFAULT_TEXT_COLOR_BLUE
            notifyChange()
        }
        endCountDownTask()
    }

    /**
     * 结束验证码计时任务
     */
    private fun endCountDownTask() {
        countDownDisposable?.dispose()
        countDownDisposable = null
    }

    /**
     * 请求登录
     */
    fun requestLogin(thirdId: String?) {
        // Shows a toast and stops before any progress or request when no code has been entered.
        if (getUIModel().veriCode.isNullOrEmpty()) {
            toast("请输入验证码")
            return
        }
        onShowProgress()
        // 无第三方标识为 1，否则为 2
        val appLoginSourceCode = if (thirdId.isNullOrEmpty()) 1 else 2
        // loginType is 1 for plain phone login and 2 when a thirdId is present.
        loginNetApi.login(getUIModel().veriCode, loginType = appLoginSourceCode, phone = getUIModel().phone, zone = getUIModel().zoneInfo?.zone, thirdId = thirdId)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
                override fun onSuccess(t: BaseResponse<LoginInfo>) {
                    super.onSuccess(t)
                    // Marks the result as phone login (0) or third-party login (1) before
                    // LoginUtil processes it.
                    t.data.appLoginType = if (thirdId.isNullOrEmpty()) 0 else 1
                    LoginUtil.doLoginSuccess(t, iLoginInfo)
                    // opera_type is "0" for a newly registered user (isNewRegister == 1) and "1"
                    // otherwise.
                    StatisticsUtil.tap(null,if (thirdId.isNullOrEmpty()) "_login_verificationcode" else "_bind_verificationcode", "login_in_crm", "opera_type" to if (t.data.isNewRegister == 1)"0" else "1" ,"is_success" to 0)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<LoginInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    // The entered code is cleared on failure, so the user must type it again.
                    getUIModel().apply {
                        veriCode = null
                        notifyChange()
                    }
                    StatisticsUtil.tap(null,if (thirdId.isNullOrEmpty()) "_login_verificationcode" else "_bind_verificationcode", "login_in_crm", "is_success" to 1)
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    /**
     * Disposes any running countdown when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        endCountDownTask()
    }
}
