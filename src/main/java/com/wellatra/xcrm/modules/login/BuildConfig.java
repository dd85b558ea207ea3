package com.wellatra.xcrm.modules.login;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.wellatra.xcrm.modules.login";
  public static final String BUILD_TYPE = "release";
  public static final boolean THOR_GRAY_MODE = false;
  public static final boolean THOR_MODE = true;
  public static final String BASE_URL = "https://api.crm-app.example";
  public static final String CDN_BASE_URL = "https://cdn.crm-app.example/static/app/release";
  public static final String STATISTICS_BASE_URL = "https://stats.crm-app.example/post";
  public static final boolean DEBUG_MODE = false;
  public static final boolean OPENLOG_MODE = false;
}
