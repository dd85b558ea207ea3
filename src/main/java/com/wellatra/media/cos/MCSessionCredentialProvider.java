/*
 * Holds one temporary key set behind the COS SDK's QCloudCredentialProvider interface. All five
 * values are fixed by the constructor and never change afterwards.
 */
package com.wellatra.media.cos;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * The temporary COS key from the pre-upload answer (secret id and key, session token, valid from
 * startTime to expiredTime, in seconds), handed to CosXmlService.
 */
public class MCSessionCredentialProvider implements QCloudCredentialProvider {

    private final String secretId;
    private final String secretKey;
    private final String sessionToken;
    private final long expiredTime;
    private final long startTime;

    /**
     * The constructor takes expiredTime before startTime, so a caller passing the start time first
     * swaps the two.
     */
    public MCSessionCredentialProvider(String secretId, String secretKey, String sessionToken, long expiredTime, long startTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
        this.expiredTime = expiredTime;
        this.startTime = startTime;
    }
}
