/*
 * Generic envelope for a network result: a payload of type T with two code/message pairs and
 * several untyped Object slots used around interceptors. ResponseSubscriber judges success by code
 * and message, ResponseSubscriberV2 by errcode and errmsg. Both treat 0 as success, and 0 is also
 * the default, so a response whose code was never set counts as successful.
 */
package com.wellatra.library.groups.rxnetwork.pojo;

import com.wellatra.library.groups.uikit.model.motion.segue.message.Message;

import java.io.Serializable;

import okhttp3.Request;

/**
 * 基本返回结果
 */

public class BaseResponse<T> implements Serializable {

    private Object extendResponse;

    /**
     * ResponseSubscriber overwrites this with its low 24 bits before comparing it with 0, so after
     * that subscriber runs it holds the masked value.
     */
    private long code = 0;
    /**
     * Checked only by ResponseSubscriberV2, exactly and without masking.
     */
    private long errcode= 0;

    private Message appMessage = null;

    private String errmsg = null;
    private String message = null;

    private T data = null;

    /**
     * 拦截器用
     */

    private Object interceptRoute;

    private Object interceptResponse;

     /**
     * 上下文 ，用于拦截器
     */
    private transient Request request;


    public Object getExtendResponse() {
        return extendResponse;
    }

    public void setExtendResponse(Object extendResponse) {
        this.extendResponse = extendResponse;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public Message getAppMessage() {
        return appMessage;
    }

    public void setAppMessage(Message appMessage) {
        this.appMessage = appMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getErrcode() {
        return errcode;
    }

    public void setErrcode(long errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }


    public Object getInterceptRoute() {
        return interceptRoute;
    }

    public void setInterceptRoute(Object interceptRoute) {
        this.interceptRoute = interceptRoute;
    }

    public Object getInterceptResponse() {
        return interceptResponse;
    }

    public void setInterceptResponse(Object interceptResponse) {
        this.interceptResponse = interceptResponse;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * The request sits in a transient field, so Java serialization skips it and a deserialized
     * response returns null here.
     */
    public void setRequest(Request request) {
        this.request = request;
    }

    private String globalTicket = null;
    public String getGlobalTicket() {
        return globalTicket;
    }

    public void setGlobalTicket(String globalTicket) {
        this.globalTicket = globalTicket;
    }

}
