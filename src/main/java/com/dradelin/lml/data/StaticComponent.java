package com.dradelin.lml.data;

import com.dradelin.lml.math.Vector2;

/**
 * StaticComponent declares all static properties of the body: its position
 * and rotation.
 */
public class StaticComponent {

  /**
   * Fields that define the position and rotation
   */
  public Vector2 pos;
  public float angle;

  /**
   * Shared scratch object for swap, so swap must not run on two threads at once.
   */
  private static StaticComponent auxSC = new StaticComponent();

  /**
   * Exchanges contents, not references, so callers keep their own objects.
   */
  public static void swap(StaticComponent s1, StaticComponent s2) {
    auxSC.set(s1);
    s1.set(s2);
    s2.set(auxSC);
  }

  public StaticComponent() {
    pos = new Vector2();
  }

  public StaticComponent(StaticComponent copy) {
    // With a null copy or a null copy.pos, pos stays null.
    if (copy != null && copy.pos != null) {
      pos = new Vector2(copy.pos);
      angle = copy.angle;
    }
  }

  /**
   * Constructor that sets the position of this object, but not its rotation
   * 
   * @param pos0
   */
  public StaticComponent(Vector2 pos0) {
    pos = new Vector2(pos0);
  }

  /**
   * Constructor that sets the position of this object, but not its rotation
   * 
   * @param x
   * @param y
   */
  public StaticComponent(float x, float y) {
    // The angle defaults to 0.
    this(x, y, 0.0f);
  }

  /**
   * Sets the position and the rotation of this object
   * 
   * @param x
   * @param y
   * @param angle
   */
  public StaticComponent(float x, float y, float angle) {
    pos = new Vector2(x, y);
    this.angle = angle;
  }

  // **************************************************
  // 'SET' METHODS
  // **************************************************

  /**
   * Sets the state of this object (position and rotation) given the values
   * from another object
   * 
   * @param statComp
   */
  public void set(StaticComponent statComp) {
    pos.set(statComp.pos);
    angle = statComp.angle;
  }

  /**
   * Sets the position of this object given a 2D vector
   * 
   * @param v
   */
  public void set(Vector2 v) {
    // The angle is left unchanged.
    pos.set(v);
  }

  /**
   * Sets the position of this object in X and Y
   * 
   * @param x
   * @param y
   */
  public void set(float x, float y) {
    pos.set(x, y);
  }

  /**
   * Sets the position and rotation of this object
   * 
   * @param x
   * @param y
   * @param angle
   */
  public void set(float x, float y, float angle) {
    pos.set(x, y);
    this.angle = angle;
  }

  /**
   * Translates this static object given another objects' position and
   * orientation
   * 
   * @param statComp
   */
  public void add(StaticComponent statComp) {
    pos.add(statComp.pos);
    // Angles add with no wrapping: 3 plus 4 gives 7.
    angle += statComp.angle;
  }

  /**
   * Method that calculates the distance from this object to another
   * StaticComponent object
   * 
   * @param statComp
   * @return float distance
   */
  public float distTo(StaticComponent statComp) {
    return pos.distTo(statComp.pos);
  }

  /**
   * Method that calculates the distance^2 from this object to another
   * StaticComponent object
   * 
   * @param statComp
   * @return float distance^2
   */
  public float dist2To(StaticComponent statComp) {
    // Skips the square root and orders distances the same way as distTo, so it suits comparisons.
    return pos.dist2To(statComp.pos);
  }

  /**
   * Interpolates this object position with another object, keeping the
   * rotation fixed
   * 
   * @param alpha
   * @param statComp
   */
  public void interpolate(float alpha, StaticComponent statComp) {
    // Rotation is kept fixed by default.
    interpolate(alpha, statComp, true);
  }

  /**
   * Interpolates this object position and rotation with another object
   * 
   * @param alpha
   * @param statComp
   * @param rotationFixed true if rotation is fixed
   */
  public void interpolate(float alpha, StaticComponent statComp, boolean rotationFixed) {
    pos.lerp(pos, alpha, statComp.pos);
    if (!rotationFixed) {
      // Linear, with no wrapping at a full turn: from 0 towards 10 with alpha 0.5 gives 5.
      angle += (statComp.angle - angle) * alpha;
    }
  }

  /**
   * Interpolates two objects with their position and rotation into this object
   * 
   * @param alpha1
   * @param st1
   * @param alpha2
   * @param st2
   */
  public void linearComb(float alpha1, StaticComponent st1, float alpha2, StaticComponent st2) {
    // Weights are not normalised: 0.5 and 0.5 give the midpoint, while 1 and 1 give the sum.
    pos.linearComb(alpha1, st1.pos, alpha2, st2.pos);
    angle = st1.angle * alpha1 + st2.angle * alpha2;
  }

  /**
   * Interpolates the object passed as first argument with the second argument,
   * and leaves the interpolated object in this one
   * 
   * out = (1-alpha)*st1 + alpha*st2
   * 
   * @param st1
   * @param alpha
   * @param st2
   */
  public void linearComb(StaticComponent st1, float alpha, StaticComponent st2) {
    pos.lerp(st1.pos, alpha, st2.pos);
    angle = (1.0f - alpha) * st1.angle + st2.angle * alpha;
  }

  /**
   * Reads the X component of the position of this object
   * 
   * @return float X position component
   */
  public float getX() {
    return pos.x;
  }

  /**
   * Reads the Y component of the position of this object
   * 
   * @return Y component of the position
   */
  public float getY() {
    return pos.y;
  }

  /**
   * Descriptive method that sets this object to a string
   * 
   * @return . String
   */
  @Override
  public String toString() {
    // Uses the default locale, so the decimal separator may be a comma.
    return String.format("%s; %.4f", pos.toString(), angle);
  }
}
