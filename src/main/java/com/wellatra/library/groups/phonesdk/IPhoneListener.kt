/*
 * Callback for phone calls, receiving log text and a call result with its code.
 */
package com.wellatra.library.groups.phonesdk

interface IPhoneListener {
    fun onLog(text: String)
    fun onCallPhoneResult(result: Boolean, code: Int)
}
