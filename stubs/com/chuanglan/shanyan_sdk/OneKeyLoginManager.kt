// Stand-in for the Shanyan (chuanglan) one-click login SDK's OneKeyLoginManager, which no registry
// serves. A carrier sign-in service is not rebuilt: by default this answers as a phone without that
// carrier service would (no number can be read, no auth page opens), with only the members the app
// calls. Only a test sets a carrier ([carrier]): then the number is read, the auth page
// (ShanYanOneKeyActivity) opens with the app's look, and its login hands the app the carrier's token.
package com.chuanglan.shanyan_sdk

import android.content.Context
import android.content.Intent
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import org.json.JSONObject

class OneKeyLoginManager private constructor() {

    /** A carrier's sign-in service as a test sets it: the operator the app names and the token its login hands over. */
    class Carrier(val operatorType: String, val token: String)

    /**
     * The flag is kept but never read, so debug turns on no logging here, unlike the SDK.
     */
    private var isDebug = false
    private var appId: String? = null
    private var context: Context? = null
    /**
     * The timeout is stored but never used, because getPhoneInfo here never waits.
     */
    private var preLoginTimeoutSeconds = 0
    internal var authThemeConfig: ShanYanUIConfig? = null
        private set
    private var actionListener: ActionListener? = null
    internal var checkBoxValue = false
        private set
    /** The open auth page and the app's listener for its login; null while no page is open. */
    internal var authPage: ShanYanOneKeyActivity? = null
    private var loginListener: OneKeyLoginListener? = null

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    fun init(context: Context, appId: String?, listener: InitListener) {
        this.appId = appId
        this.context = context
        if (carrier == null) listener.onResult(CODE_NO_SERVICE, NO_SERVICE) else listener.onResult(CODE_NUMBER_READ, NUMBER_READ)
    }

    fun setTimeOutForPreLogin(seconds: Int) {
        preLoginTimeoutSeconds = seconds
    }

    /** OneLoginSDK counts the number as read on 1022. */
    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        // Answers inside the call, before it returns, while the SDK answers only after its request
        // to the carrier.
        if (carrier == null) listener.onResult(CODE_NO_SERVICE, NO_SERVICE) else listener.onResult(CODE_NUMBER_READ, NUMBER_READ)
    }

    fun setAuthThemeConfig(config: ShanYanUIConfig) {
        authThemeConfig = config
    }

    /**
     * Without a carrier no auth page can open: the open listener hears that, the login listener nothing.
     * With one the auth page opens (from the context given to [init]) and the open listener hears 1000;
     * the page stays until [finishAuthActivity] (the app passes autoFinish false).
     */
    fun openLoginAuth(autoFinish: Boolean, openListener: OpenLoginAuthListener, loginListener: OneKeyLoginListener) {
        val context = context
        if (carrier == null || context == null) {
            openListener.onResult(CODE_NO_SERVICE, NO_SERVICE)
            return
        }
        this.loginListener = loginListener
        checkBoxValue = authThemeConfig?.privacyState ?: false
        context.startActivity(Intent(context, ShanYanOneKeyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        openListener.onResult(CODE_SUCCESS, "auth page opened")
    }

    fun finishAuthActivity() {
        authPage?.finish()
        authPage = null
        loginListener = null
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    /** The auth page's agreement checkbox; the app hears each change as event 2 (code 1 checked). */
    fun setCheckBoxValue(checked: Boolean) {
        checkBoxValue = checked
        authPage?.showChecked(checked)
    }

    internal fun onCheckBoxChanged(checked: Boolean) {
        checkBoxValue = checked
        actionListener?.onEvent(EVENT_CHECKBOX, if (checked) 1 else 0, null)
    }

    /**
     * The auth page's login button: the app hears event 3 with the checkbox state (code 0 unchecked,
     * and nothing more happens); checked, the app's login listener gets 1000 and the carrier's token.
     */
    fun performLoginClick() {
        val listener = loginListener ?: return
        val carrier = carrier ?: return
        actionListener?.onEvent(EVENT_LOGIN_CLICK, if (checkBoxValue) 1 else 0, null)
        if (checkBoxValue) listener.onResult(CODE_SUCCESS, JSONObject().put("token", carrier.token).toString())
    }

    /** The carrier's operator ("CMCC", "CUCC", "CTCC"), "UNKNOWN" without one. */
    fun getOperatorType(context: Context?): String = carrier?.operatorType ?: "UNKNOWN"

    companion object {
        /** The answer of every request without a carrier: the carrier's sign-in service is not reachable. */
        const val CODE_NO_SERVICE = 1023
        const val NO_SERVICE = "carrier sign-in service not available on this device"
        const val CODE_NUMBER_READ = 1022
        const val NUMBER_READ = "number read"
        const val CODE_SUCCESS = 1000
        const val EVENT_CHECKBOX = 2
        const val EVENT_LOGIN_CLICK = 3

        /** Null (no carrier service) unless a test sets one; the test puts it back to null. */
        @JvmStatic
        var carrier: Carrier? = null

        private val instance = OneKeyLoginManager()

        @JvmStatic
        fun getInstance(): OneKeyLoginManager = instance
    }
}
