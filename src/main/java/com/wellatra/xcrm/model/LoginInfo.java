/*
 * Holds the result of a login: session token, account and user identifiers, a list of invited
 * companies, phone with zone, display name, several type codes and a success timestamp. Each field
 * is a reference or boxed type, so any of them is null until it is set. There is no logic beyond
 * plain getters and setters.
 */
package com.wellatra.xcrm.model;

import com.wellatra.xcrm.model.base.BaseModel;

import java.util.List;

public class LoginInfo extends BaseModel {
    /**
     * 首页类型：主页
     */
    public static final int INDEX_TYPE_MAIN = 1;
    private String token;
    private Long pid;
    private Long accountId;
    private Long userWid;
    private String thirdId;
    /**
     * Meant to be compared with INDEX_TYPE_MAIN (1). Because it is an Integer, check it for null
     * before unboxing to int, or the unboxing throws.
     */
    private Integer indexType;
    /**
     * The getter returns this same list reference, so callers share and can modify the stored
     * list.
     */
    private List<CorpInfo> inviteCorpVoList;
    private String phone;
    private String zone;
    private String displayName;
    /**
     * A boxed flag: compare it with equals, or check it for null first, rather than unboxing it
     * directly.
     */
    private Integer isNewRegister;
    /**
     * appLoginType and appUserType are separate codes; setting one does not change the other.
     */
    private Integer appLoginType;
    private Integer appUserType;
    /**
     * Stays null until a caller sets it; this class never fills it on its own.
     */
    private Long loginSucTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getUserWid() {
        return userWid;
    }

    public void setUserWid(Long userWid) {
        this.userWid = userWid;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public Integer getIndexType() {
        return indexType;
    }

    public void setIndexType(Integer indexType) {
        this.indexType = indexType;
    }

    public List<CorpInfo> getInviteCorpVoList() {
        return inviteCorpVoList;
    }

    public void setInviteCorpVoList(List<CorpInfo> inviteCorpVoList) {
        this.inviteCorpVoList = inviteCorpVoList;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Integer getIsNewRegister() {
        return isNewRegister;
    }

    public void setIsNewRegister(Integer isNewRegister) {
        this.isNewRegister = isNewRegister;
    }

    public Integer getAppLoginType() {
        return appLoginType;
    }

    public void setAppLoginType(Integer appLoginType) {
        this.appLoginType = appLoginType;
    }

    public Integer getAppUserType() {
        return appUserType;
    }

    public void setAppUserType(Integer appUserType) {
        this.appUserType = appUserType;
    }

    public Long getLoginSucTime() {
        return loginSucTime;
    }

    public void setLoginSucTime(Long loginSucTime) {
        this.loginSucTime = loginSucTime;
    }
}
