/*
 * Bridge-call envelope from WebBaseObject plus the url of one file to download.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 下载文件参数
 */
public class DownloadParam extends WebBaseObject<Object> {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
