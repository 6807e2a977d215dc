package com.example.cmplibrary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.cmplibrary";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_ENV = "PROD";
  public static final String LOGGER_URL = "https://wrapper-api.sp-prod.net/metrics/v1/custom-metrics";
  public static final String ENV_QUERY_PARAM = "prod";
  public static final String VERSION_NAME = "6.4.2";
}
