/*
 * Wraps a linphone Core for SIP calling. ensureCoreExists builds the shared CoreContext and
 * CorePreferences in the companion. init must run after that to load defaults and create the
 * AccountCreator. Every instance method other than the two audio-routing ones uses coreContext,
 * and registerAccount also needs init to have set accountCreator, or a lateinit access throws.
 * Accounts are matched to SipAccountInfo through the params idkey, read as a Long, with -1 meaning
 * none.
 */
package com.wellatra.xcrm.modules.callcenter.linphone

import android.content.Context
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.modules.callcenter.linphone.core.CoreContext
import com.wellatra.xcrm.modules.callcenter.linphone.core.CorePreferences
import com.wellatra.xcrm.modules.callcenter.linphone.utils.AudioRouteUtils
import java.util.Locale
import org.linphone.core.Account
import org.linphone.core.AccountCreator
import org.linphone.core.AuthInfo
import org.linphone.core.Factory
import org.linphone.core.LogCollectionState
import org.linphone.core.TransportType

class LinPhoneApp {

    /**
     * Records which defaults XML is loaded into the core. It starts false to match init loading
     * linphoneDefaultValuesPath, so getAccountCreator reloads only when the requested kind
     * changes.
     */
    private var useGenericSipAccount = false
    private lateinit var accountCreator: AccountCreator

    companion object {

        private val TAG_LINPHONE = "xk_linphone"

        lateinit var coreContext: CoreContext
        lateinit var corePreferences: CorePreferences

        fun log(msg: String) {
        }

        fun logE(msg: String) {
        }

        /**
         * Returns at once while a running core exists. Otherwise the order matters: assets are
         * copied before the config is built from the two paths, and the config is handed to the
         * preferences before the CoreContext is created and started.
         */
        fun ensureCoreExists(context: Context, pushReceived: Boolean = false) {
            if (::coreContext.isInitialized && !coreContext.stopped) return

            Factory.instance().setLogCollectionPath(context.filesDir.absolutePath)
            Factory.instance().enableLogCollection(LogCollectionState.Enabled)

            corePreferences = CorePreferences(context)
            corePreferences.copyAssetsFromPackage()

            val config =
                Factory.instance().createConfigWithFactory(corePreferences.configPath, corePreferences.factoryConfigPath)
            corePreferences.setConfig(config)

            Factory.instance().setLoggerDomain(TAG_LINPHONE)
            Factory.instance().enableLogcatLogs(true)

            coreContext = CoreContext(context, config)
            coreContext.start()
        }
    }

    fun init(context: Context) {
        ensureCoreExists(context)

        coreContext.core.loadConfigFromXml(corePreferences.linphoneDefaultValuesPath)

        accountCreator = coreContext.core.createAccountCreator(corePreferences.xmlRpcServerUrl)
        accountCreator.language = Locale.getDefault().language
        accountCreator.setTransport(TransportType.Udp)
    }

    /**
     * reset() and the XML reload happen only when switching kinds. With the same kind, the creator
     * keeps the fields set by the previous call.
     */
    private fun getAccountCreator(genericAccountCreator: Boolean = false): AccountCreator {
        if (genericAccountCreator != useGenericSipAccount) {
            accountCreator.reset()
            accountCreator.language = Locale.getDefault().language
            if (genericAccountCreator) {
                coreContext.core.loadConfigFromXml(corePreferences.defaultValuesPath)
            } else {
                coreContext.core.loadConfigFromXml(corePreferences.linphoneDefaultValuesPath)
            }
            useGenericSipAccount = genericAccountCreator
        }
        return accountCreator
    }

    fun registerAccount(accountInfo: SipAccountInfo): Boolean {
        log(" 开始注册账号：${accountInfo.domain}")
        val accountCreator = getAccountCreator(genericAccountCreator = true)
        accountCreator.username = accountInfo.account
        accountCreator.password = accountInfo.password
        accountCreator.domain = accountInfo.domain
        // 1: TCP, 2: UDP, otherwise TLS
        when (accountInfo.type) {
            1 -> accountCreator.setTransport(TransportType.Tcp)
            2 -> accountCreator.setTransport(TransportType.Udp)
            else -> accountCreator.setTransport(TransportType.Tls)
        }
        // Only the value 1 makes the account default; any other value passes false.
        accountCreator.setAsDefault(accountInfo.isDefault == 1)

        // Success means only that a proxy config was created. Whether the account is registered is
        // read later from its state.
        val account = accountCreator.createProxyConfig()
        if (account != null) {
            return true
        }

        log(" [[注册账号] Account creator couldn't create proxy config")
        return false
    }

    fun startCall(phoneNumber: String) {
        coreContext.startCall(phoneNumber)
    }

    fun terminateCall() {
        val call = coreContext.core.currentCall ?: return
        coreContext.terminateCall(call)
    }

    fun answerCall() {
        val call = coreContext.core.currentCall ?: return
        coreContext.answerCall(call)
    }

    private fun findAccountByInfo(sipAccountInfo: SipAccountInfo): Account? {
        var account: Account? = null
        // The loop does not break, so if several accounts share an idkey, the last match wins.
        for (acc in coreContext.core.accountList) {
            if (sipAccountInfo.id.toString() == acc.params.idkey) {
                account = acc
            }
        }
        if (account == null) {
            log("[没有找到sip账户] id:${sipAccountInfo.id} ")
        }
        return account
    }

    /**
     * Returns the new default account's id, or -1 when the account is not found, was not default,
     * has no replacement, or the replacement's idkey is not numeric. With ids 5 (default) and 7,
     * deleting 5 makes 7 default and returns 7.
     */
    fun deleteAccount(sipAccountInfo: SipAccountInfo): Long {

        var res = -1L

        val account = findAccountByInfo(sipAccountInfo) ?: return res

        if (coreContext.core.defaultAccount == account) {
            log("[删除账户] Account was default, let's look for a replacement")
            val newDefaultAccount: Account? =
                coreContext.core.accountList.find { it != account }
            if (newDefaultAccount != null) {
                coreContext.core.defaultAccount = newDefaultAccount
                log("[删除账户] New default account is $newDefaultAccount")
                res = newDefaultAccount.params.idkey?.toLongOrNull() ?: -1L
            }
        }

        // Auth info is separate from the account, so it is removed on its own before the account
        // itself.
        val authInfo = account.findAuthInfo()
        if (authInfo != null) {
            log("[删除账户] Found auth info $authInfo, removing it.")
            coreContext.core.removeAuthInfo(authInfo)
        } else {
            log("[删除账户] Couldn't find matching auth info...")
        }

        coreContext.core.removeAccount(account)

        return res
    }

    fun deleteAllAccount() {
        coreContext.core.clearAllAuthInfo()
        coreContext.core.clearAccounts()
    }

    /**
     * Builds a JSON array of SipAccountInfo. Username and password become empty strings and domain
     * stays null when no auth info exists. online uses the same state test as
     * defaultAccountAvailable.
     */
    fun getAllAccount(): String {
        val accountList = arrayListOf<SipAccountInfo>()
        for (account in coreContext.core.accountList) {
            val authInfo: AuthInfo? = account.findAuthInfo()
            val p = account.params
            // 1: TCP, 2: UDP, 3: TLS, 0: other
            val type: Int = when (p.transport) {
                TransportType.Tcp -> 1
                TransportType.Udp -> 2
                TransportType.Tls -> 3
                else -> 0
            }
            val username = authInfo?.username ?: ""
            val password = authInfo?.password ?: ""
            val idkey = p.idkey?.toLongOrNull() ?: -1L
            if (idkey == -1L) {
                log("找到了一个错误id的sip账户 id: ${p.idkey}")
                // Accounts whose idkey is not numeric are removed from the core and left out of
                // the result, so listing changes the core.
                coreContext.core.removeAccount(account)
                continue
            }
            accountList.add(
                SipAccountInfo(
                    account = username,
                    domain = authInfo?.domain,
                    isDefault = if (coreContext.core.defaultAccount == account) 1 else 0,
                    type = type,
                    password = password,
                    online = account.state.toInt() == 2,
                    id = idkey
                )
            )
        }
        val json = WJSON.toJSONString(accountList)
        log("查找所有账户信息：$json")
        return json
    }

    fun defaultAccountAvailable(): Boolean {
        val defaultAccount = coreContext.core.defaultAccount ?: return false
        val state = defaultAccount.state?.toInt() ?: return false
        return state == 2
    }

    /**
     * Returns -1 when there is no default account or its idkey is missing or not numeric.
     */
    fun defaultAvailableAccountId(): Long {
        val defaultAccount = coreContext.core.defaultAccount ?: return -1L
        val id = defaultAccount.params.idkey ?: return -1L
        return id.toLongOrNull() ?: -1L
    }

    /**
     * Tries a wired headset first, then Bluetooth, and falls back to the speaker; the earpiece is
     * never chosen.
     */
    fun forceEarpieceAudioRoute() {
        if (AudioRouteUtils.isHeadsetAudioRouteAvailable()) {
            AudioRouteUtils.routeAudioToHeadset()
        } else if (AudioRouteUtils.isBluetoothAudioRouteAvailable()) {
            AudioRouteUtils.routeAudioToBluetooth()
        } else {
            AudioRouteUtils.routeAudioToSpeaker()
        }
    }

    /**
     * Passing false routes to a headset, then Bluetooth, and only then the earpiece.
     */
    fun toggleSpeaker(speaker: Boolean) {
        if (speaker) {
            AudioRouteUtils.routeAudioToSpeaker()
        } else {
            if (AudioRouteUtils.isHeadsetAudioRouteAvailable()) {
                AudioRouteUtils.routeAudioToHeadset()
            } else if (AudioRouteUtils.isBluetoothAudioRouteAvailable()) {
                AudioRouteUtils.routeAudioToBluetooth()
            } else {
                AudioRouteUtils.routeAudioToEarpiece()
            }
        }
    }

    /**
     * Each character is played locally for 10, then the whole string is sent at once, so "12#"
     * plays three tones and sends "12#". A null string or no current call does nothing.
     */
    fun playDtmf(keyCodes: String?) {
        keyCodes ?: return
        val call = coreContext.core.currentCall ?: return
        for (key in keyCodes) {
            coreContext.core.playDtmf(key, 10)
        }
        call.sendDtmfs(keyCodes)
    }

}
