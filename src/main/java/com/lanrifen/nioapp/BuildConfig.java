package com.lanrifen.nioapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanrifen.nioapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apppro";
  public static final int VERSION_CODE = 33920;
  public static final String VERSION_NAME = "3.39.2";
  public static final String HEADER_SERVER_VERSION = "";
  public static final String HEADER_WEB_VERSION = "";
  public static final boolean GROWINGIO_DISABLE = false;
  public static final boolean INTERNAL_TESTING = false;
}
