/*
 * Keeps process-wide preview settings in a singleton backed by an enum. init stores the config on
 * its first call and ignores every later call. Each time one of the two URL getters is read, it
 * asks the configured listener. If there is no config, no listener or no returned URL, the getter
 * falls back to a built-in host.
 */
package com.wellatra.library.groups.preview

class PreViewSDK private constructor() {
    private var config: PreViewConfig? = null
    private var inited: Boolean = false

    fun init(config: PreViewConfig) {
        if (inited) {
            return
        }
        this.config = config
        inited = true
    }

    internal val PDFDomainUrl: String
        get() {
            val url = config?.preViewListener?.getPDFDomainUrl()
            return url ?: "https://pdfpreview.example/pdfReview"
        }

    internal val officeDomainUrl: String
        get() {
            val url = config?.preViewListener?.getOfficeDomainUrl()
            return url ?: "https://view.officeapps.live.com/op/view.aspx"
        }

    private enum class Singleton {
        INSTANCE;

        val sdk = PreViewSDK()
    }

    companion object {

        val instance: PreViewSDK
            get() = Singleton.INSTANCE.sdk
    }
}
