package com.wellatra.xcrm.modules.visit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  // Debug模式：0-release（生产环境）|1-debug（开发、测试、预发布）
  public static final boolean DEBUG_MODE = false;

  // OpenLog模式：0-不打印|1-打印（开发、测试、预发布）
  public static final boolean OPENLOG_MODE = false;

  // Thor模式：0-未接入|1-已接入
  public static final boolean THOR_MODE = true;

  // Thor白名单模式：0-不启用|1-启用
  public static final boolean THOR_GRAY_MODE = false;

  public static final String BUILD_TYPE = "release";

  public static final String CDN_BASE_URL = "https://cdn.example/static/assets/app/release";

  public static final String BASE_URL = "https://api.example";

  public static final String STATISTICS_BASE_URL = "https://stats.example/post";

  public static final String LIBRARY_PACKAGE_NAME = "com.wellatra.xcrm.modules.visit";
}
