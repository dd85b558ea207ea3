/*
 * Read-only holder that has getters but no setters, so deserialization fills it. Secret id, secret
 * key and session token together form one temporary credential for the named region and bucket.
 * Because expire is a primitive long, it reads 0 when it is never set.
 */
package com.wellatra.media.resp;

import java.io.Serializable;

/**
 * Temporary COS credentials and target from the pre-upload answer; expire is in seconds.
 */
public class CosTempInfoResp implements Serializable {

    private String secretId;

    private String secretKey;

    private String sessionToken;

    private long expire;

    private String region;

    private String bucket;

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getExpire() {
        return expire;
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }
}
