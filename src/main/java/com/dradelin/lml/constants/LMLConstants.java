/*
 * Holds the library version; getVersionStr joins the three parts with dots, giving 4.1.0.
 */
package com.dradelin.lml.constants;

/**
 * Constants for the whole library
 */
public class LMLConstants {

  public static final int VERSION_MAJOR = 4;
  public static final int VERSION_MINOR = 1;
  public static final int VERSION_REVISION = 0;

  public static String getVersionStr() {
    return String.format("%d.%d.%d",
        VERSION_MAJOR,
        VERSION_MINOR,
        VERSION_REVISION);
  }
}
