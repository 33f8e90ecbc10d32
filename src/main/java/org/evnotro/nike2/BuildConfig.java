package org.evnotro.nike2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.example.fieldsurvey";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "FieldSurvey2";
  public static final int VERSION_CODE = 2504401;
  public static final String VERSION_NAME = "2.5.0.44.1";
}
