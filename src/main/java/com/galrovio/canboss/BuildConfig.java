package com.galrovio.canboss;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galrovio.canboss.time";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "timeBoss";
  public static final int VERSION_CODE = 325;
  public static final String VERSION_NAME = "3.2.5";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String ENVIRONMENT = "https://app.example/";
  public static final String LOG_SOCKET_HOST = "203.0.113.10";
  public static final int LOG_SOCKET_PORT = 6050;
}
