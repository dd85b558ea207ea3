/*
 * Stand-in for com.tencent.cos.xml.transfer.COSXMLUploadTask of the Tencent COS Android SDK, which
 * no registry here serves. It copies the file into the local store on its own thread and answers
 * with the bucket, the key and the content's MD5; an outcome reached before the result listener is
 * set is handed to it when it is set.
 */
package com.tencent.cos.xml.transfer;

import android.text.TextUtils;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.utils.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {

    /** What an upload answers. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private interface Outcome {
        void deliver(CosXmlResultListener listener);
    }

    private final CosXmlRequest request;
    private final File source;
    private final File storageDir;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private Outcome outcome;

    COSXMLUploadTask(String bucket, String key, File source, File storageDir) {
        this.request = new CosXmlRequest(bucket, key);
        this.source = source;
        this.storageDir = storageDir;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (outcome != null && listener != null) {
            outcome.deliver(listener);
        }
    }

    void start() {
        new Thread(this::store, "cos-upload").start();
    }

    private void store() {
        if (TextUtils.isEmpty(request.bucket) || TextUtils.isEmpty(request.key)) {
            finish(l -> l.onFail(request, null, new CosXmlServiceException("InvalidArgument", "bucket and key are required")));
            return;
        }
        File target = new File(new File(storageDir, request.bucket), request.key);
        try {
            target.getParentFile().mkdirs();
            long total = source.length();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    CosXmlProgressListener listener = progressListener;
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.bucket = request.bucket;
            result.key = request.key;
            // The eTag is always the content's MD5 here. COS gives that only for an upload made in
            // one part; a multi-part upload's eTag differs.
            result.eTag = DigestUtils.getMD5(target.getPath());
            finish(l -> l.onSuccess(request, result));
        } catch (IOException e) {
            finish(l -> l.onFail(request, new CosXmlClientException(CosXmlClientException.IO_ERROR, e.getMessage(), e), null));
        }
    }

    private synchronized void finish(Outcome result) {
        outcome = result;
        if (resultListener != null) {
            result.deliver(resultListener);
        }
    }
}
