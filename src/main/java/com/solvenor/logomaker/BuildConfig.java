package com.solvenor.logomaker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvenor.add.watermark";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 534;
  public static final String VERSION_NAME = "5.3.0-4";
}
