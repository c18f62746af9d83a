/*
 * Build constants for the library. Being static final primitives and strings, they are inlined
 * into callers at compile time, so changing one needs those callers recompiled.
 */
package app.env;

public final class EnvConstants {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.galdetix.env";
  @Deprecated
  public static final String LEGACY_PACKAGE = "com.galdetix.env";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int TIMEOUT = 10000;
  public static final String VERSION_NAME = "1.0.0.202202101500-SNAPSHOT";
}
