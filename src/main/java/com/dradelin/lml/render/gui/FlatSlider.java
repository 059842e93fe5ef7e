/*
 * Draws a horizontal slider, a background rectangle with a square-margin knob, and lets the user
 * drag the knob to set a value between the configured minimum and maximum. The constructor derives
 * the knob size and the leftmost and rightmost knob centres from the info's size. recalcPosKnob
 * turns the current value into the knob's position and its integer touch rectangle. Touch input
 * flows through manageTouchAction: a press on the knob starts a drag, moves convert x into a 0..1
 * fraction and then a value, and release ends the drag.
 */
package com.dradelin.lml.render.gui;

import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.math.RectI;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;

public class FlatSlider {

  /**
   * vLeftTop is the slider's absolute top-left corner and vSize its size; the two factors give the
   * knob's width and height as fractions of that size. The slider keeps this instance rather than
   * a copy.
   */
  public static class FlatSliderInfo {
    public float factorSizeWKnob;
    public float factorSizeHKnob;
    public float minValue;
    public float maxValue;
    public float initValue;

    public PaintStyle pstyleSelectorOn;
    public PaintStyle pstyleSelectorOff;
    public PaintStyle pstyleBackground;

    public Vector2 vSize;
    public Vector2 vLeftTop;

    public FlatSliderInfo() {
      vLeftTop = new Vector2();
      vSize = new Vector2();

      pstyleBackground = new PaintStyle();
      pstyleSelectorOn = new PaintStyle();
      pstyleSelectorOff = new PaintStyle();
    }
  }

  protected FlatSliderInfo fsInfo;
  protected float value;
  protected boolean bBeingTouched;

  protected float widthKnob;
  protected float heightKnob;

  protected float deltaW;

  protected RectI rectTouch;

  protected Vector2 vPosMin;
  protected Vector2 vPosMax;

  protected float deltaPos;

  protected Vector2 vLeftTopKnob; // Relative to the fsInfo.vLeftTop vertex

  protected void clampValue() {
    if (value < fsInfo.minValue) {
      value = fsInfo.minValue;
    } else if (value > fsInfo.maxValue) {
      value = fsInfo.maxValue;
    }
  }

  /**
   * Places the knob's centre at vPosMin.x plus deltaPos times the fraction; with vPosMin (20,20),
   * deltaPos 160 and value at 50%, the centre x is 100, so the knob's relative left is 90 for a
   * 20-wide knob; the touch rectangle is the same box in absolute integer coordinates.
   */
  protected void recalcPosKnob() {
    float alpha = getValuePercent();

    vLeftTopKnob.setX((vPosMin.getX() + deltaPos * alpha) - widthKnob * 0.5f);
    vLeftTopKnob.setY(vPosMin.getY() - heightKnob * 0.5f);

    rectTouch.left = (int) (fsInfo.vLeftTop.getX() + vLeftTopKnob.getX());
    rectTouch.top = (int) (fsInfo.vLeftTop.getY() + vLeftTopKnob.getY());
    rectTouch.right = rectTouch.left + (int) widthKnob;
    rectTouch.bottom = rectTouch.top + (int) heightKnob;
  }

  /**
   * Converts an absolute x into a fraction of the knob's travel; with vLeftTop.x 50, vPosMin.x 20
   * and travel 160, x 150 gives (150-50-20)/160 = 0.5, and points beyond either end clamp to 0 or
   * 1.
   */
  protected float transformX(float x) {
    float alpha = (x - fsInfo.vLeftTop.getX() - vPosMin.getX())
        / (vPosMax.getX() - vPosMin.getX());

    if (alpha < 0.0f) {
      alpha = 0.0f;
    } else if (alpha > 1.0f) {
      alpha = 1.0f;
    }

    return alpha;
  }

  /**
   * No clamp is applied here, so callers pass a fraction already within 0..1.
   */
  protected void setValuePercent(float alpha) {
    value = fsInfo.minValue + (fsInfo.maxValue - fsInfo.minValue) * alpha;
    recalcPosKnob();
  }

  /**
   * Example with a 200x40 slider, width factor 0.1 and height factor 0.5: the knob is 20x20
   * (truncated to whole units), the margin deltaW is (40-20)/2 = 10, the knob centre runs from x
   * 20 to x 180 at y 20, and deltaPos is 160.
   */
  public FlatSlider(FlatSliderInfo initInfo) throws Exception {
    this.fsInfo = initInfo;

    value = fsInfo.initValue;
    clampValue();
    bBeingTouched = false;

    final float wInfo = fsInfo.vSize.getX();
    final float hInfo = fsInfo.vSize.getY();
    widthKnob = (int) (initInfo.factorSizeWKnob * wInfo);
    heightKnob = (int) (initInfo.factorSizeHKnob * hInfo);
    deltaW = (hInfo - heightKnob) / 2.0f;

    rectTouch = new RectI();

    vPosMin = new Vector2();
    vPosMin.setX(deltaW + widthKnob / 2.0f);
    vPosMin.setY(deltaW + heightKnob / 2.0f);

    vPosMax = new Vector2();
    vPosMax.setX(fsInfo.vSize.getX() - deltaW - widthKnob / 2.0f);
    vPosMax.setY(deltaW + heightKnob / 2.0f);

    deltaPos = vPosMax.getX() - vPosMin.getX();

    vLeftTopKnob = new Vector2();

    recalcPosKnob();

  }

  public FlatSliderInfo getInfo() {
    return fsInfo;
  }

  public void setValue(float value0) {
    this.value = value0;
    clampValue();
    recalcPosKnob();
  }

  public float getValue() {
    return value;
  }

  public float getValuePercent() {
    return (value - fsInfo.minValue) / (fsInfo.maxValue - fsInfo.minValue);
  }

  public void update(float dt) throws Exception {

  }

  public void render(Renderer renderer) throws Exception {

    PaintStyle ps;
    if (bBeingTouched) {
      ps = fsInfo.pstyleSelectorOn;
    } else {
      ps = fsInfo.pstyleSelectorOff;
    }

    renderer.drawRect(fsInfo.vLeftTop.getX(), fsInfo.vLeftTop.getY(), fsInfo.vSize.getX(),
        fsInfo.vSize.getY(), fsInfo.pstyleBackground);

    final float left = fsInfo.vLeftTop.getX() + vLeftTopKnob.getX();
    final float top = fsInfo.vLeftTop.getY() + vLeftTopKnob.getY();

    renderer.drawRect(left, top, widthKnob, heightKnob, ps);

  }

  /**
   * Only a press inside the knob's current rectangle starts a drag; moves use x alone and are
   * handled only during a drag; a release always ends the drag but reports handled only when it
   * lands on the knob.
   */
  public boolean manageTouchAction(TouchAction taction) throws Exception {
    boolean managed = false;

    switch (taction.type) {
    case TouchAction.TYPE_DOWN:
      if (rectTouch.testInside(taction.x, taction.y)) {
        bBeingTouched = true;
        managed = true;
      }
      break;
    case TouchAction.TYPE_MOVE:
      if (bBeingTouched) {
        setValuePercent(transformX(taction.x));
        managed = true;
      }
      break;
    case TouchAction.TYPE_UP:
      if (rectTouch.testInside(taction.x, taction.y)) {
        managed = true;
      }
      bBeingTouched = false;
      break;
    default:
      break;
    }

    return managed;
  }

}
