package com.wellatra.xcrm.modules.callcenter;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.wellatra.xcrm.modules.callcenter";

  public static final String BUILD_TYPE = "release";

  public static final boolean OPENLOG_MODE = false;

  public static final boolean DEBUG_MODE = false;

  public static final boolean THOR_MODE = true;

  public static final boolean THOR_GRAY_MODE = false;

  public static final String BASE_URL = "https://api.crm-backend.example";

  public static final String CDN_BASE_URL = "https://cdn.static-assets.example/app/release";

  public static final String STATISTICS_BASE_URL = "https://stats.metrics-service.example/post";
}
