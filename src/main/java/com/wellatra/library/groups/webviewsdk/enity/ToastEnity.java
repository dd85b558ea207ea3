/*
 * Bean holding the text of one toast message.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * toast参数
 */
public class ToastEnity {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
