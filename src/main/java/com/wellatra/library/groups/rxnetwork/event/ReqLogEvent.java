/*
 * Mutable holder for one request log entry: each IReqLogEvent property is backed by a plain field
 * with a getter and a setter, and none of them checks its input. Both header lists start as empty
 * ArrayLists, so callers can append headers before any setter runs. The list setters replace the
 * reference rather than copying the list. Getters return the stored objects themselves, so changes
 * made to a returned list show up in the event.
 */
package com.wellatra.library.groups.rxnetwork.event;

import com.wellatra.library.groups.common.rxbus.IRxBusEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求日志事件
 */

public class ReqLogEvent implements IRxBusEvent, IReqLogEvent {
    /**
     * Stored and returned as given; nothing here derives it from the two timestamps.
     */
    private long constTime;

    private String monitorMessage;

    /**
     * Request and response fields mirror each other: a timestamp, start and end messages, a header
     * list and a parameter text.
     */
    private long requestTimeStamp;
    private String requestStartMessage;
    private String requestEndMessage;
    private List<String> requestHeaderList = new ArrayList<>();
    private String requestParam;

    private long responseTimeStamp;
    private String responseStartMessage;
    private String responseEndMessage;
    private List<String> responseHeaderList = new ArrayList<>();
    private String responseParam;
    /**
     * Stays 0 until setResponseHttpCode is called.
     */
    private int responseHttpCode;

    @Override
    public long getConstTime() {
        return constTime;
    }

    public void setConstTime(long constTime) {
        this.constTime = constTime;
    }

    public String getMonitorMessage() {
        return monitorMessage;
    }

    public void setMonitorMessage(String monitorMessage) {
        this.monitorMessage = monitorMessage;
    }


    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public String getRequestStartMessage() {
        return requestStartMessage;
    }

    public void setRequestStartMessage(String requestStartMessage) {
        this.requestStartMessage = requestStartMessage;
    }

    /**
     * Returns the live list, so adding to it changes this event.
     */
    public List<String> getRequestHeaderList() {
        return requestHeaderList;
    }

    /**
     * Replaces the list reference; passing null makes getRequestHeaderList return null from then
     * on.
     */
    public void setRequestHeaderList(List<String> requestHeaderList) {
        this.requestHeaderList = requestHeaderList;
    }

    public String getRequestEndMessage() {
        return requestEndMessage;
    }

    public void setRequestEndMessage(String requestEndMessage) {
        this.requestEndMessage = requestEndMessage;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getResponseStartMessage() {
        return responseStartMessage;
    }

    public void setResponseStartMessage(String responseStartMessage) {
        this.responseStartMessage = responseStartMessage;
    }

    public List<String> getResponseHeaderList() {
        return responseHeaderList;
    }

    /**
     * Same as the request list: the reference is replaced, and a null argument leaves the getter
     * returning null.
     */
    public void setResponseHeaderList(List<String> responseHeaderList) {
        this.responseHeaderList = responseHeaderList;
    }

    public String getResponseEndMessage() {
        return responseEndMessage;
    }

    public void setResponseEndMessage(String responseEndMessage) {
        this.responseEndMessage = responseEndMessage;
    }

    public String getResponseParam() {
        return responseParam;
    }

    public void setResponseParam(String responseParam) {
        this.responseParam = responseParam;
    }

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }

    public int getResponseHttpCode() {
        return responseHttpCode;
    }

    /**
     * Stored without any range check.
     */
    public void setResponseHttpCode(int responseHttpCode) {
        this.responseHttpCode = responseHttpCode;
    }

}
