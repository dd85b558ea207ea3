/*
 * Holds the display data for one bottom action button of the client list: a label, an integer type
 * code, a text color and a background drawable. All four come in through the constructor and can
 * be replaced by plain setters, with no checks or defaults.
 */
package com.wellatra.xcrm.modules.client.contentlist.bean;

import android.graphics.drawable.Drawable;

public class ClientListBottomBtnInfo {

    private String title;
    /**
     * Stored exactly as given; nothing in this class gives meaning to particular values.
     */
    private int btnType;
    /**
     * Kept as a String rather than a color int, and nothing here checks its format.
     */
    private String titleColor;
    private Drawable bgDrawable;

    public ClientListBottomBtnInfo(String title, int btnType, String titleColor, Drawable bgDrawable) {
        this.title = title;
        this.btnType = btnType;
        this.titleColor = titleColor;
        this.bgDrawable = bgDrawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
    }
}
