package com.wellatra.library.groups.logtrace.network

import java.io.Serializable

/**
 * Nullable response envelope carrying error details, tracking identifiers and a typed payload.
 */
class BaseResponse<T> : Serializable {

    var errCode: Int? = null
    var errMsg: String? = null
    var monitorTrackId: String? = null
    var data: T? = null
    var globalTicket: String? = null

}
