package com.syvotro.android.boot;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "canteen_android.zqsy.com.parent_app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "can";
  public static final int VERSION_CODE = 224;
  public static final String VERSION_NAME = "2.2.4";
  // Fields from product flavor: can
  public static final String BASE_URL = "https://canteen.example/";
  public static final double MINIMUM_TRANSFER_MONEY = 5.00; // 线上转账金额最小值
}
