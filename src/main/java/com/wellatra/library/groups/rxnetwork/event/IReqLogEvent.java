/*
 * Contract for the log record of one HTTP exchange: a constTime value, a monitor message, and for
 * request and response each a timestamp, start and end messages, a header list and a parameter
 * text, plus the response status code. It extends both Serializable and IRxBusEvent, so an
 * implementation can be used wherever either type is expected.
 */
package com.wellatra.library.groups.rxnetwork.event;

import com.wellatra.library.groups.common.rxbus.IRxBusEvent;

import java.io.Serializable;
import java.util.List;

/**
 * 请求日志事件接口
 */

public interface IReqLogEvent extends Serializable, IRxBusEvent {
    public long getConstTime();

    /**
     * ReqLogEvent stores the value as given, while EmptyReqLogEvent discards it.
     */
    public void setConstTime(long time);

    public String getMonitorMessage();

    public void setMonitorMessage(String message);

    public long getRequestTimeStamp();

    public void setRequestTimeStamp(long time);

    public String getRequestStartMessage();

    public void setRequestStartMessage(String message);

    /**
     * Both implementations in this package return their live list rather than a copy.
     */
    public List<String> getRequestHeaderList();

    public void setRequestHeaderList(List<String> headerList);

    public String getRequestEndMessage();

    public void setRequestEndMessage(String message);

    public String getRequestParam();

    public void setRequestParam(String param);

    public String getResponseStartMessage();

    public void setResponseStartMessage(String message);

    public List<String> getResponseHeaderList();

    public void setResponseHeaderList(List<String> headerList);

    public String getResponseEndMessage();

    public void setResponseEndMessage(String message);

    public String getResponseParam();

    public void setResponseParam(String responseParam);

    public long getResponseTimeStamp();

    public void setResponseTimeStamp(long time);

    public int getResponseHttpCode();

    public void setResponseHttpCode(int world);
}
