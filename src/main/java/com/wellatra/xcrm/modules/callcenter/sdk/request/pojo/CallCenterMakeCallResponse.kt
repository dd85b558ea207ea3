/*
 * Adds the call ID returned on placing a call to the base result fields.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.pojo

class CallCenterMakeCallResponse(
//发起呼叫后返回的请求ID
    var callId: String? = null
): CallCenterSDKBaseResponse()
