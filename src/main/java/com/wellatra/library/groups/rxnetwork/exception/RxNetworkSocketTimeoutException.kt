/*
 * Throwable that can carry the OkHttp Request of a call that hit a socket timeout.
 */
package com.wellatra.library.groups.rxnetwork.exception

import okhttp3.Request

class RxNetworkSocketTimeoutException : Throwable {

    var request: Request? = null

    constructor() : super(null, null)

    constructor(detailMessage: String?) : super(detailMessage)

    /**
     * The message becomes the cause's toString, or null when there is no cause.
     */
    constructor(throwable: Throwable?) : super(throwable?.toString(), throwable)

    constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable)

}
