/*
 * Stand-in for com.tencent.cos.xml.transfer.TransferManager of the Tencent COS Android SDK, which
 * no registry here serves. An upload copies the file to <storage dir>/<bucket>/<key> of the
 * CosXmlService (see CosXmlService) on a thread of its own.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;

public class TransferManager {

    private final CosXmlService cosXmlService;

    /**
     * transferConfig is ignored here. The COS SDK reads from it when to split an upload into
     * parts.
     */
    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
    }

    /** Starts storing the file at srcPath as bucket/key; uploadId (resuming) is not needed here. */
    public COSXMLUploadTask upload(String bucket, String key, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(bucket, key, new File(srcPath), cosXmlService.getStorageDir());
        task.start();
        return task;
    }
}
