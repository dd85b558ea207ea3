/*
 * Uploads one local file to a COS bucket under a fixed object key, using temporary credentials set
 * through the nested Builder. Builder.build copies each field into a new instance, init then
 * builds the COS service from the region, the context held by MCManager and the credentials, and
 * upload starts a transfer on that service. init must therefore run after MCManager has a context
 * and before any upload call. Progress, success and failure from the SDK are forwarded to the
 * InternalUploadCallback, with results turned into strings.
 */
package com.wellatra.media.cos;

import com.google.gson.Gson;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.wellatra.media.MCManager;
import com.wellatra.media.upload.InternalUploadCallback;
import com.wellatra.media.util.MCLog;

import java.io.File;

public class CosUploadCenter {
    private CosXmlService cosXmlService;
    private String secretId;
    private String secretKey;
    private String sessionToken;
    private long expiredTime;
    private long startTime;
    private String region;
    private String bucket;
    private String saveKey;

    //就这个东西一定在使用的时候调用一次
    public void init() {
        // HTTPS is forced here, and region is the only builder value that goes into the service
        // config.
        CosXmlServiceConfig builder = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求，默认为 HTTP 请求
                .builder();

        // The service is stored for upload to reuse; the context comes from MCManager, so its init
        // must have been called first.
        cosXmlService = new CosXmlService(MCManager.getInstance().getContext(), builder, new MCSessionCredentialProvider(secretId, secretKey, sessionToken, expiredTime, startTime));

    }

    //上传文件
    public void upload(File file, final InternalUploadCallback uploadCallback) {
        // A default transfer config and a new TransferManager are made on each call, so only the
        // service is shared between uploads.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        String path = file.getPath();
        // Every upload from one instance goes to the same bucket and saveKey, so a second upload
        // targets the same object key; null is passed as the upload id.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, saveKey, path, null);

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // The completed and target amounts reported by the SDK are logged and then passed
                // on unchanged.
                MCLog.i("progress", "complete = " + complete + ", target = " + target);
                uploadCallback.onProgress(complete, target);
            }
        });


        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            // On success the whole CosXmlResult is serialized with Gson and handed on as one JSON
            // string.
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                //成功
                uploadCallback.onSuccess(new Gson().toJson(result));
            }

            // A client-side error carries an int code, which is turned into a string so both
            // failure paths give onFail a string code.
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                //失败
                if (clientException != null) {
                    clientException.printStackTrace();
                    uploadCallback.onFail(String.valueOf(clientException.errorCode), clientException.getMessage());
                } else {
                    serviceException.printStackTrace();
                    uploadCallback.onFail(serviceException.getErrorCode(), serviceException.getMessage());
                }
            }
        });
    }


    /**
     * Collects the credentials, region, bucket and object key; values never set stay null or 0 and
     * are copied as they are.
     */
    public static class Builder {

        private String secretId;
        private String secretKey;
        private String sessionToken;
        private long expiredTime;
        private long startTime;
        private String region;
        private String bucket;
        private String saveKey;


        public Builder secretId(String secretId) {
            this.secretId = secretId;
            return this;
        }

        public Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder sessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public Builder expiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
            return this;
        }

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder bucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder saveKey(String saveKey) {
            this.saveKey = saveKey;
            return this;
        }


        /**
         * Each build returns a fresh instance with no service yet, so init must be called on it
         * before upload.
         */
        public CosUploadCenter build() {
            CosUploadCenter cosUploadCenter = new CosUploadCenter();

            cosUploadCenter.secretId = secretId;
            cosUploadCenter.secretKey = secretKey;
            cosUploadCenter.sessionToken = sessionToken;
            cosUploadCenter.expiredTime = expiredTime;
            cosUploadCenter.startTime = startTime;

            cosUploadCenter.region = region;
            cosUploadCenter.bucket = bucket;
            cosUploadCenter.saveKey = saveKey;

            return cosUploadCenter;
        }

    }

}
