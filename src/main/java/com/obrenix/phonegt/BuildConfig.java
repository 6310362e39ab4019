package com.obrenix.phonegt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrenix.phonegt";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "1.51";
  public static final String KEY = "YOUR_AES_KEY_16B";
  public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
}
