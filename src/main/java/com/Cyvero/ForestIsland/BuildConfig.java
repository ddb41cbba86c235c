package com.Cyvero.ForestIsland;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.Cyvero.ForestIsland";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 380;
  public static final String VERSION_NAME = "2.13.1";
}
