package com.wellatra.xcrm.modules.scan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.wellatra.xcrm.modules.scan";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.crm-service.example";
  public static final String CDN_BASE_URL = "https://cdn.asset-host.example/static/app/release";
  public static final boolean DEBUG_MODE = false;
  public static final boolean THOR_MODE = true;
  public static final boolean THOR_GRAY_MODE = false;
  public static final boolean OPENLOG_MODE = false;
  public static final String STATISTICS_BASE_URL = "https://stats.metrics-host.example/post";
}
