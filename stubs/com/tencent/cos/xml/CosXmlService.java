/*
 * Stand-in for com.tencent.cos.xml.CosXmlService of the Tencent COS Android SDK, which no registry
 * here serves. Instead of a COS bucket it keeps objects in a local folder:
 * <context files dir>/cos/<bucket>/<key> (see transfer/TransferManager).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

/** The client of one COS account (region and keys). */
public class CosXmlService {

    private final File storageDir;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.storageDir = new File(context.getFilesDir(), "cos");
        // Both values are kept but never used here. The COS SDK uses them to reach the region's
        // endpoint and to sign requests.
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** The folder that holds the stored objects, one sub-folder per bucket. */
    public File getStorageDir() {
        return storageDir;
    }
}
