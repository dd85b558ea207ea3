/*
 * Holds the texts and resource id that the client list screen binds to its action buttons and SMS
 * selection tip. The button labels start as fixed literals, so they apply unless a setter replaces
 * them. The tip and the resource id have no default beyond null and 0. There is no logic beyond
 * getters and setters.
 */
package com.wellatra.xcrm.modules.client.contentlist.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

public class ClientListUIModel extends BaseUIModel {
    /**
     * These label defaults are set at construction, so a new model already carries every button
     * text before any setter runs.
     */
    private String assignBtnTxt = "分配";
    private String applyBtnTxt = "领取";
    private String delBtnTxt = "删除";
    private String giveUpBtnTxt = "放弃";
    private String sendSms= "发短信";
    /**
     * 批量操作确认按钮
     */
    private String multipeOpConfirmTxt = "确定";
    /**
     * 批量发短信提示文字
     */
    private CharSequence selectSMSTips;
    /**
     * Stays 0 until set, and 0 is the value Android uses for no resource.
     */
    private int selectSMSConfirmBtnResId;

    public String getAssignBtnTxt() {
        return assignBtnTxt;
    }

    public void setAssignBtnTxt(String assignBtnTxt) {
        this.assignBtnTxt = assignBtnTxt;
    }

    public String getApplyBtnTxt() {
        return applyBtnTxt;
    }

    public void setApplyBtnTxt(String applyBtnTxt) {
        this.applyBtnTxt = applyBtnTxt;
    }

    public String getDelBtnTxt() {
        return delBtnTxt;
    }

    public void setDelBtnTxt(String delBtnTxt) {
        this.delBtnTxt = delBtnTxt;
    }

    public String getGiveUpBtnTxt() {
        return giveUpBtnTxt;
    }

    public void setGiveUpBtnTxt(String giveUpBtnTxt) {
        this.giveUpBtnTxt = giveUpBtnTxt;
    }

    public CharSequence getSelectSMSTips() {
        return selectSMSTips;
    }

    public void setSelectSMSTips(CharSequence selectSMSTips) {
        this.selectSMSTips = selectSMSTips;
    }

    public String getSendSms() {
        return sendSms;
    }

    public void setSendSms(String sendSms) {
        this.sendSms = sendSms;
    }

    public String getMultipeOpConfirmTxt() {
        return multipeOpConfirmTxt;
    }

    public void setMultipeOpConfirmTxt(String multipeOpConfirmTxt) {
        this.multipeOpConfirmTxt = multipeOpConfirmTxt;
    }

    public int getSelectSMSConfirmBtnResId() {
        return selectSMSConfirmBtnResId;
    }

    public void setSelectSMSConfirmBtnResId(int selectSMSConfirmBtnResId) {
        this.selectSMSConfirmBtnResId = selectSMSConfirmBtnResId;
    }
}
