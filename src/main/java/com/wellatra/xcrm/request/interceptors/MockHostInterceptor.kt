package com.wellatra.xcrm.request.interceptors

import com.wellatra.xcrm.common.config.EnvConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the calls written against the mock server's host ([EnvConfig.MOCK_URL], the assistant's
 * chat calls) to the host the setting [EnvConfig.MOCK_URL_SETTING] names; other calls pass as they are.
 */
class MockHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val host = EnvConfig.mockUrl()
        if (host != EnvConfig.MOCK_URL && url.startsWith(EnvConfig.MOCK_URL + "/")) {
            return chain.proceed(request.newBuilder().url(host + url.substring(EnvConfig.MOCK_URL.length)).build())
        }
        return chain.proceed(request)
    }
}
