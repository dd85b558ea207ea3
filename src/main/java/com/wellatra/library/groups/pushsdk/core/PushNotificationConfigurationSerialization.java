/*
 * Plain bean with the same seven fields as PushNotificationConfiguration. It checks nothing; the
 * configuration copies each value in and out by hand. It declares no serialVersionUID, so Java
 * derives one from the class structure, and changing the fields changes which stored snapshots can
 * be read back.
 */
package com.wellatra.library.groups.pushsdk.core;

import java.io.Serializable;

/**
 * Serializable snapshot of PushNotificationConfiguration, kept inside PushConfigurationSerialization.
 */
class PushNotificationConfigurationSerialization implements Serializable {
    /**
     * Resource ids are copied as given, so 0 means the builder never set one.
     */
    private int smallIconResId;
    private int largeIconResId;
    private boolean soundEnable;
    private boolean vibrateEnable;
    private boolean quietNightEnable;
    /**
     * Times stay as the strings given and may be null, including while quiet night is disabled.
     */
    private String quietNightStartTime;
    private String quietNightEndTime;

    public int getSmallIconResId() { return smallIconResId; }
    public void setSmallIconResId(int smallIconResId) { this.smallIconResId = smallIconResId; }
    public int getLargeIconResId() { return largeIconResId; }
    public void setLargeIconResId(int largeIconResId) { this.largeIconResId = largeIconResId; }
    public boolean isSoundEnable() { return soundEnable; }
    public void setSoundEnable(boolean soundEnable) { this.soundEnable = soundEnable; }
    public boolean isVibrateEnable() { return vibrateEnable; }
    public void setVibrateEnable(boolean vibrateEnable) { this.vibrateEnable = vibrateEnable; }
    public boolean isQuietNightEnable() { return quietNightEnable; }
    public void setQuietNightEnable(boolean quietNightEnable) { this.quietNightEnable = quietNightEnable; }
    public String getQuietNightStartTime() { return quietNightStartTime; }
    public void setQuietNightStartTime(String quietNightStartTime) { this.quietNightStartTime = quietNightStartTime; }
    public String getQuietNightEndTime() { return quietNightEndTime; }
    public void setQuietNightEndTime(String quietNightEndTime) { this.quietNightEndTime = quietNightEndTime; }
}
