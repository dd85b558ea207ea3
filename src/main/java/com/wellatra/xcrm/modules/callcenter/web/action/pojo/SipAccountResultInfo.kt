/*
 * Serializable SIP account status result; every field is nullable and defaults to null, so any may
 * be absent.
 */
package com.wellatra.xcrm.modules.callcenter.web.action.pojo

import java.io.Serializable

class SipAccountResultInfo(
        var id: Long? = null,
        var state: Int? = null,
        var onLine: Boolean? = null,
        var ipId: String? = null,
        var ipType: String? = null,
        var isNoData: Boolean? = null
):Serializable {
}
