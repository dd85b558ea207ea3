/*
 * Adds seven nullable socket fields to the inherited call parameters; each is null until assigned,
 * and success is held as text rather than a Boolean.
 */
package com.wellatra.xcrm.model.message

import com.wellatra.xcrm.model.call.CallPhoneParam

/**
 * The msg of a socket message, also the parameter of the call routes it starts: the call
 * parameters plus the socket's own fields (route to run, result of a call: success, code, message).
 */
class WebSocketMsg : CallPhoneParam() {
    var route: String? = null
    var number: String? = null
    var deviceId: String? = null
    var success: String? = null
    var code: Int? = null
    var message: String? = null
    var ignoreCompat: Boolean? = null
}
