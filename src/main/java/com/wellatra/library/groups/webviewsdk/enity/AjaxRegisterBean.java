/*
 * Bean of environment facts gathered for a loaded page: address parts, version strings, platform
 * and environment names, screen density, and system bar sizes and visibility. It holds no logic.
 * The boolean uses an is-getter, so bean-based JSON writers name it navigationBarShow.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 页面加载完成时注册给H5的公共字段(也拼入UserAgent)
 */
public class AjaxRegisterBean {
    /**
     * domain, scheme and host are filled separately, and nothing here keeps them consistent with
     * one another.
     */
    private String domain;
    private String scheme;
    private String host;
    private String osVersion;
    private String version;
    private String platform;
    private String environment;
    /**
     * A float, so fractional scale factors are kept rather than rounded.
     */
    private float density;
    /**
     * Primitive ints start at 0, so a height that was never set reads the same as a real zero
     * height.
     */
    private int statusBarHeight;
    private int navigationBarHeight;
    /**
     * Starts false when never set, which reads the same as a bar that is hidden.
     */
    private boolean navigationBarShow;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public boolean isNavigationBarShow() {
        return navigationBarShow;
    }

    public void setNavigationBarShow(boolean navigationBarShow) {
        this.navigationBarShow = navigationBarShow;
    }
}
