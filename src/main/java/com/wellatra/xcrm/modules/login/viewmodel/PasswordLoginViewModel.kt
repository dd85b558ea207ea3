/*
 * Drives the password login screen: it keeps the form state in the shared UI model and decides
 * when login may proceed, then sends the login requests. Editing, focus and zone callbacks update
 * fields on uiModel, recompute the derived values (maximum phone length, button and underline
 * drawables) and call notifyChange. The last zone stored after a successful login is restored from
 * shared preferences in onCreate. Password login runs next, which may show a captcha, then
 * requestLogin. WeChat login runs wechatLogin, then requestCheckThirdAndLogin, then doThirdLogin,
 * and success in either path goes to LoginUtil.doLoginSuccess.
 */
package com.wellatra.xcrm.modules.login.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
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
import com.wellatra.xcrm.modules.login.uimodel.PasswordLoginUIModel
import com.wellatra.xcrm.modules.login.util.LoginUtil
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class PasswordLoginViewModel(application: Application) :
    BaseViewModel<PasswordLoginUIModel>(application) {
    /**
     * Preference key for the zone JSON: cacheZoneInfo writes it and getCacheZoneInfo reads it
     * back.
     */
    private val KEY_SP_ZONE_INFO = "__ZONEINFO__"
    private val baseSP: BaseSP by lazy { BaseSP() }
    private val loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private val iWebComponent = DubboAdapter.get(IWebComponent::class.java)

    //region    控件事件
    fun onCreate() {
        // The notifyChange here publishes showNext even when nothing is cached, because
        // zoneChanged then returns at once.
        uiModel.showNext = true
        uiModel.notifyChange()
        zoneChanged(getCacheZoneInfo())
    }

    /**
     * 区号切换之后调用
     */
    fun zoneChanged(zoneInfo: ZoneInfo?) {
        // A null zone, as on a first launch with nothing cached, leaves the UI model untouched.
        if (zoneInfo == null) return
        uiModel.run {
            this.zoneInfo = zoneInfo
            // zoneInfo is assigned first because getMaxPhoneLength and
            // getNextBtnBackgroundDrawable both read it through isDomesticZone. Switching to
            // "0086" gives a limit of 11, and any other zone gives Int.MAX_VALUE.
            maxPhoneLength = getMaxPhoneLength()
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            //切换到国内区号时，自动清除账号输入框
            if (isDomesticZone()) {
                showNext = true
                userInfo?.phone = ""
            } else {
                showNext = true
            }
            notifyChange()
        }
    }


    fun forgetPassWord() {
        StatisticsUtil.tap(null, "_login_password", "forget_password")
        // When no zone is chosen, the route parameters fall back to "0086" and "+86", and a
        // missing phone becomes an empty string.
        val params = hashMapOf<String, Any>(
            "path" to "system-setting",
            "phone" to (uiModel.userInfo?.phone ?: ""),
            "zone" to hashMapOf(
                "zone" to (uiModel.zoneInfo?.zone ?: "0086"),
                "displayName" to (uiModel.zoneInfo?.displayName ?: "+86")
            )
        )

        WRouter.getInstance().build(
            RoutePath.withParam(
                "/h5/system-setting/forget-password",
                params
            )
        ).navigation()
    }

    //endregion

    //region    刷新状态

    /**
     * 缓存用户点击登录成功时的区号
     */
    fun cacheZoneInfo(jsonStr: String?) {
        // Null or empty input is ignored, so the previously stored zone stays in place.
        if (!jsonStr.isNullOrEmpty()) {
            baseSP.store(KEY_SP_ZONE_INFO, jsonStr)
        }
    }

    /**
     * 获取登录成功时的区号
     */
    private fun getCacheZoneInfo(): ZoneInfo? {
        val zoneStr = baseSP.getString(KEY_SP_ZONE_INFO)
        if (!zoneStr.isNullOrEmpty()) {
            // The stored string must be ZoneInfo JSON, because it is parsed back into that type.
            return WJSON.parseObject(zoneStr, ZoneInfo::class.java)
        }
        return null
    }

    /**
     * 获取当前区号
     */
    private fun getCurrZone(): String {
        // With no zone selected the screen counts as domestic, so the 11-digit rule applies by
        // default.
        return uiModel.zoneInfo?.zone ?: "0086"
    }

    /**
     * 判断当前是否为国内区号
     */
    private fun isDomesticZone(): Boolean {
        return getCurrZone() == "0086"
    }

    /**
     * 获取下一步按钮背景色
     */
    private fun getNextBtnBackgroundDrawable(): Drawable? {
        // The button is blue only when the phone is non-empty, the phone has 11 digits if the zone
        // is domestic, and the password is non-empty. For example, a domestic "1381234" stays
        // grey, while eleven digits plus any password turns it blue.
        if (uiModel.userInfo?.phone.isNullOrEmpty()) {
            return uiModel.DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
        }

        // This is reached only with a non-empty phone, so the length read here is present.
        if (isDomesticZone() && uiModel.userInfo?.phone?.length!! < 11) {
            return uiModel.DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
        }

        if (!uiModel.password.isNullOrEmpty()) {
            return uiModel.DRAWABLE_NEXT_BTN_BACKGROUND_BLUE
        }

        return uiModel.DRAWABLE_NEXT_BTN_BACKGROUND_GREY_BLUE
    }

    /**
     * 获取不同区号手机号填写最大长度,国内11位，其他无限制
     */
    private fun getMaxPhoneLength(): Int {
        if (!isDomesticZone()) {
            return Int.MAX_VALUE
        }
        return 11
    }


    /**
     * The field with focus gets the blue underline, and the field that lost focus gets grey.
     */
    private fun getLineColorDrawable(hasFocus: Boolean) =
        if (!hasFocus) {
            uiModel.DRAWABLE_GREY
        } else {
            uiModel.DRAWABLE_BLUE
        }

    fun onPhoneFocusChange(view: View, hasFocus: Boolean) {
        uiModel?.run {
            lineColorDrawable = getLineColorDrawable(hasFocus)
            notifyChange()
        }
    }

    fun onPasswordFocusChange(view: View, hasFocus: Boolean) {
        uiModel?.run {
            passwordLineColorDrawable = getLineColorDrawable(hasFocus)
            notifyChange()
        }
    }

    /**
     * Both text callbacks recompute the same drawable because it depends on both the phone and the
     * password.
     */
    fun phoneTxtChanged() {
        uiModel?.run {
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            notifyChange()
        }
    }

    fun passwordTxtChanged() {
        uiModel?.run {
            nextBackgroundDrawable = getNextBtnBackgroundDrawable()
            notifyChange()
        }
    }

    /**
     * 改变清空按钮状态
     */
    fun changeClearBtnState(isShowClearBtn: Boolean) {
        uiModel?.run {
            showClear = isShowClearBtn
            notifyChange()
        }
    }

    /**
     * 微信登陆
     */
    fun wechatLogin() {
        StatisticsUtil.tap(null, "_login_password", "third_party_login")
        val wechat =
            ShareSDK.getInstance().createPlatform(Wechat::class)

        // If createPlatform returns null, the safe call does nothing. An authorization failure is
        // only logged, and a success passes the returned code on to the server check.
        wechat?.doLogin(object : IAuthListener {
            override fun onSuccess(code: String) {
                L.v("微信授权成功=====>$code")
                requestCheckThirdAndLogin(code)
            }

            override fun onFailure(errCode: Int, errMsg: String) {
                L.v("微信授权失败=====>$errMsg")
            }
        })
    }

    /**
     * 初始化密码
     */
    fun clearPassword() {
        uiModel.run {
            password = ""
            notifyChange()
        }
    }

    fun changePasswordBtnVisble(isPasswordShowNow: Boolean) {
        uiModel.run {
            passwordRtBackgroundDrawable = if (isPasswordShowNow) {
                uiModel.DRAWABLE_PASSWORD_RIGHT_BTN_VISBLE
            } else {
                uiModel.DRAWABLE_PASSWORD_RIGHT_BTN_INVISBLE
            }
            notifyChange()
        }
    }

    //endregion

    //region    数据请求

    /**
     * 获取用户当前登录方式：
     * accountId存在，直接登录
     * accountId为空，跳转绑定手机号
     */
    fun requestCheckThirdAndLogin(uuid: String) {
        // The progress shown here is hidden in onFinish, which runs whether the request succeeds
        // or fails.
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

    /**
     * 根据第三方登录跳转
     */
    private fun doThirdLogin(baseResponse: BaseResponse<LoginInfo>) {
        // A response with no data does nothing. A null accountId sends the user to bind a phone
        // with thirdId. Otherwise the login is marked appLoginType 1, against 0 for password
        // login, before the shared success handling.
        baseResponse.data?.let {
            if (it.accountId == null) {
                iLoginInfo.goToBindPhonePage(it.thirdId)
            } else {
                it.appLoginType = 1
                LoginUtil.doLoginSuccess(baseResponse, iLoginInfo)
            }
        }
    }

    /**
     * 获取是否需要弹出图形验证码弹窗，再决定是否登录
     */
    fun next() {
        // These early returns mirror the grey-button rules in getNextBtnBackgroundDrawable, so
        // tapping a grey button sends no request.
        if (uiModel?.userInfo?.phone.isNullOrEmpty()) {
            return
        }

        //国内手机号需满11位
        if (isDomesticZone() && uiModel.userInfo?.phone?.length!! < 11) {
            return
        }

        if (uiModel.password.isNullOrEmpty()) {
            return
        }
        loginNetApi.isPopCaptcha(uiModel.userInfo?.phone, uiModel.zoneInfo?.zone)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<IsPopCaptchaInfo>>() {
                override fun onSuccess(t: BaseResponse<IsPopCaptchaInfo>) {
                    super.onSuccess(t)
                    // A status of 1 shows the captcha dialog for the login URL, and requestLogin
                    // runs only from its callback. Any other status logs in directly.
                    if (t.data.status == 1) {//弹出图形验证码
                        iWebComponent.showCaptchaDialog(EnvConfig.get().baseUrl + "/zq/org/app/user/login") {
                            requestLogin()
                        }
                    } else {//不弹出
                        requestLogin()
                    }
                }
            })
    }

    /**
     * 手机号登陆方式2
     */
    internal fun requestLogin() {
        // The password is sent only as an MD5 digest of a fixed prefix joined to the raw text,
        // never in plain form.
        val passwordMd5 = NetMD5Util.md5("XIAOKE_${uiModel.password}")
        // The phone, zone and digest go in by position next to the fixed literal arguments, so the
        // argument order must match LoginNetApi.login.
        loginNetApi.login(
            null,
            2,
            1, uiModel.userInfo?.phone, uiModel.zoneInfo?.zone, null, passwordMd5
        )
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<LoginInfo>>() {
                override fun onSuccess(t: BaseResponse<LoginInfo>) {
                    super.onSuccess(t)
                    // The login type is set on the response data before doLoginSuccess receives
                    // the whole response.
                    t.data.appLoginType = 0
                    LoginUtil.doLoginSuccess(t, iLoginInfo)
                    // Success is reported with is_success "0" and failure in onFailure with "1".
                    // Both events use the same page and event names.
                    StatisticsUtil.tap(
                        null,
                        "_login_password",
                        "login_in_password",
                        Pair("is_success", "0")
                    )
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<LoginInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    StatisticsUtil.tap(
                        null,
                        "_login_password",
                        "login_in_password",
                        Pair("is_success", "1")
                    )
                }

                // The progress indicator is hidden whatever the outcome of the login request.
                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
    }

    fun initPhone(phone: String) {
        uiModel.run {
            // If userInfo is null the phone is not stored, but listeners are still notified.
            userInfo?.phone = phone
            notifyChange()
        }
    }
    //endregion
}
