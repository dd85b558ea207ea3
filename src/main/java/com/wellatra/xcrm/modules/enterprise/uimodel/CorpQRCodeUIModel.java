/*
 * Holds the data a QR-code invitation screen binds to: the invite link, company name and number,
 * and the inviting user's name and logo. CorpQRCodeViewModel fills all five fields from one
 * network response, and two derived getters build display strings from the raw fields.
 */
package com.wellatra.xcrm.modules.enterprise.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

public class CorpQRCodeUIModel extends BaseUIModel {
    private String inviteQrCodeUrl;
    private String corpName;
    private String corpNo;
    private String corpUserName;
    private String corpUserLogo;

    public String getInviteQrCodeUrl() {
        return inviteQrCodeUrl;
    }

    public void setInviteQrCodeUrl(String inviteQrCodeUrl) {
        this.inviteQrCodeUrl = inviteQrCodeUrl;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    /**
     * Never returns null: a null corpNo yields the label prefix alone, followed by an empty
     * string.
     */
    public String getDisplayCorpNo() {
        return "企业码：" + (corpNo != null ? corpNo : "");
    }

    public String getCorpNo() {
        return corpNo;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    /**
     * Null-safe like getDisplayCorpNo; a null corpUserName leaves only the invitation suffix.
     */
    public String getDisplayCorpUserName() {
        return (corpUserName != null ? corpUserName : "")+ "邀请你加入";
    }
    public String getCorpUserName() {
        return corpUserName;
    }

    public void setCorpUserName(String corpUserName) {
        this.corpUserName = corpUserName;
    }

    public String getCorpUserLogo() {
        return corpUserLogo;
    }

    public void setCorpUserLogo(String corpUserLogo) {
        this.corpUserLogo = corpUserLogo;
    }
}
