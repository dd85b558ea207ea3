/*
 * Builds each request body as a fresh map that holds the caller's fields plus the parameters
 * CallCenterSDK appends.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.interceptors

import com.wellatra.library.groups.rxnetwork.interceptor.RequestBodyConverterInterceptor
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK

class CallCenterSDKNetworkRequestBodyConverterInterceptor : RequestBodyConverterInterceptor {

    override fun convert(baseUrl: String?, value: Any?): Any? {

        return HashMap<Any,Any?>().apply {
            // Only HashMap values are copied. Any other value, including null, leaves just the
            // appended parameters.
            if(value is HashMap<*,*>){
                putAll(value as Map<out Any, Any>)
            }
            CallCenterSDK.instance.appendParam(this)
        }
    }
}
