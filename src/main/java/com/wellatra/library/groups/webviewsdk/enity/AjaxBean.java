/*
 * Bean for a network request that a page hands to native code. Besides the inherited key, callback
 * names and body in data, it carries the target url, type, headers, request mode and retry count.
 * It has no logic, and every field starts null and is read back exactly as it was set.
 */
package com.wellatra.library.groups.webviewsdk.enity;

import java.util.Map;

/**
 * H5通过原生发起的ajax请求参数，data为请求体
 */
public class AjaxBean extends WebBaseObject<Object> {
    private String url;
    private String type;
    private Map<String, String> header;
    private String requestMode;
    /**
     * This is a String, not a number, so readers must convert it and cope with null.
     */
    private String retryCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public String getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(String requestMode) {
        this.requestMode = requestMode;
    }

    public String getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(String retryCount) {
        this.retryCount = retryCount;
    }
}
