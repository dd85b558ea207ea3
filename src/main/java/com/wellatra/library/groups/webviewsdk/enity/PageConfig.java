/*
 * Bean describing a page to open: a type, a page name, a route inside the page and extra data.
 * Every field may be null.
 */
package com.wellatra.library.groups.webviewsdk.enity;

import java.util.Map;

/**
 * 打开H5页面的参数：type为H5时按pageName找本地资源，pageURL为页面内路由，data拼入页面参数
 */
public class PageConfig {
    private String type;
    private String pageName;
    private String pageURL;
    /**
     * Values are plain Objects, so nested maps, lists, numbers or strings all fit; the map is
     * stored as given, not copied.
     */
    private Map<String, Object> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageURL() {
        return pageURL;
    }

    public void setPageURL(String pageURL) {
        this.pageURL = pageURL;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
