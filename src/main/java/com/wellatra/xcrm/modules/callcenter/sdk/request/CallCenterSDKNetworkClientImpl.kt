/*
 * Supplies the NetworkClient used by call-center SDK requests; get returns the same instance every
 * time, built once in the companion object.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request

import com.wellatra.library.groups.rxnetwork.NetworkClient
import com.wellatra.xcrm.modules.callcenter.sdk.request.interceptors.CallCenterSDKNetworkRequestBodyConverterInterceptor
import com.wellatra.xcrm.modules.callcenter.sdk.request.interceptors.TokenInterceptor

class CallCenterSDKNetworkClientImpl: ICallCenterSDKNetworkClient {
    companion object {
        /**
         * Every request passes through the body converter, which merges SDK parameters into the
         * body, and through TokenInterceptor, which adds the access token.
         */
        private val networkClient = NetworkClient.Builder()
            .baseUrl("https://sobot.com")
            .forceBody()
            .requestBodyConverterInterceptor(CallCenterSDKNetworkRequestBodyConverterInterceptor())
            .addInterceptor(
                TokenInterceptor()
            )
            .debug(false)
            .build()
    }

    override fun get(): NetworkClient{
        return networkClient
    }

}
