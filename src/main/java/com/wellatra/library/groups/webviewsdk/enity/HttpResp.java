/*
 * Bean of an int code and a message text. An unset code reads 0 and an unset message reads null.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 网络请求失败时回调给js的错误码和信息
 */
public class HttpResp {
    private int code;
    private String message;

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
}
