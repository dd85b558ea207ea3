/*
 * Attaches the call-center token to OkHttp requests as the access_token query parameter, fetching
 * it when it is missing and refreshing it once per 401. Token and login state live in
 * CallCenterSDK. retryGetVoipInfo fetches new info through CallCenterNetApi and hands it to
 * doLogin, and appendToken rewrites the URL.
 */
package com.wellatra.xcrm.modules.callcenter.sdk.request.interceptors

import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.VoipInfo
import com.wellatra.xcrm.modules.callcenter.sdk.CallCenterSDK
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class TokenInterceptor : Interceptor{
    /**
     * Caps 401 retries as counted by the shared retryCount, not per request.
     */
    private val MAX_RETRY_COUNT = 5
    // 忽略添加token的拦截的url
    private val IGNORE_URL = arrayListOf("/comm/oauth/token")
    // 忽略token错误移除重试拦截的url
    private val IGNORE_RETRY_TOKEN_URL = arrayListOf("/comm/api/v1/call/agentOffWork")

    private var callCenterNetApi : CallCenterNetApi= NetRepositoryAdapter.create(CallCenterNetApi::class.java,this)

    companion object{
        // Shared by every instance and reset only by a successful response. Example: at 4, a 401
        // is retried and the count reaches 5, so later 401s are returned unchanged until some
        // request succeeds.
        var retryCount = 0
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.toUrl().path
        // Paths must match exactly. The token endpoint passes untouched, since fetching a token
        // must not require one.
        if(IGNORE_URL.contains(path)){
            return chain.proceed(request)
        }
        var info = CallCenterSDK.instance.getVoipIfo()
        // agentOffWork gets the cached token but no fetch and no 401 retry.
        if(IGNORE_RETRY_TOKEN_URL.contains(path)){
            return chain.proceed(appendToken(request, info))
        }
        if(info == null || info.token.isNullOrEmpty()){
            if(retryGetVoipInfo()){
                info = CallCenterSDK.instance.getVoipIfo()
            }
        }
        // 添加token
        val newRequest = appendToken(request, info)
        val response = chain.proceed(newRequest)

        // Without a token, the response is returned as is, with no 401 handling.
        if(info == null || info.token.isNullOrEmpty()){
            return response
        }
        if(response.isSuccessful) retryCount = 0
        // 报401时，尝试重新获取voipinfo,重试请求
        if(response.code == 401 && retryCount < MAX_RETRY_COUNT){
            val isSuccess = retryGetVoipInfo()
            CallCenterSDK.instance.log("token过期 尝试重新获取信息 >> ${if(isSuccess) "成功" else  "失败"}")
            if(isSuccess){
                // Built from newRequest; appendToken removes the old access_token before adding
                // the new one.
                val retryRequest = appendToken(newRequest, CallCenterSDK.instance.getVoipIfo())
                retryCount++
                try {
                    // Closed before the second proceed so the first body is not left open.
                    response.close()
                }catch (e:Error){
                }
                return chain.proceed(retryRequest)
            }else{
                return response
            }
        }
        return response
    }

    private fun appendToken(request: Request, voipInfo: VoipInfo?): Request{
        if(voipInfo == null || voipInfo.token.isNullOrEmpty()) return request
        val newUrlBuilder = request.url.newBuilder()
            .scheme(request.url.scheme)
            .host(request.url.host)

            .removeAllQueryParameters("access_token")
            .addQueryParameter("access_token", voipInfo.token)
        val newUrl = newUrlBuilder.build()
        return request.newBuilder()
            .method(request.method, request.body)
            .url(newUrl)
            .build()
    }



    private fun retryGetVoipInfo(): Boolean{
        try{
            // Blocking call on the interceptor's thread. Success needs HTTP success, a non-null
            // body and errcode 0, after which doLogin's result decides.
            val execute =  callCenterNetApi.getVoipInfoCall().execute()
            if(execute.isSuccessful){
                val body = execute.body()
                if(body != null && body.errcode == 0L){
                    return CallCenterSDK.instance.doLogin(body.data)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }


}
