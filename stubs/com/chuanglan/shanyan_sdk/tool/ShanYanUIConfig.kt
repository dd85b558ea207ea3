// Stand-in for the Shanyan (chuanglan) one-click login SDK's auth-page look, which no registry
// serves. The config only keeps what the app sets through its Builder (title, login button text, the
// app's two agreements, the checkbox's first state), which the stand-in auth page shows.
package com.chuanglan.shanyan_sdk.tool

class ShanYanUIConfig private constructor(
    internal val navText: String?,
    internal val logBtnText: String?,
    internal val appPrivacyOne: Pair<String, String>?,
    internal val appPrivacyTwo: Pair<String, String>?,
    internal val privacyState: Boolean
) {
    class Builder {
        private var navText: String? = null
        private var logBtnText: String? = null
        private var appPrivacyOne: Pair<String, String>? = null
        private var appPrivacyTwo: Pair<String, String>? = null
        private var privacyState = false

        fun setNavText(text: String) = apply { navText = text }
        fun setLogBtnText(text: String) = apply { logBtnText = text }
        fun setAppPrivacyOne(name: String, url: String) = apply { appPrivacyOne = name to url }
        fun setAppPrivacyTwo(name: String, url: String) = apply { appPrivacyTwo = name to url }
        fun setPrivacyState(checked: Boolean) = apply { privacyState = checked }
        fun build() = ShanYanUIConfig(navText, logBtnText, appPrivacyOne, appPrivacyTwo, privacyState)
    }
}
