package com.norvotec.norvotec831;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norvotec.norvotec831";
  public static final String BUILD_TYPE = "release";
  public static final String COMPUTER_HOST = "https://app-server.example";
  public static final String VERSION_NAME = "4.2.9";
  public static final int VERSION_CODE = 103;
}
