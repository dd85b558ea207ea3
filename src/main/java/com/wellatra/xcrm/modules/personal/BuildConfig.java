package com.wellatra.xcrm.modules.personal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.wellatra.xcrm.modules.personal";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.vendor.example";
  public static final String CDN_BASE_URL = "https://cdn.vendor.example/static/app-assets/app/release";
  public static final String STATISTICS_BASE_URL = "https://statistic.vendor.example/stats/post";
  public static final boolean DEBUG_MODE = false;
  public static final boolean OPENLOG_MODE = false;
  public static final boolean THOR_MODE = true;
  public static final boolean THOR_GRAY_MODE = false;
}
