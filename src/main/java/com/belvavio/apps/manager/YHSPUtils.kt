/*
 * Keeps the SDK's account and switch settings in the private preferences file yh_api_sp, through
 * static functions callable from Java. Every access fetches the file again from the Application
 * held by Utils, so Utils.init must run before any call or the lateinit property throws. Reads of
 * a never-stored key give "" for strings and 0 for ints. Writes use apply, which updates memory at
 * once and persists in the background.
 */
package com.belvavio.apps.manager

import android.content.Context
import android.content.SharedPreferences
import com.belvavio.apps.utils.Utils

/**
 * SDK 的账号与设置
 */
object YHSPUtils {
    private const val DOMAIN_POINT = "domain_point"
    private const val E_ID = "e_id"
    private const val APP_ID = "app_id"
    private const val APP_TOKEN = "app_token"
    private const val NET_MODE = "net_mode"
    private const val LOGIN_ID = "login_id"
    private const val LOGIN_VERIFY = "login_verify"
    private const val AUTOMATIC_SWITCH = "automatic_switch"

    private val sp: SharedPreferences
        get() = Utils.getApplication().getSharedPreferences("yh_api_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun getDomainPoint(): String = sp.getString(DOMAIN_POINT, "") ?: ""

    @JvmStatic
    fun setDomainPoint(domainPoint: String) = sp.edit().putString(DOMAIN_POINT, domainPoint).apply()

    @JvmStatic
    fun getEId(): String = sp.getString(E_ID, "") ?: ""

    @JvmStatic
    fun getAppId(): String = sp.getString(APP_ID, "") ?: ""

    @JvmStatic
    fun getAppToken(): String = sp.getString(APP_TOKEN, "") ?: ""

    /**
     * 0: 以 appId/token 登录, 1: 以账号密码登录(loginId/verify)
     */
    @JvmStatic
    fun getNetMode(): Int = sp.getInt(NET_MODE, 0)

    @JvmStatic
    fun getLoginId(): String = sp.getString(LOGIN_ID, "") ?: ""

    @JvmStatic
    fun getLoginVerify(): String = sp.getString(LOGIN_VERIFY, "") ?: ""

    /**
     * All three values go into one editor, so they are applied together and a reader never sees a
     * new appId beside an old token or mode.
     */
    @JvmStatic
    fun setAccount(appId: String, token: String, netMode: Int) =
        sp.edit().putString(APP_ID, appId).putString(APP_TOKEN, token).putInt(NET_MODE, netMode).apply()

    @JvmStatic
    fun getAutomaticSwitch(): Int = sp.getInt(AUTOMATIC_SWITCH, 0)

    @JvmStatic
    fun setAutomaticSwitch(mode: Int) = sp.edit().putInt(AUTOMATIC_SWITCH, mode).apply()
}
