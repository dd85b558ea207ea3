/*
 * Builds the fixed map of SDK-level fields: the required stat type and market, device and app
 * details, and a persistent client id (cuid). The constructor validates both required values, then
 * appendField fills the device data and calls cuidSetting. cuidSetting reads the stored cuid
 * through the shared SPUtil preferences, or creates one on first use. Once the map is filled, the
 * builder's context is dropped. newBuilder carries over only the two required values, so the
 * device fields and cuid are read again on the next build.
 */
package com.wellatra.library.groups.statistic.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 该类为sdk内部用到的字段的集合。
 */
public class InnerParam {

    /**
     * 统计类型。必选字段。自定义的统计类型，用来区分不同业务下的统计
     */
    private static final String STATTYPE = "StatType";
    /**
     * 渠道，例如：app来源。
     */
    private static final String APP_MARKET = "appmarket";

    /* 非配置字段 */
    /**
     * SDK版本
     */
    private static final String V = "v";
    /**
     * app版本。
     */
    private static final String APP_VERSION = "appversion";
    /**
     * 手机型号。
     */
    private static final String MODEL = "model";
    /**
     * 操作系统。例如：android
     */
    private static final String PLATFORM = "platform";
    /**
     * 系统版本。例如：5.0
     */
    private static final String PLATFORM_VERSION = "platformversion";
    /**
     * 屏宽。
     */
    private static final String SCREEN_WIDTH = "screenwidth";
    /**
     * 屏高
     */
    private static final String SCREEN_HEIGHT = "screenheight";

    /**
     * Set to 1 only on the build that had to create the cuid; it is 0 whenever a stored cuid was
     * found.
     */
    public static final String IS_NEWLY_OPEN = "is_newly_open";
    public static final String CUID = "cuid";
    public static final String CUID_TIME = "cuid_time";

    /**
     * Static and lazily created, so every InnerParam shares the preferences helper obtained with
     * the first builder's context.
     */
    private static SPUtil baseSP;

    Map<String, Object> map = new HashMap<>();

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so either value aborts the build with
     * IllegalArgumentException before any device data is read.
     */
    private InnerParam(Builder builder) {
        if (TextUtils.isEmpty(builder.stattype)) {
            throw new IllegalArgumentException("必须设置 stattype 字段");
        }
        map.put(STATTYPE, builder.stattype);
        if (TextUtils.isEmpty(builder.appmarket)) {
            throw new IllegalArgumentException("必须设置 appmarket 字段");
        }
        map.put(APP_MARKET, builder.appmarket);
        appendField(builder);
    }

    /**
     * Reuses the stored cuid and its creation time, or generates a random UUID stamped with the
     * current time and flags the open as new.
     */
    private void cuidSetting(Builder builder, Map<String, Object> map) {
        if (baseSP == null) {
            baseSP = SPUtil.getInstance(builder.context);
        }
        String cuid = baseSP.getString(CUID, null);
        int isNewlyOpen = 0;
        long cuidSetTime;
        if (TextUtils.isEmpty(cuid)) {
            cuid = UUID.randomUUID().toString();
            cuidSetTime = System.currentTimeMillis();
            isNewlyOpen = 1;
        } else {
            // If a cuid exists but no time was ever stored, SPUtil.getLong falls back to -1, and
            // that -1 is written back and reported.
            cuidSetTime = baseSP.getLong(CUID_TIME);
        }

        // Both values are written back on every build, even when unchanged, so the stored pair and
        // the map always agree.
        baseSP.store(CUID, cuid);
        map.put(CUID, cuid);

        baseSP.store(CUID_TIME, cuidSetTime);
        map.put(CUID_TIME, cuidSetTime);

        map.put(IS_NEWLY_OPEN, isNewlyOpen);
    }


    private void appendField(Builder builder) {
        map.put(MODEL, Utile.getModel());
        map.put(PLATFORM, Utile.getPlatform());
        map.put(PLATFORM_VERSION, Utile.getSystemVersion());
        map.put(SCREEN_HEIGHT, Utile.getScreenHeight(builder.context));
        map.put(SCREEN_WIDTH, Utile.getScreenWidth(builder.context));
        map.put(APP_VERSION, Utile.getVersionName(builder.context));
        map.put(V, "2.4.2");
        // cuidSetting must run before builder.context is cleared, because creating the preferences
        // helper the first time needs that context. After build the builder holds no context, so
        // each Builder is meant to be built only once.
        cuidSetting(builder, map);
        //help gc
        builder.context = null;
    }

    /**
     * A new context is required because the built instance no longer keeps one.
     */
    public Builder newBuilder(Context context) {
        return new Builder(context)
                .statType((String) map.get(STATTYPE))
                .appMarket((String) map.get(APP_MARKET));
    }


    public static class Builder {
        /**
         * 统计类型。必选字段。自定义的统计类型，用来区分不同业务下的统计
         */
        private String stattype;
        /**
         * 渠道，例如：app来源。
         */
        private String appmarket;

        private Context context;

        /**
         * Keeps the application context rather than the one passed in.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder statType(String stattype) {
            this.stattype = stattype;
            return this;
        }

        public Builder appMarket(String appmarket) {
            this.appmarket = appmarket;
            return this;
        }

        public InnerParam build() {
            return new InnerParam(this);
        }
    }

}
