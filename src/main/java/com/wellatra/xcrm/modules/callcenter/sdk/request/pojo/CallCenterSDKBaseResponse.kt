/*
 * Return code and message shared by SDK responses that extend this class.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.pojo

import java.io.Serializable

open class CallCenterSDKBaseResponse(
        var retCode: String? = null,
        var retMsg: String? = null
): Serializable
