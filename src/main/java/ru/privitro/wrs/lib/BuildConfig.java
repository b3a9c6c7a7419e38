package ru.privitro.wrs.lib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.privitro.wrs.fixprice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fixprice";
  public static final int VERSION_CODE = 142;
  public static final String VERSION_NAME = "20.78";
}
