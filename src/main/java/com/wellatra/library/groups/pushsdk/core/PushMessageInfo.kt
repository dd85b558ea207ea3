/*
 * Serializable holder for a push message: seven nullable string fields, each defaulting to null.
 */
package com.wellatra.library.groups.pushsdk.core

import java.io.Serializable

class PushMessageInfo(
    var t: String? = null,
    var c: String? = null,
    var n: String? = null,
    var b: String? = null,
    var messageId: String? = null,
    var r: String? = null,
    var p: String? = null
) : Serializable
