package com.wellatra.xcrm.common.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.wellatra.xcrm.common.base";

  public static final boolean DEBUG_MODE = false;

  public static final boolean THOR_GRAY_MODE = false;

  public static final boolean THOR_MODE = true;

  /**
   * CDN基础地址
   */
  public static final String CDN_BASE_URL = "https://cdn.vendor.example/static/assets/app/release";

  /**
   * 接口地址基础url
   */
  public static final String BASE_URL = "https://api.vendor.example";

  /**
   * 统计上报地址
   */
  public static final String STATISTICS_BASE_URL = "https://statistic.stats-vendor.example/stats/post";

  /**
   * log开关
   */
  public static final boolean OPENLOG_MODE = false;
}
