/*
 * Holds fixed build metadata for a release build: debugging off, the application id, an empty
 * flavor, version code 2 and version name 1.0.2.
 */
package com.dratelor.kkyouxi;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dratelor.kkyouxi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.2";
}
