/*
 * Two-value enum choosing the HTTP verb used to send statistics.
 */
package com.wellatra.library.groups.statistic.core.method;

/**
 * 上报请求方式：GET 只能逐条上报，POST 可逐条或批量上报
 */
public enum StatisticMethod {
    GET,
    POST
}
