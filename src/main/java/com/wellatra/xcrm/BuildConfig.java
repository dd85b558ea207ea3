package com.wellatra.xcrm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wellatra.xcrm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "t_group_5_0_0";
  public static final int VERSION_CODE = 5000;
  public static final String VERSION_NAME = "5.0.0";
  public static final boolean DEBUG_MODE = false;
  public static final boolean OPENLOG_MODE = false;
  public static final String BASE_URL = "https://api.crm-app.example";
  public static final String CDN_BASE_URL = "https://cdn.crm-app.example/static/assets/app/release";
  public static final String STATISTICS_BASE_URL = "https://stats.crm-app.example/collect/post";
  public static final boolean THOR_MODE = true;
  public static final boolean THOR_GRAY_MODE = false;
}
