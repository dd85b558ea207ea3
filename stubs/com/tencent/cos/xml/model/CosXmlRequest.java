/*
 * Stand-in for com.tencent.cos.xml.model.CosXmlRequest of the Tencent COS Android SDK, which no
 * registry here serves.
 */
package com.tencent.cos.xml.model;

/** The object a request is about. */
public class CosXmlRequest {

    public final String bucket;
    public final String key;

    public CosXmlRequest(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }
}
