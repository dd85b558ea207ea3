/*
 * Holds the immutable settings of the statistics SDK, which can only be created through Builder.
 * build() first checks that url is set and throws IllegalArgumentException if not. It then fills
 * method, cache, key generator and strategy from DefaultConfigurationFactory when they were left
 * null, so a built configuration never holds null in those four. newBuilder copies every field
 * back into a Builder, letting callers derive a changed configuration that shares the same cache,
 * generator, interceptor and listener objects. StatisticClient reads url, retryNum, isGzip and
 * isDebug to set up its network client.
 */
package com.wellatra.library.groups.statistic.core;

import android.content.Context;
import android.text.TextUtils;

import com.wellatra.library.groups.statistic.cache.ICache;
import com.wellatra.library.groups.statistic.cache.keynaming.IKeyNameGenerator;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.Strategy;
import com.wellatra.library.groups.statistic.interceptor.StatisticParamConverterInterceptor;

public final class StatisticConfiguration {

    /**
     * Always ends with a slash once set through Builder.url; StatisticClient uses it as the base
     * that request paths resolve against.
     */
    final String url;
    /**
     * The application context taken by the Builder, also handed to the default database cache.
     */
    final Context context;

    /**
     * Never null after build; when it is GET, isSingleReport is forced to true.
     */
    final StatisticMethod method;
    final ICache cache;
    final IKeyNameGenerator keyNameGenerator;
    /**
     * Passed unchanged to the network client's retry setting; defaults to 0.
     */
    final int retryNum;
    final Strategy strategy;
    /**
     * Always true when method is GET, whatever value the builder was given.
     */
    final boolean isSingleReport;
    /**
     * 是否需要对发送请求体进行gzip压缩
     */
    final boolean isGzip;
    /**
     * 是否需要对发送请求体进行加密
     */
    final boolean isEncode;
    /**
     * 是否需要自动删除通知栏的广播
     */
    final boolean isAutoRemoveNotification;

    /**
     * Forwarded to the network client's debug option.
     */
    final boolean isDebug;

    final StatisticParamConverterInterceptor statisticParamConverterInterceptor;

    final IReportListener reportListener;

    /**
     * Receives the builder's values as they stand after build() has filled in the defaults.
     */
    private StatisticConfiguration(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.cache = builder.cache;
        this.keyNameGenerator = builder.keyNameGenerator;
        this.retryNum = builder.retryNum;
        this.strategy = builder.strategy;
        this.isSingleReport = builder.isSingleReport;
        this.isGzip = builder.isGzip;
        this.isEncode = builder.isEncode;
        this.isAutoRemoveNotification = builder.isAutoRemoveNotification;
        this.isDebug = builder.isDebug;
        this.context = builder.context;
        this.statisticParamConverterInterceptor = builder.statisticParamConverterInterceptor;
        this.reportListener = builder.reportListener;
    }

    /**
     * Reapplies every field. Passing url through url() again changes nothing, because the stored
     * value already ends with a slash or is empty.
     */
    public Builder newBuilder() {
        return new Builder(context)
                .url(url)
                .method(method)
                .cache(cache)
                .keyNameGenerator(keyNameGenerator)
                .retryNum(retryNum)
                .strategy(strategy)
                .singleReport(isSingleReport)
                .gzip(isGzip)
                .encode(isEncode)
                .autoRemoveNotification(isAutoRemoveNotification)
                .debug(isDebug)
                .statisticParamConverterInterceptor(statisticParamConverterInterceptor)
                .reportListener(reportListener);
    }

    public static class Builder {
        private String url;
        private Context context;

        private StatisticMethod method;
        private ICache cache;
        private IKeyNameGenerator keyNameGenerator;
        private final int MAX_RETRY_NUM = 0;
        private int retryNum = 0;
        private Strategy strategy;
        /**
         * Defaults: single report off, gzip and encoding on, notification removal and debug off.
         */
        private boolean isSingleReport = false;
        private boolean isGzip = true;
        private boolean isEncode = true;
        private boolean isAutoRemoveNotification;
        private boolean isDebug;
        private StatisticParamConverterInterceptor statisticParamConverterInterceptor;
        private IReportListener reportListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder url(String url) {
            if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
                url = url + "/";
            }
            this.url = url;
            return this;
        }

        public Builder method(StatisticMethod method) {
            this.method = method;
            return this;
        }

        public Builder cache(ICache cache) {
            this.cache = cache;
            return this;
        }

        public Builder keyNameGenerator(IKeyNameGenerator keyNameGenerator) {
            this.keyNameGenerator = keyNameGenerator;
            return this;
        }

        public Builder retryNum(int retryNum) {
            this.retryNum = retryNum;
            return this;
        }

        public Builder strategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder singleReport(boolean isSingleReport) {
            this.isSingleReport = isSingleReport;
            return this;
        }

        public Builder gzip(boolean isGzip) {
            this.isGzip = isGzip;
            return this;
        }

        public Builder encode(boolean isEncode) {
            this.isEncode = isEncode;
            return this;
        }

        public Builder autoRemoveNotification(boolean isAutoRemoveNotification) {
            this.isAutoRemoveNotification = isAutoRemoveNotification;
            return this;
        }

        public Builder debug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder statisticParamConverterInterceptor(StatisticParamConverterInterceptor statisticParamConverterInterceptor) {
            this.statisticParamConverterInterceptor = statisticParamConverterInterceptor;
            return this;
        }

        public Builder reportListener(IReportListener reportListener){
            this.reportListener = reportListener;
            return this;
        }

        /**
         * Defaults are filled before construction, so the constructor only ever sees final values.
         */
        public StatisticConfiguration build() {
            checkOrInitEmptyFieldsWithDefaultValues();
            return new StatisticConfiguration(this);
        }

        private void checkOrInitEmptyFieldsWithDefaultValues() {
            // url is the one required field; leaving it null aborts build.
            if (url == null) {
                throw new IllegalArgumentException("StatisticSDK url is null");
            }
            if (method == null) {
                this.method = DefaultConfigurationFactory.createDefaultMethod();
            }
            if (cache == null) {
                this.cache = DefaultConfigurationFactory.createDefaultCache(context);
            }
            if (keyNameGenerator == null) {
                this.keyNameGenerator = DefaultConfigurationFactory.createDefaultKeyNameGenerator();
            }

            if (strategy == null) {
                this.strategy = DefaultConfigurationFactory.createDefaultStrategy();
            }

            // This check runs after the method default is applied, so an explicit
            // singleReport(false) is overridden for GET. With the default POST the flag stays as
            // set.
            if (method == StatisticMethod.GET) {
                this.isSingleReport = true;
            }
        }
    }
}
