package com.velsania.wikibit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.wisesearch.foreigneye";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ziji";
  public static final int VERSION_CODE = 3404;
  public static final String VERSION_NAME = "4.0.4";
}
