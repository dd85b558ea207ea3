/*
 * Generic answer bean that pairs the key of the call being answered with its payload of type T.
 */
package com.wellatra.library.groups.webviewsdk.enity.resp;

/**
 * 回调给js的数据：请求的key和结果data
 */
public class WebResponse<T> {
    private String key;
    private T data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
