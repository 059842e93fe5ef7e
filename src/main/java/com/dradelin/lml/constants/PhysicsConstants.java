package com.dradelin.lml.constants;

/**
 * Constants that deal with the physics engine
 */
public class PhysicsConstants {
  /**
   * Delta time for a single physics step
   */
  public static final float DELTA_TIME = 0.005f;
  /**
   * Maximum delta time between two frames
   */
  public static final float MAX_DELTA_TIME = 0.025f;
}
