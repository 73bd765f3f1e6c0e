package com.torriren;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.example.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bvb";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "1.8";
  public static final String SERVER_URL = "https://www.appserver.example/";
}
