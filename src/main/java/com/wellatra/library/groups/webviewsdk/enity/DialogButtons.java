/*
 * Bean for one dialog button, holding a label and an int type. A button whose type was never set
 * has type 0.
 */
package com.wellatra.library.groups.webviewsdk.enity;

/**
 * 弹窗按钮：type 0确定 1退出 2不操作
 */
public class DialogButtons {
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
