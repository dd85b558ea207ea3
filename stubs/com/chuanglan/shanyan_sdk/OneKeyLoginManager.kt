// Stand-in for the Shanyan (chuanglan) one-click login SDK's OneKeyLoginManager, which no registry
// serves. A carrier sign-in service is not rebuilt: this answers as a phone without that carrier
// service would (no number can be read, no auth page opens), with only the members the app calls.
package com.chuanglan.shanyan_sdk

import android.content.Context
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

class OneKeyLoginManager private constructor() {

    private var isDebug = false
    private var appId: String? = null
    private var preLoginTimeoutSeconds = 0
    private var authThemeConfig: ShanYanUIConfig? = null
    private var actionListener: ActionListener? = null
    private var checkBoxValue = false

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    fun init(context: Context, appId: String?, listener: InitListener) {
        this.appId = appId
        listener.onResult(CODE_NO_SERVICE, NO_SERVICE)
    }

    fun setTimeOutForPreLogin(seconds: Int) {
        preLoginTimeoutSeconds = seconds
    }

    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        listener.onResult(CODE_NO_SERVICE, NO_SERVICE)
    }

    fun setAuthThemeConfig(config: ShanYanUIConfig) {
        authThemeConfig = config
    }

    /** No auth page can open without the carrier service: the open listener hears that, the login listener nothing. */
    fun openLoginAuth(autoFinish: Boolean, openListener: OpenLoginAuthListener, loginListener: OneKeyLoginListener) {
        openListener.onResult(CODE_NO_SERVICE, NO_SERVICE)
    }

    /** There is never an auth page to close. */
    fun finishAuthActivity() {
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    fun setCheckBoxValue(checked: Boolean) {
        checkBoxValue = checked
    }

    /** There is no auth page whose login button could be pressed. */
    fun performLoginClick() {
    }

    /** No carrier is recognised. */
    fun getOperatorType(context: Context?): String = "UNKNOWN"

    companion object {
        /** The answer of every request: the carrier's sign-in service is not reachable. */
        const val CODE_NO_SERVICE = 1023
        const val NO_SERVICE = "carrier sign-in service not available on this device"

        private val instance = OneKeyLoginManager()

        @JvmStatic
        fun getInstance(): OneKeyLoginManager = instance
    }
}
