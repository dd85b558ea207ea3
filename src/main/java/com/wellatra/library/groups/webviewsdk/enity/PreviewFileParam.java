/*
 * Bean holding the url of one file to preview, with no checks.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 预览文件参数
 */
public class PreviewFileParam {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
