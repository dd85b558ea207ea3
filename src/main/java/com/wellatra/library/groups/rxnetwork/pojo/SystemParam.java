/*
 * Describes the sending app and device as seven independent string properties with plain getters
 * and setters. Each is null until set, none is checked or derived from another, and no default is
 * filled in. An instance sits in BaseRequest.system and is serialized with the rest of the
 * envelope by BaseRequest.toJson.
 */
package com.wellatra.library.groups.rxnetwork.pojo;

import java.io.Serializable;

/** The app and device that send a request. */
public class SystemParam implements Serializable {

    private String appIdentifier;
    /**
     * Holds a client-kind constant such as Application.ANDROID.
     */
    private String application;
    private String appVersion;
    private String pageName;
    private String systemVersion;
    private String hardware;
    private String deviceId;

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
