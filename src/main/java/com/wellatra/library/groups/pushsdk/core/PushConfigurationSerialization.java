/*
 * Serializable snapshot of PushConfiguration, produced by its getPushConfigurationSerialization()
 * and turned back into a live configuration by newByPushConfigurationSerialization(). The listener
 * and network client appear only as fully qualified class names, which the restore instantiates
 * reflectively; the other fields are plain values copied across unchanged.
 */
package com.wellatra.library.groups.pushsdk.core;

import java.io.Serializable;

class PushConfigurationSerialization implements Serializable {
    /**
     * Under Java serialization a non-null value here must itself be Serializable, or writing this
     * object fails.
     */
    private PushNotificationConfigurationSerialization pushNotificationConfiguration;
    /**
     * Null or empty means the restore recreates no listener.
     */
    private String pushListenerClsName;
    private String iNetworkClientClsName;
    private String baseUrl;//网络请求基地址，不包括提交url地址，url地址放在每个重写的请求类里面
    private String reportUserPushIdUrl;//上报userPushId地址
    private boolean isDebug;//是否打印日志

    public PushNotificationConfigurationSerialization getPushNotificationConfiguration() {
        return pushNotificationConfiguration;
    }

    public void setPushNotificationConfiguration(PushNotificationConfigurationSerialization pushNotificationConfiguration) {
        this.pushNotificationConfiguration = pushNotificationConfiguration;
    }

    public String getPushListenerClsName() {
        return pushListenerClsName;
    }

    public void setPushListenerClsName(String pushListenerClsName) {
        this.pushListenerClsName = pushListenerClsName;
    }

    public String getiNetworkClientClsName() {
        return iNetworkClientClsName;
    }

    public void setiNetworkClientClsName(String iNetworkClientClsName) {
        this.iNetworkClientClsName = iNetworkClientClsName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getReportUserPushIdUrl() {
        return reportUserPushIdUrl;
    }

    public void setReportUserPushIdUrl(String reportUserPushIdUrl) {
        this.reportUserPushIdUrl = reportUserPushIdUrl;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

}
