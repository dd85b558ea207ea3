/*
 * Retrofit interface for generic requests. Every method takes its target as @Url plus a header
 * map, so one client reaches arbitrary endpoints. The return type decides how
 * WRxJava2CallAdapterFactory delivers: BaseResponse items fail on non-2xx, while WResult items
 * carry any HTTP code as a value. @Sync and @RetryCount(0) choose the thread and the retries per
 * method, which is why the variants come in pairs.
 */
package com.wellatra.library.groups.rxnetwork.common;

import com.wellatra.library.groups.rxnetwork.adapter.call.WRxJava2CallAdapterFactory.Sync;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.http.ext.RetryCount;

/**
 * The requests of CommonClient, each to a URL given per call. "Sync" ones run on the subscribing
 * thread, "NoRetry" ones are not retried.
 */
interface CommonApi {

    /**
     * The Object goes through the client's request converter, whatever its runtime type.
     */
    @POST
    Flowable<BaseResponse<Object>> post(@Url String url, @HeaderMap Map<String, String> header, @Body Object params);

    @POST
    Flowable<WResult<String>> postString(@Url String url, @HeaderMap Map<String, String> header, @Body Object params);

    @POST
    @Sync
    Flowable<WResult<String>> postStringSync(@Url String url, @HeaderMap Map<String, String> header, @Body Object params);

    @POST
    @RetryCount(0)
    Flowable<WResult<String>> postStringNoRetry(@Url String url, @HeaderMap Map<String, String> header, @Body Object params);

    @POST
    @RetryCount(0)
    @Sync
    Flowable<WResult<String>> postStringNoRetrySync(@Url String url, @HeaderMap Map<String, String> header, @Body Object params);

    /**
     * HEAD replies have no body, so WResult<Void> carries only the code and headers.
     */
    @HEAD
    @RetryCount(0)
    Flowable<WResult<Void>> headNoRetry(@Url String url, @HeaderMap Map<String, String> header, @QueryMap Map<String, String> params);

    @HEAD
    @RetryCount(0)
    @Sync
    Flowable<WResult<Void>> headNoRetrySync(@Url String url, @HeaderMap Map<String, String> header, @QueryMap Map<String, String> params);

    @GET
    Flowable<BaseResponse<Object>> get(@Url String url, @HeaderMap Map<String, String> header, @QueryMap Map<String, String> params);

    @GET
    Flowable<WResult<String>> getString(@Url String url, @HeaderMap Map<String, String> header, @QueryMap Map<String, String> params);

    /**
     * A ready RequestBody skips the converter, and a retry sends the same body object again.
     */
    @POST
    Flowable<WResult<String>> uploadString(@Url String url, @HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST
    Flowable<BaseResponse<List<String>>> upload(@Url String url, @HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST
    @RetryCount(0)
    Flowable<WResult<String>> uploadStringNoRetry(@Url String url, @HeaderMap Map<String, String> header, @Body RequestBody body);

    @GET
    @Streaming
    @Sync
    Flowable<ResponseBody> downloadSync(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    @Streaming
    Flowable<ResponseBody> download(@Url String url);
}
