/*
 * Shared rendering values: four fixed indices 0 to 3 named for rectangle sides, plus public
 * mutable statics for screen size, aspect, touch thresholds and last-screen flags that other code
 * may overwrite.
 */
package com.dradelin.lml.constants;

public class RenderConstants {

  public static final int RECT_LEFT = 0;
  public static final int RECT_TOP = 1;
  public static final int RECT_RIGHT = 2;
  public static final int RECT_BOTTOM = 3;

  public static int SCREEN_WIDTH = 1;
  public static int SCREEN_HEIGHT = 1;
  public static float SCREEN_ASPECT = 1;
  public static float INV_SCREEN_ASPECT = 1;

  public static int DELTA_TOUCH = 1;
  public static float DELTA_TOUCH_TIME = 0.025f;

  public static boolean FLAG_ONLY_LANDSCAPE = false;
  public static boolean FLAG_LAST_SCREEN = false;
  public static int LAST_SCREEN_WIDTH = 100;
  public static int LAST_SCREEN_HEIGHT = 100;
}
