/*
 * Declares the POST endpoints for sign-in and the session: SMS-code or password login, third-party
 * authorization, one-tap quick login, visitor sessions, captcha checks, privacy-policy consent,
 * logout and push device removal. Each parameter becomes a named body field, and each call returns
 * an RxJava Flowable of BaseResponse. Every login path (authLogin, login, generatorAppVisitorInfo,
 * checkThirdAndLogin, phoneQuickLogin) yields the same LoginInfo type. Parameter defaults are
 * filled in by the Kotlin caller, so a call that passes only the required values still supplies
 * every argument.
 */
package com.wellatra.xcrm.request.modules.login

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.util.NetMD5Util
import com.wellatra.xcrm.model.IsPopCaptchaInfo
import com.wellatra.xcrm.model.LoginInfo
import io.reactivex.Flowable
import retrofit2.http.POST
import retrofit2.http.ext.BodyField
import retrofit2.http.ext.RetryCount
import retrofit2.http.ext.UrlPath

/**
 * authLogin's default signature is the MD5 of XIAOKE_ followed by the code, accountId and pid,
 * joined by underscores, and a null id is written as the text null. For example, code abc,
 * accountId 5 and pid null hash the string XIAOKE_abc_5_null. The default is worked out on each
 * call, so passing a signature explicitly replaces it.
 */
@UrlPath("/zq/org/app")
internal interface LoginNetApi
{
    /**
     * 登录中心三方登录
     */
    @RetryCount(0)
    @POST("/user/client/authorization/login")
    fun authLogin(
        @BodyField("authorizationCode") authorizationCode: String,
        @BodyField("accountId") accountId: Long?,
        @BodyField("pid") pid: Long?,
        @BodyField("signature") signature: String = NetMD5Util.md5("XIAOKE_${authorizationCode}_${accountId}_${pid}")
    ): Flowable<BaseResponse<LoginInfo>>

    /**
     * 是否同意隐私协议
     */
    @POST("/user/isAgreeChange")
    fun isAgreeChange(): Flowable<BaseResponse<Boolean?>>

    /**
     * 曾经连续输错三次密码，之后登录请输入验证码
     */
    @POST("/user/isPopCaptcha")
    fun isPopCaptcha(
        @BodyField("phone") phone: String?, @BodyField("zone") zone: String?
    ): Flowable<BaseResponse<IsPopCaptchaInfo>>

    /**
     * 登陆校验，获取手机验证码
     */
    @POST("/user/sendCheckCode")
    fun sendCheckCode(
        @BodyField("zone") zone: String?, @BodyField("phone") phone: String?
    ): Flowable<BaseResponse<Any>>

    /**
     * 此方法为上面接口增强 上面接口连输三次手机号需验证图片验证码  增加图片验证码
     */
    @POST("/user/sendCheckCodeNeedCaptcha")
    fun sendCheckCodeNeedCaptcha(
        @BodyField("phone") phone: String?, @BodyField("zone") zone: String?
    ): Flowable<BaseResponse<IsPopCaptchaInfo>>

    /**
     * 使用手机号码登录 checkType = 1是短信验证码  checkType = 2是密码
     */
    @POST("/user/login")
    fun login(
        @BodyField("checkCode") checkCode: String? = null,
        @BodyField("checkType") checkType: Int = 1,
        @BodyField("loginType") loginType: Int = 1,
        @BodyField("phone") phone: String? = null,
        @BodyField("zone") zone: String? = null,
        @BodyField("thirdId") thirdId: String? = null,
        @BodyField("password") password: String? = null
    ): Flowable<BaseResponse<LoginInfo>>

    /**
     * 登出
     */
    @POST("/user/logout")
    fun logout(): Flowable<BaseResponse<Any>>

    /**
     * 隐私协议
     */
    @POST("/user/agreePolicy")
    fun agreePolicy(): Flowable<BaseResponse<Any>>

    /**
     * 移除设备的推送id
     */
    @RetryCount(0)
    @POST("/user/device/remove")
    fun pushRemove(@BodyField("deviceId") deviceId: String): Flowable<BaseResponse<Any>>

    // Takes zone before phone, as sendCheckCode does, whereas isPopCaptcha and
    // sendCheckCodeNeedCaptcha take phone first, so callers passing arguments by position must
    // keep each order.
    @POST("/user/validatePhone")
    @RetryCount(0)
    fun validatePhone(
        @BodyField("zone") zone: String?, @BodyField("phone") phone: String?
    ): Flowable<BaseResponse<Any>>

    // Sends no body fields and returns a bare Long wrapped in BaseResponse.
    @POST("/application/timeInternal")
    fun timeInternal(): Flowable<BaseResponse<Long>>

    // Opens a visitor session from only a device id and returns the same LoginInfo type as the
    // login calls.
    @POST("/visitor/generatorAppVisitorInfo")
    fun generatorAppVisitorInfo(@BodyField("deviceId") deviceId: String): Flowable<BaseResponse<LoginInfo>>

    /**
     * 切换平台账号时检查是否有小科账号
     */
    @POST("/login/checkThirdAndLogin")
    fun checkThirdAndLogin(
        @BodyField("uuid") uuid: String, @BodyField("channelType") channelType: Int = 2
    ): Flowable<BaseResponse<LoginInfo>>

    /**
     * 一键登录
     */
    @POST("/login/phoneQuickLogin")
    fun phoneQuickLogin(
        @BodyField("quickLoginToken") quickLoginToken: String?,
        @BodyField("uuid") uuid: String?,
        @BodyField("channelType") channelType: Int = 101
    ): Flowable<BaseResponse<LoginInfo>>

    companion object
    {
        // A full path that already carries the /zq/org/app prefix, unlike the relative method
        // routes; as a plain val rather than const it is read through the companion object's
        // getter at run time.
        val REPORT_PUSH_URL = "/zq/org/app/user/device/push"
    }
}
