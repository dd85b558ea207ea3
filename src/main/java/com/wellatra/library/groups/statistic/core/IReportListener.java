package com.wellatra.library.groups.statistic.core;

/**
 * Receives the outcome of each report request.
 */
public interface IReportListener {

    /**
     * 上报结果通知
     *
     * @param method 请求方法
     * @param url    请求url
     * @param result 请求结果
     */
    void result(String method, String url, boolean result);
}
