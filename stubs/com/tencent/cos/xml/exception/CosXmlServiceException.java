/*
 * Stand-in for com.tencent.cos.xml.exception.CosXmlServiceException of the Tencent COS Android
 * SDK, which no registry here serves: the store refused the request.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    private final String errorCode;

    /**
     * Only a code and a message here. The COS SDK's exception also carries the HTTP status code
     * and the request id.
     */
    public CosXmlServiceException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
