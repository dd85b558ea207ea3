/*
 * Declares the login-session contract: storing, reading and removing LoginInfo, sign-in and
 * visitor checks, logout, and entry points to login and phone-binding pages whose outcomes arrive
 * as Int codes in optional callbacks.
 */
package com.wellatra.xcrm.dubbo.modules.login

import com.wellatra.xcrm.model.LoginInfo

interface ILoginInfo {

    /**
     * The four login type codes are plain Int vals numbered 0 to 3; they are not const, so each
     * read goes through the companion's accessor.
     */
    companion object {
        val TYPE_NORMAL_LOGIN = 0//登录
        val TYPE_ONE_KEY_LOGIN = 1//一键登录
        val TYPE_ONE_KEY_BIND_PHONE = 2//一键登录-换号
        val TYPE_NORMAL_BIND_PHONE = 3//第三方登录-绑定手机号

    }

    /**
     * ac is typed Any?, so the contract carries no platform class and any type check happens in
     * the implementation.
     */
    fun isMockAuthActivity(ac: Any?): Boolean

    fun goToBindPhonePage(thirdId: String?, callback: ((Int) -> Unit)? = null)

    fun isVisitor(): Boolean

    fun isFirstStartApp(): Boolean

    fun setFirstStartApp() //记录启动app

    fun handleApplicationStartActivity(intent: Any?): Boolean

    fun saveLoginInfo(loginInfo: LoginInfo)

    fun removeLoginInfo()

    val loginInfo: LoginInfo?

    fun getGrayPositiveTime(): Long

    fun hasSignIn(): Boolean

    /**
     * All three parameters have defaults, so logout() with no arguments passes null tip text and
     * goLogin true.
     */
    fun logout(
        kickedOfflineTipTitle: String? = null,
        kickedOfflineTipMsg: String? = null,
        goLogin: Boolean = true
    )

    fun canGoMainPage(): Boolean

    fun initOneLoginSDK()

    fun prefetchPhoneInfo(callback: ((Int, String) -> Unit)? = null)

    fun goToLoginPage(callback: ((Int) -> Unit)? = null)

    fun setPolicyChecked(checked: Boolean)

    fun isPolicyChecked(): Boolean

    fun isPrivacyPolicyAgree(): Boolean

    fun doLoginSuccessByStartup(navigationSuccess: (() -> Unit)? = null)

    fun releaseSDK()

    fun doLoginSuccess(baseResponse: Any) // base_response

    fun doLoginByVisitor(callback: ((Boolean) -> Unit)? = null)

    fun isGrayPid(callback: ((Boolean) -> Unit)?)

    fun changeCorpId(pid: Long?, userWid: Long?)

    fun changePhoneInfo(
        phone: String?,
        zone: String?,
        displayZoneName: String?, //标处理显示 定位
        token: String?,
        accountId: Long?,
        userWid: Long?,
    )

    fun changeIndexType(indexType: Int)


    fun isAccountAudits(): Boolean


    fun canUseThirdSDK(): Boolean
}
