/*
 * Retrofit service with a fixed relative path whose reply is converted straight into
 * ApiResultBean<TestVO>.
 */
package com.wellatra.wmnetwork.test;

import com.wellatra.wmnetwork.ApiResultBean;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BasicUseService {

    @POST("toutiao/index")
    Flowable<ApiResultBean<TestVO>> test(@Body RequestBody body);
}
