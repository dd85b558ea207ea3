/*
 * A do-nothing IReqLogEvent: every setter ignores its argument, numeric getters return 0, and
 * string getters return null. The two header-list getters instead return lists created once per
 * instance.
 */
package com.wellatra.library.groups.rxnetwork.event;

import java.util.ArrayList;
import java.util.List;

public class EmptyReqLogEvent implements IReqLogEvent {

    /**
     * Real empty lists rather than null, so callers can iterate or append to them; anything
     * appended stays, since no setter replaces these lists.
     */
    private List<String> responseHeaderList = new ArrayList<>();
    private List<String> requestHeaderList = new ArrayList<>();

    @Override
    public long getConstTime() {
        return 0;
    }

    /**
     * The value is dropped, so getConstTime keeps returning 0 whatever was set.
     */
    @Override
    public void setConstTime(long constTime) {
    }

    @Override
    public String getMonitorMessage() {
        return null;
    }

    @Override
    public void setMonitorMessage(String monitorMessage) {
    }

    @Override
    public long getRequestTimeStamp() {
        return 0;
    }

    @Override
    public void setRequestTimeStamp(long timeStamp) {
    }

    @Override
    public String getRequestStartMessage() {
        return null;
    }

    @Override
    public void setRequestStartMessage(String requestMessage) {
    }

    @Override
    public List<String> getRequestHeaderList() {
        return requestHeaderList;
    }

    /**
     * The given list is discarded; getRequestHeaderList keeps returning the list created with this
     * object.
     */
    @Override
    public void setRequestHeaderList(List<String> headerList) {
    }

    @Override
    public String getRequestEndMessage() {
        return null;
    }

    @Override
    public void setRequestEndMessage(String requestEndMessage) {
    }

    @Override
    public String getRequestParam() {
        return null;
    }

    @Override
    public void setRequestParam(String requestParam) {
    }

    @Override
    public String getResponseStartMessage() {
        return null;
    }

    @Override
    public void setResponseStartMessage(String responseStartMessage) {
    }

    @Override
    public List<String> getResponseHeaderList() {
        return responseHeaderList;
    }

    @Override
    public void setResponseHeaderList(List<String> responseHeaderList) {
    }

    @Override
    public String getResponseEndMessage() {
        return null;
    }

    @Override
    public void setResponseEndMessage(String responseEndMessage) {

    }

    @Override
    public String getResponseParam() {
        return null;
    }

    @Override
    public void setResponseParam(String responseParam) {
    }

    @Override
    public long getResponseTimeStamp() {
        return 0;
    }

    @Override
    public void setResponseTimeStamp(long timeStamp) {
    }

    /**
     * 0 lies outside the range of HTTP status codes, 100 to 599.
     */
    @Override
    public int getResponseHttpCode() {
        return 0;
    }

    @Override
    public void setResponseHttpCode(int responseHttpCode) {
    }
}
