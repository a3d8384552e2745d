package com.valrerio.im;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrerio.im";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 523000;
  public static final String VERSION_NAME = "5.2.3";
}
