/*
 * Sends statistics requests through a NetworkClient set up from the configuration: its url as the
 * base, plus the retry count, the gzip and debug flags, and SSL handshake handling turned on. The
 * StatisticApi proxy is created on the first post or get call, then reused by both.
 */
package com.wellatra.library.groups.statistic.core;

import com.wellatra.library.groups.rxnetwork.NetworkClient;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;

import io.reactivex.Flowable;

import java.util.Map;

class StatisticClient {

    private NetworkClient networkClient;
    private StatisticApi statisticApi;

    public StatisticClient(StatisticConfiguration configuration) {
        networkClient = new NetworkClient.Builder()
                .baseUrl(configuration.url)
                .retryNum(configuration.retryNum)
                .gzip(configuration.isGzip)
                .handleSSLHandShake(true)
                .debug(configuration.isDebug)
                .build();
    }

    /**
     * The uri is resolved against the configured base url. The returned Flowable carries the
     * wrapped string result of the request.
     */
    public Flowable<WResult<String>> post(Map<String, String> headers, String uri, Object data) {
        if (statisticApi == null) {
            statisticApi = networkClient.create(StatisticApi.class);
        }
        return statisticApi.statisticsPost(headers, uri, data);
    }

    public Flowable<WResult<String>> get(String uri, Map<String, String> map) {
        if (statisticApi == null) {
            statisticApi = networkClient.create(StatisticApi.class);
        }
        return statisticApi.statisticsGet(uri, map);
    }


}
