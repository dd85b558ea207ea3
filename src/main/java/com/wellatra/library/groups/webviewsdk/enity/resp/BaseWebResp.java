/*
 * Generic result bean sent back to a page, holding an int code, a message and a payload of type T.
 */
package com.wellatra.library.groups.webviewsdk.enity.resp;

/**
 * 回调给js的结果：code 0为成功，非0为异常
 */
public class BaseWebResp<T> {
    /**
     * Starts at 0, so a new instance reads as success until code is set.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
