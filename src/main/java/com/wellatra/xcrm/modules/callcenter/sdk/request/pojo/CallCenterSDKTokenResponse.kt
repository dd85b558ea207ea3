/*
 * Adds an access token field to the base return code and message.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.pojo

open class CallCenterSDKTokenResponse(
        var access_token: String? = null
): CallCenterSDKBaseResponse()
