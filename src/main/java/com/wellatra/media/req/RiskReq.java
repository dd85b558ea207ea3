/*
 * Holder for risk-check data attached to an upload request: the caller's remote IP, an integer
 * account type and a user id, all nullable object types.
 */
package com.wellatra.media.req;

public class RiskReq {

    private String remoteIp;

    private Integer accountType;

    private String uid;

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
