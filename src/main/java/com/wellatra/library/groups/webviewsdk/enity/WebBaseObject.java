/*
 * Generic envelope that the JSON of every bridge call is read into. Subclasses add their own
 * fields beside key, jsCallBack, jsObjName and the optional start time, and data holds the
 * payload, typed by T.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 页面调用原生方法时传入的参数：回调函数名、所属js对象、请求key和业务数据data
 * (the JSON a page sends with a bridge call; the answer goes back to jsObjName.jsCallBack with key)
 */
public class WebBaseObject<T> {
    private String key;
    private String jsCallBack;
    private String jsObjName;
    /**
     * 页面发起调用的时间(ms)，用于MAPI方法耗时上报
     */
    private Long monitorActionStartTime;
    /**
     * The subclasses shown fix T as Object, so data stays the untyped value the parser produced.
     */
    private T data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJsCallBack() {
        return jsCallBack;
    }

    public void setJsCallBack(String jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    public String getJsObjName() {
        return jsObjName;
    }

    public void setJsObjName(String jsObjName) {
        this.jsObjName = jsObjName;
    }

    /**
     * A boxed Long that is null when the page sent no start time, so callers must check it before
     * unboxing.
     */
    public Long getMonitorActionStartTime() {
        return monitorActionStartTime;
    }

    public void setMonitorActionStartTime(Long monitorActionStartTime) {
        this.monitorActionStartTime = monitorActionStartTime;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
