/*
 * Holds a nullable confirmation tip and status, both settable after construction.
 */
package com.wellatra.xcrm.model

class SMSServerTimeInfo {

    constructor(confirmTip: String? = null, status: String? = null) {
        this.confirmTip = confirmTip
        this.status = status
    }

    var confirmTip: String? = null
    var status: String? = null
}
