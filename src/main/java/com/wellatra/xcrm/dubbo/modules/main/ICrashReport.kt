/*
 * Declares a crash-report contract that takes string key-value user data and caught Throwables;
 * log is deprecated, and its message names RemoteLogWrapper.
 */
package com.wellatra.xcrm.dubbo.modules.main

interface ICrashReport {

    fun putUserData(key: String, value: String)

    fun appendLoginInfo()

    fun init()

    fun postCatchedException(t: Throwable)

    fun setJavascriptMonitor(webView: Any)

    @Deprecated("com.wellatra.xcrm.common.util.RemoteLogWrapper")
    fun log(tag: Any? = null, message: String? = null)
}
