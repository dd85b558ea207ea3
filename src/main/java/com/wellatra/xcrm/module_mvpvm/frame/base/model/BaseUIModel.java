/*
 * Holds the title-bar state a page binds to: visibility of the back button, bottom line and right
 * button, plus the title text and the right-side text with its color resource and alpha. It
 * extends the data-binding BaseObservable and is Serializable, and each field is reached through a
 * plain getter and setter. BaseViewModel keeps an instance of this type, or a subclass, in its
 * LiveData as the page's UI model.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

public class BaseUIModel extends BaseObservable implements Serializable {

    /**
     * 是否显示返回按钮
     */
    @Bindable
    private boolean showBackBtn = true;

    /**
     * 是否显示Title底部灰色线条
     */
    @Bindable
    private boolean showBottomLine = true;


    /**
     * 标题
     */
    @Bindable
    private String titleTxt;

    /**
     * 标题栏的右边的文字的颜色
     */
    @Bindable
    private int rightTxtColorResId;

    /**
     * 右边文字的透明度
     */
    @Bindable
    private Float rightTxtAlpha = 1f;


    /**
     * 标题栏的右边的文字
     */
    @Bindable
    private String rightTxt;


    /**
     * 标题栏的右边的按钮
     */
    @Bindable
    private boolean showRightBtn = true;

    /**
     * Alpha is a boxed Float, so unlike the primitive fields it can hold null; a new model starts
     * at 1f, which is fully opaque.
     */
    public Float getRightTxtAlpha() {
        return rightTxtAlpha;
    }

    public void setRightTxtAlpha(Float rightTxtAlpha) {
        this.rightTxtAlpha = rightTxtAlpha;
    }

    public boolean isShowBackBtn() {
        return showBackBtn;
    }

    public void setShowBackBtn(boolean showBackBtn) {
        this.showBackBtn = showBackBtn;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public String getTitleTxt() {
        return titleTxt;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    /**
     * This is a color resource ID, not a color value, and it stays 0 until a setter runs.
     */
    public int getRightTxtColorResId() {
        return rightTxtColorResId;
    }

    public void setRightTxtColorResId(int rightTxtColorResId) {
        this.rightTxtColorResId = rightTxtColorResId;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public boolean isShowRightBtn() {
        return showRightBtn;
    }

    public void setShowRightBtn(boolean showRightBtn) {
        this.showRightBtn = showRightBtn;
    }

}
