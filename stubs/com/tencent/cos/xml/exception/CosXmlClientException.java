/*
 * Stand-in for com.tencent.cos.xml.exception.CosXmlClientException of the Tencent COS Android SDK,
 * which no registry here serves: a failure on this side (the file could not be read or stored).
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    /** The file could not be read or stored. */
    public static final int IO_ERROR = 1;

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
