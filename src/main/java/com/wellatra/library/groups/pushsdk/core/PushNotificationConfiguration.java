/*
 * Holds the notification settings and converts them to and from a Serializable snapshot. Values
 * only get in through Builder. Its build() either creates a fresh object or calls reset() to write
 * all seven fields into the instance the builder was made from. newBuilder() pre-fills a detached
 * builder, so its build() gives an independent copy. The snapshot conversion copies field by field
 * in both directions, so a new setting must be added to the builder, initByBuild, newBuilder and
 * both conversions.
 */
package com.wellatra.library.groups.pushsdk.core;

/**
 * 推送通知配置：通知图标、声音、震动与免打扰时段（"HH:mm"，见 DateUtil.isCurrentInTimeScope）。
 * Like PushConfiguration, a builder from resetBuilder() updates this same instance in place.
 */
public final class PushNotificationConfiguration {

    int smallIconResId;//通知小图标
    int largeIconResId;//通知大图标
    boolean soundEnable;//是否响铃
    boolean vibrateEnable;//是否震动
    boolean quietNightEnable;//是否开启免打扰
    String quietNightStartTime;//免打扰开始时间 HH:mm
    String quietNightEndTime;//免打扰结束时间 HH:mm

    private PushNotificationConfiguration(Builder builder) {
        initByBuild(builder);
    }

    private PushNotificationConfiguration reset(Builder builder) {
        initByBuild(builder);
        return this;
    }

    /**
     * Copies every builder field, so a reset overwrites all seven values. Fields the caller did
     * not touch keep the values that newBuilder pre-filled.
     */
    private void initByBuild(Builder builder) {
        this.smallIconResId = builder.smallIconResId;
        this.largeIconResId = builder.largeIconResId;
        this.soundEnable = builder.soundEnable;
        this.vibrateEnable = builder.vibrateEnable;
        this.quietNightEnable = builder.quietNightEnable;
        this.quietNightStartTime = builder.quietNightStartTime;
        this.quietNightEndTime = builder.quietNightEndTime;
    }

    /**
     * configuration is the instance that build() will overwrite, or null for a new object.
     * Example: newBuilder().soundEnable(false).build() leaves this instance sounding and returns a
     * silent copy.
     */
    private Builder newBuilder(PushNotificationConfiguration configuration) {
        return new Builder(configuration)
                .smallIconResId(this.smallIconResId)
                .largeIconResId(this.largeIconResId)
                .soundEnable(this.soundEnable)
                .vibrateEnable(this.vibrateEnable)
                .quietNight(this.quietNightEnable, this.quietNightStartTime, this.quietNightEndTime);
    }

    public Builder newBuilder() {
        return this.newBuilder(null);
    }

    /**
     * Changes made through this builder land in this very object at build(), so every holder of
     * the reference sees them.
     */
    public Builder resetBuilder() {
        return this.newBuilder(this);
    }

    /**
     * Produces a detached snapshot, so later resets of this instance do not change it.
     */
    PushNotificationConfigurationSerialization getPushNotificationConfigurationSerialization() {
        PushNotificationConfigurationSerialization serialization = new PushNotificationConfigurationSerialization();
        serialization.setSmallIconResId(this.smallIconResId);
        serialization.setLargeIconResId(this.largeIconResId);
        serialization.setSoundEnable(this.soundEnable);
        serialization.setVibrateEnable(this.vibrateEnable);
        serialization.setQuietNightEnable(this.quietNightEnable);
        serialization.setQuietNightStartTime(this.quietNightStartTime);
        serialization.setQuietNightEndTime(this.quietNightEndTime);
        return serialization;
    }

    /**
     * Always builds a new object, since a public-constructor builder has no target. The snapshot
     * must be non-null because each of its getters is called.
     */
    static PushNotificationConfiguration newByPushNotificationConfiguration(PushNotificationConfigurationSerialization serialization) {
        return new Builder()
                .smallIconResId(serialization.getSmallIconResId())
                .largeIconResId(serialization.getLargeIconResId())
                .soundEnable(serialization.isSoundEnable())
                .vibrateEnable(serialization.isVibrateEnable())
                .quietNight(serialization.isQuietNightEnable(), serialization.getQuietNightStartTime(),
                        serialization.getQuietNightEndTime())
                .build();
    }

    public static class Builder {
        /**
         * Non-null only for builders from resetBuilder(). The public constructor leaves it null,
         * so build() makes a new object.
         */
        private PushNotificationConfiguration pushNotificationConfiguration;//原来的通知配置
        private int smallIconResId;
        private int largeIconResId;
        private boolean soundEnable;
        private boolean vibrateEnable;
        private boolean quietNightEnable;
        private String quietNightStartTime;
        private String quietNightEndTime;

        /**
         * A bare builder starts with icon ids 0, sound, vibration and quiet night off, and null
         * times.
         */
        public Builder() {
        }

        private Builder(PushNotificationConfiguration pushNotificationConfiguration) {
            this.pushNotificationConfiguration = pushNotificationConfiguration;
        }

        public Builder smallIconResId(int smallIconResId) {
            this.smallIconResId = smallIconResId;
            return this;
        }

        public Builder largeIconResId(int largeIconResId) {
            this.largeIconResId = largeIconResId;
            return this;
        }

        public Builder soundEnable(boolean soundEnable) {
            this.soundEnable = soundEnable;
            return this;
        }

        public Builder vibrateEnable(boolean vibrateEnable) {
            this.vibrateEnable = vibrateEnable;
            return this;
        }

        /**
         * 免打扰时段，如 "22:00" 到 "08:00"（跨零点）
         */
        public Builder quietNight(boolean enable, String startTime, String endTime) {
            // The flag and both times are set together, so a call always replaces the whole
            // window. Nothing here checks the HH:mm format or that the times are non-null.
            this.quietNightEnable = enable;
            this.quietNightStartTime = startTime;
            this.quietNightEndTime = endTime;
            return this;
        }

        public PushNotificationConfiguration build() {
            // Both branches return a configuration. Only the second returns an existing object,
            // updated in place.
            if (pushNotificationConfiguration == null) {
                return new PushNotificationConfiguration(this);
            }
            return pushNotificationConfiguration.reset(this);
        }
    }
}
