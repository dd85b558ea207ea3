/*
 * Declares Retrofit POST endpoints whose target is supplied on each call through @Url, with a
 * "url" query parameter and a prebuilt RequestBody. The methods differ only in the type decoded
 * inside BaseEntity, so callers pick a method by the response shape they expect.
 */
package com.belvavio.apps.data.http.service

import com.belvavio.apps.data.http.response.BaseEntity
import com.belvavio.apps.entity.analysis.DialLimitConfig
import com.belvavio.apps.entity.analysis.DialNumber
import com.belvavio.apps.entity.analysis.LoginAnalysis
import com.belvavio.apps.entity.analysis.RecordConfig
import com.belvavio.apps.entity.analysis.SubmitReturn
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * HttpApiService
 */
interface HttpApiService {

    /**
     * base and baseString are for responses with no dedicated model: base leaves the payload as
     * Any, and baseString expects it to be a String.
     */
    @POST
    // 没有解析的接口
    fun base(@Url type:String, @Query("url") url: String, @Body body: RequestBody): Observable<BaseEntity<Any>>

    @POST
    // 没有解析的接口
    fun baseString(@Url type:String, @Query("url") url: String, @Body body: RequestBody): Observable<BaseEntity<String>>

    @POST
    fun checkDialNumber(@Url type:String, @Query("url") url: String, @Body body: RequestBody): Observable<BaseEntity<DialNumber>>

    @POST
    fun getRecordConfig(@Url type:String, @Query("url") url: String, @Body body: RequestBody): Observable<BaseEntity<RecordConfig>>

    @POST
    fun submitReturn(@Url type:String, @Query("url") url: String, @Body body: RequestBody): Observable<BaseEntity<SubmitReturn>>

    @POST
    fun getDialLimitConfig(@Url type:String, @Query("url") url: String, @Body body: RequestBody): Observable<BaseEntity<DialLimitConfig>>

    /**
     * login decodes the response into LoginAnalysis. Its request shape is the same as every other
     * endpoint here, so the account data must already be inside body.
     */
    @POST
    fun login(@Url type:String, @Query("url") url: String, @Body body: RequestBody): Observable<BaseEntity<LoginAnalysis>>

}
