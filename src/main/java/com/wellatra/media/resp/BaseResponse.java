/*
 * Read-only generic wrapper in which T fixes the payload type at deserialization. Because code is
 * a primitive long, it stays 0 until something sets it.
 */
package com.wellatra.media.resp;

import java.io.Serializable;

/**
 * Envelope of every media service answer: code 0 is success, msg tells why not, data is the
 * payload.
 */
public class BaseResponse<T> implements Serializable {

    private long code;

    private String msg;

    private T data;

    public long getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
