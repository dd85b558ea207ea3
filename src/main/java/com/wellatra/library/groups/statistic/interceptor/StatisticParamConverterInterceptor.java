package com.wellatra.library.groups.statistic.interceptor;

/**
 * 统计参数转换拦截器：入库前对合并好的统计参数做转换，不能返回 null
 */
public interface StatisticParamConverterInterceptor {

    /**
     * @param statisticUrl 统计地址
     * @param value        合并后的统计参数
     * @return 转换后的参数
     */
    Object convert(String statisticUrl, Object value);
}
