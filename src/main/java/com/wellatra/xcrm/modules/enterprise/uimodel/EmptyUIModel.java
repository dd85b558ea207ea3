/*
 * Plain holder of the result page's three texts and its button visibility; each setter only stores
 * its value and raises no change notification of its own.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

/**
 * 加入企业结果页: main and sub text, the button text, and the button visibility as a View
 * visibility value (0 is View.VISIBLE).
 */
public class EmptyUIModel extends BaseUIModel {
    private String textMain;
    private String textSub;
    private String btnText;
    /**
     * Holds a View visibility constant; left unset it is 0, View.VISIBLE, so the button shows
     * unless a caller sets GONE or INVISIBLE.
     */
    private int isShowButton;

    public String getTextMain() {
        return textMain;
    }

    public void setTextMain(String textMain) {
        this.textMain = textMain;
    }

    public String getTextSub() {
        return textSub;
    }

    public void setTextSub(String textSub) {
        this.textSub = textSub;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(int isShowButton) {
        this.isShowButton = isShowButton;
    }
}
