package com.dradelin.lml.data;

import com.dradelin.lml.math.Vector2;

/**
 * Cinematic component of any physics object. This component declares the
 * kinematic variables position and velocity.
 * 
 * This data structure also stores position and velocity values at t=t-1
 */
public class CinematicComponent extends StaticComponent {

  /**
   * Velocity
   */
  public Vector2 vel;

  /**
   * Position and velocity, both of them, at time t=t-1
   */
  public Vector2 pos_1;
  /**
   * Previous-step values, kept next to the current ones.
   */
  public Vector2 vel_1;

  public CinematicComponent() {
    super();
    vel = new Vector2();
    pos_1 = new Vector2();
    vel_1 = new Vector2();
  }

  /**
   * Constructor used to initialize manually both position and linear velocity
   * 
   * @param pos0
   * @param vel0
   */
  public CinematicComponent(Vector2 pos0, Vector2 vel0) {
    super(pos0);
    vel = new Vector2(vel0);
    // Previous values start equal to the current ones, so the first step sees no change in
    // position or velocity.
    pos_1 = new Vector2(pos0);
    vel_1 = new Vector2(vel0);
  }

  /**
   * Constructor used to initialize manually both position and linear velocity,
   * but in this case given their X,Y components
   * 
   * @param xPos0
   * @param yPos0
   * @param xV0
   * @param yV0
   */
  public CinematicComponent(float xPos0, float yPos0, float xV0, float yV0) {
    super(xPos0, yPos0);
    vel = new Vector2(xV0, yV0);
    pos_1 = new Vector2(xPos0, yPos0);
    vel_1 = new Vector2(xV0, yV0);
  }

  /**
   * Copies every field, including position and angle through the parent.
   */
  public void set(CinematicComponent cinComp) {
    super.set(cinComp);
    vel.set(cinComp.vel);
    vel_1.set(cinComp.vel_1);
    pos_1.set(cinComp.pos_1);
  }

  public void interpolate(float alpha, CinematicComponent cinComp) {
    // The parent call keeps the angle fixed; only the vectors are blended.
    super.interpolate(alpha, cinComp);
    // Each vector moves alpha of the way towards the other's value: 0 towards 8 with alpha 0.25
    // gives 2.
    vel.lerp(vel, alpha, cinComp.vel);
    vel_1.lerp(vel_1, alpha, cinComp.vel_1);
    pos_1.lerp(pos_1, alpha, cinComp.pos_1);
  }

}
