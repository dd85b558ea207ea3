/*
 * Bean for a dialog that a page asks for: a title, body text and a list of DialogButtons, with no
 * checks on any of them.
 */
package com.wellatra.library.groups.webviewsdk.enity;

import java.util.List;

/**
 * 弹窗内容
 */
public class DialogEnity {
    private String title;
    private String content;
    /**
     * The list object is stored as given, not copied, and may be null or empty.
     */
    private List<DialogButtons> buttons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DialogButtons> getButtons() {
        return buttons;
    }

    public void setButtons(List<DialogButtons> buttons) {
        this.buttons = buttons;
    }
}
