/*
 * Stand-in for the credential type of the Tencent COS Android SDK (com.qcloud.cos:cos-android),
 * which no registry here serves. The local COS stand-in (CosXmlService) signs nothing, so it asks
 * the provider for nothing.
 */
package com.tencent.qcloud.core.auth;

/** Source of the keys a CosXmlService works with. */
public interface QCloudCredentialProvider {
}
