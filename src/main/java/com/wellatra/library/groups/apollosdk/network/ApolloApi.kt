package com.wellatra.library.groups.apollosdk.network

import com.wellatra.library.groups.apollosdk.pojo.ApolloCheckInfo
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import retrofit2.http.ext.RetryCount

interface ApolloApi {

    /**
     * The full URL is given per call, which overrides the client base URL; retries are disabled.
     */
    @GET
    @RetryCount(0)
    fun get(@Url url: String, @HeaderMap headerMap: Map<String, String>): Flowable<WResult<ApolloConfig>>

    /**
     * Relative path, resolved against the API base URL of the client. The header map defaults to
     * empty: Retrofit refuses a null @HeaderMap.
     */
    @POST(value = "/appConfig/check")
    fun checkUpdate(
        @HeaderMap headerMap: Map<String, String>? = emptyMap(),
        @Body params: Any? = null
    ): Flowable<BaseResponse<ApolloCheckInfo>>

    /**
     * No retries; headers and the full URL are chosen by the caller.
     */
    @POST
    @RetryCount(0)
    fun post(@HeaderMap headerMap: Map<String, String>, @Url url: String, @Body paramObj: Any): Flowable<WResult<Any>>


}
