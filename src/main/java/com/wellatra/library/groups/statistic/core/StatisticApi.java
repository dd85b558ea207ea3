package com.wellatra.library.groups.statistic.core;

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface StatisticApi {

    /**
     * 统计分析
     *
     * @param headers 请求头
     * @param url     统计地址
     * @param body    请求体，可能是加密的，也可能是明文
     */
    @POST
    Flowable<WResult<String>> statisticsPost(@HeaderMap Map<String, String> headers, @Url String url, @Body Object body);

    /**
     * 统计信息采集
     *
     * @param url    统计地址
     * @param params uri参数
     */
    @GET
    Flowable<WResult<String>> statisticsGet(@Url String url, @QueryMap Map<String, String> params);
}
