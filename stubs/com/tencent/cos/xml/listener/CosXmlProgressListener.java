/*
 * Stand-in for com.tencent.cos.xml.listener.CosXmlProgressListener of the Tencent COS Android SDK,
 * which no registry here serves.
 */
package com.tencent.cos.xml.listener;

/** Bytes stored so far (complete) of the file's length (target). */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
