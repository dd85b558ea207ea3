package com.wellatra.xcrm.modules.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.wellatra.xcrm.modules.main";
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final String BASE_URL = "https://api.crm.example";
  public static final String CDN_BASE_URL = "https://cdn.crm.example/static/saas-xk-assets-web-stc/app/release";
  public static final String STATISTICS_BASE_URL = "https://stats.crm.example/wm/post";
  public static final boolean OPENLOG_MODE = false;
  public static final boolean THOR_MODE = true;
  public static final boolean THOR_GRAY_MODE = false;
  public static final boolean DEBUG_MODE = false;
}
