/*
 * Supplies the fallback values that StatisticConfiguration.Builder applies when a field is left
 * null. These are POST as the method, a database cache bound to the given context, a
 * hash-plus-random key generator and the INSTANT strategy. Each call creates a new cache or
 * generator object, while the method and strategy are enum constants.
 */
package com.wellatra.library.groups.statistic.core;

import android.content.Context;

import com.wellatra.library.groups.statistic.cache.ICache;
import com.wellatra.library.groups.statistic.cache.db.DBCache;
import com.wellatra.library.groups.statistic.cache.keynaming.HashCodeKeyNameGenerator;
import com.wellatra.library.groups.statistic.cache.keynaming.IKeyNameGenerator;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.Strategy;

class DefaultConfigurationFactory {

    public static StatisticMethod createDefaultMethod() {
        return StatisticMethod.POST;
    }

    public static ICache createDefaultCache(Context context) {
        return new DBCache(context);
    }

    public static IKeyNameGenerator createDefaultKeyNameGenerator() {
        return new HashCodeKeyNameGenerator();
    }

    public static Strategy createDefaultStrategy() {
        return Strategy.INSTANT;
    }

}
