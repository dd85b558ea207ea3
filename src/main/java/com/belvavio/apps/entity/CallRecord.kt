/*
 * Serializable holder of nullable call strings and integer dial settings, where simIndex starts at
 * -1 and the others at 0.
 */
package com.belvavio.apps.entity

import java.io.Serializable

class CallRecord : Serializable {
    var callId: String? = null
    var caller: String? = null
    var phoneNum: String? = null
    var xNumber: String? = null
    var deputy: String? = null
    var called: String? = null
    var dialId: Int = 0
    var simIndex = -1
    var dialMode: Int = 0
    var customParam: String? = null
}
