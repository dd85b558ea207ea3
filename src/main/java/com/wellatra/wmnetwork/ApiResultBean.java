/*
 * Generic answer wrapper whose JSON keys errcode and errmsg map onto camel-case fields through
 * Gson's SerializedName. The error code is a String, so success must be tested as text equality
 * with "0", not as a number. monitorTrackId and globalTicket can be set but have no getters here.
 * T fixes the type of data when the answer is deserialized.
 */
package com.wellatra.wmnetwork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of every answer: errcode "0" is success, errmsg tells why not, data is the payload.
 */
public class ApiResultBean<T> implements Serializable {

    @SerializedName("errcode")
    private String errCode;

    @SerializedName("errmsg")
    private String errMsg;

    private String monitorTrackId;

    private String globalTicket;

    private T data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setMonitorTrackId(String monitorTrackId) {
        this.monitorTrackId = monitorTrackId;
    }

    public void setGlobalTicket(String globalTicket) {
        this.globalTicket = globalTicket;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
