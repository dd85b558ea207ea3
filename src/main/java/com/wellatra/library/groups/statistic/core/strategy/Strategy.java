/*
 * Each enum constant carries its own ReportStrategy. getStrategy hands that object out, and the
 * caller then asks isReport with a context and the number of cached records.
 */
package com.wellatra.library.groups.statistic.core.strategy;

import android.content.Context;

/**
 * 上报策略：StatisticService 上报前先问当前策略是否允许上报
 */
public enum Strategy {
    /**
     * 实时上报：每条数据立即上报
     */
    INSTANT(new ReportStrategy() {
        @Override
        public boolean isReport(Context context, long cacheCount) {
            // Returns true for any context and any count, including a count of 0.
            return true;
        }
    });

    private final ReportStrategy strategy;

    Strategy(ReportStrategy strategy) {
        this.strategy = strategy;
    }

    public ReportStrategy getStrategy() {
        return strategy;
    }

    public interface ReportStrategy {
        /**
         * @param cacheCount 缓存中待上报的条数
         * @return true 允许上报
         */
        boolean isReport(Context context, long cacheCount);
    }
}
