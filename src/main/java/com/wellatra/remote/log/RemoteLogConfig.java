/*
 * Holds the SDK version string that ConfigChecker sends as a base parameter on network requests.
 */
package com.wellatra.remote.log;

/**
 * 配置
 */
public class RemoteLogConfig {
    public static final String SDK_VERSION = "1.0.0";
}
