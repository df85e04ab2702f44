package com.obvedex.vpn;

public final class BuildConfig {
  // A system property points the app at another server, such as the stub API on this machine.
  public static final String API_BASE_URL = System.getProperty("api.base.url", "https://api.vpn-service.example");
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.hazrat.vpn";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
}
