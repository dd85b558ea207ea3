/*
 * Retrofit service whose methods all take the request URL at call time through @Url, so one
 * interface can reach any endpoint. Every call returns an RxJava Flowable of the raw ResponseBody
 * and leaves decoding to the caller. The methods cover plain GET, form and body POSTs, multipart
 * uploads and a JSON POST that also sends a caller-supplied sign header.
 */
package com.wellatra.wmnetwork.service;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 *
 * 存放所有的API封装HTTP请求
 */

public interface BaseApiService {

    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * get请求
     * 可变URL，当不固定URL中的数据时，使用动态URL
     *
     * @param url
     */
    @GET
    Flowable<ResponseBody> get(@Url String url);//无参数

    /**
     * Each map entry is appended to url as one query parameter.
     */
    @GET
    Flowable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    /**
     * post请求
     *
     */
    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);

    /**
     * A RequestBody is sent exactly as built, with its own media type.
     */
    @POST()
    Flowable<ResponseBody> postBody(@Url String url, @Body RequestBody body);

    /**
     * Any other object is serialized by whatever converter the Retrofit instance was built with.
     */
    @POST()
    Flowable<ResponseBody> postBody(@Url String url, @Body Object object);

    /**
     * 上传文件
     */
    @Multipart
    @POST
    Flowable<ResponseBody> uploadFlie(@Url String fileUrl, @Part("description") RequestBody description,
                                      @Part MultipartBody.Part file);

    /**
     * 上传文件
     * 如果有多个文件需要上传
     */
    @Multipart
    @POST
    Flowable<ResponseBody> uploadFiles(@Url String url, @PartMap Map<String, RequestBody> partMap);

    /**
     * Takes ready-made parts, unlike the map overload above, which sends one part per map key.
     */
    @Multipart
    @POST
    Flowable<ResponseBody> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);

    /**
     * 上传json
     * Post提交JsonObject类型
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST()
    Flowable<ResponseBody> postJson(@Header("sign") String sign, @Url String url, @Body RequestBody body);

}
