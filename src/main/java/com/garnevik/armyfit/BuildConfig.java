package com.garnevik.armyfit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garnevik.armyfit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 20040006;
  public static final String VERSION_NAME = "2.4.0";
  public static final boolean FAST_SKIP = false;
  public static final boolean MOCK_ASSESSMENT = false;
  public static final String BUILD_TIME = "09-06-2021T13:31:55";
  public static final String GIT_SHA = "195884c9";
  public static final String INTRO_VIDEO_FILE_NAME = "intro_hd_new";
  public static final String AEP_KEY = "YOUR_AEP_ENVIRONMENT_ID";
  public static final int EXPANSION_FILE_PATCH_VERSION = 0;
  public static final int EXPANSION_FILE_VERSION = 20030005;
  public static final long EXPANSION_FILE_SIZE = 68970092L;
}
