/*
 * Stand-in for com.tencent.cos.xml.model.CosXmlResult of the Tencent COS Android SDK, which no
 * registry here serves.
 */
package com.tencent.cos.xml.model;

/** The stored object: its bucket, its key and the MD5 of its content (eTag). */
public class CosXmlResult {
    public String bucket;
    public String key;
    public String eTag;
}
