/*
 * Draws a framed progress bar in three layers: a background sprite, a SimpleProgressBar placed
 * inside it, and an effect sprite on top. The bar's size and position are derived from the
 * background's. A one-shot animator changes the effect sprite's alpha when blink is called. The
 * constructor must build both sprites before buildProgBar and buildAnimator, because those read
 * spBackground and spFx. Each frame the caller runs update(dt), then render(r), which draws
 * background, bar and effect in that order so the effect covers the other two.
 */
package com.dradelin.lml.render.gui;

import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.LinearAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.SpriteAlphaInterpolator;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;

//  *********************************************************************************************

public class SpriteProgressBar
{

//  private fields ----------------------------------------------------------------------------

  protected LinearTimeAnimator    anim;

  /**
   * Drawn between the two sprites; setValue hands it a fraction in [0, 1] rather than the raw
   * value.
   */
  protected SimpleProgressBar     progBar;

  /**
   * Kept after construction because setIdxSprite and setValue read arrIdx and valueMax from it.
   */
  protected SpriteProgressBarInfo info;

  protected Sprite                spBackground;
  /**
   * Effect sprite from the same map and position as the background, held at alpha 0 until blink
   * starts the animator.
   */
  protected Sprite                spFx;

//  protected methods -------------------------------------------------------------------------

  protected void buildProgBar() throws Exception
  {
// geometry
    int   w = spBackground.getWidth();
    int   h = spBackground.getHeight();
    float x = spBackground.getStatComp().getX();
    float y = spBackground.getStatComp().getY();

// progress bar properties
    final float factorW = 0.95f;
    // The bar is 95% of the background's width and 15% of its height, shares its x and sits 10% of
    // the height past its top y; a 200x100 background at (10, 20) gives a 190x15 bar at (10, 30).
    final float factorH = 0.15f;
    final float factorY = 0.1f;

    progBar = new SimpleProgressBar(1.0f, 0.25f);

    progBar.getSize().x = w * factorW;
    progBar.getSize().y = h * factorH;
    progBar.getPos().x = x;
    progBar.getPos().y = h * factorY + y;

// back style
    PaintStyle style = progBar.getStyleBack();
    // Fill only, no outline, on both layers; the back uses colorBG and the fore colorFG.
    style.stroked = false;
    style.filled = true;
    style.colorFill.set(info.colorBG);

// fore style
    style = progBar.getStyleFore();
    style.stroked = false;
    style.filled = true;
    style.colorFill.set(info.colorFG);
  }

  protected void buildAnimator() throws Exception
  {
    final float totalTime = 0.25f;

    // The mapper spans 0 to totalTime and the interpolator is bound to spFx with end values 0.75
    // and 0.0.
    anim = new LinearTimeAnimator(new LinearAlphaMapper(0.0f, totalTime),
                                  new SpriteAlphaInterpolator(spFx, 0.75f, 0.0f),
                                  totalTime);

    // With loop and bounce off the animator runs once over totalTime and stops; reset leaves it
    // idle until blink calls startAnim.
    anim.setLoop(false);
    anim.setBounce(false);
    anim.reset();
    // Makes the effect invisible from construction, before any blink.
    spFx.setGlobalAlpha(0.0f);
  }

//  constructors ------------------------------------------------------------------------------

  public SpriteProgressBar(SpriteProgressBarInfo info) throws Exception
  {
    if (info == null)
    {
      throw new Exception("[SpriteProgressBar.SpriteProgressBar] Parameter 'info' cannot be null");
    }

// sprites
    this.info = info;

    // arrIdx must hold at least one entry, because entry 0 is the first background frame; both
    // sprites share the map, height and top-left point.
    spBackground = new Sprite(info.spMapBackground, info.arrIdx[0], Anchor.ANCHOR_NW);
    spBackground.setHeight(info.height, true);
    spBackground.getStatComp().set(info.xTopLeft, info.yTopLeft);

    spFx = new Sprite(info.spMapBackground, info.idxFx, Anchor.ANCHOR_NW);
    spFx.setHeight(info.height, true);
    spFx.getStatComp().set(info.xTopLeft, info.yTopLeft);

// progress bar
    buildProgBar();

// animator
    buildAnimator();
  }

//  main methods ------------------------------------------------------------------------------

  public void setIdxSprite(int idx)
  {
    // idx picks an entry of arrIdx, not a map index; out-of-range values are ignored and the
    // current frame stays.
    if ((idx >= 0) && (idx < info.arrIdx.length))
    {
      spBackground.setIdxSprite(info.arrIdx[idx]);
    }
  }

  public void setValue(int value)
  {
    // Clamps to [0, valueMax], then passes the fraction: with valueMax 200, a value of 250 becomes
    // 200 and gives 1.0, and 50 gives 0.25. valueMax must be positive; with 0 the float division
    // yields NaN.
    if (value < 0)
    {
      value = 0;
    }
    else if (value > info.valueMax)
    {
      value = info.valueMax;
    }

    progBar.setValue((float) value / (float) info.valueMax);
  }

  public void blink()
  {
    // Resetting first restarts the effect from its beginning even while an earlier blink is still
    // running.
    anim.reset();
    anim.startAnim();
  }

  public void update(float dt) throws Exception
  {
    progBar.onUpdate(dt);
    anim.update(dt);
  }

  public void render(Renderer r) throws Exception
  {
    r.render(spBackground);
    progBar.onRender(r);
    r.render(spFx);
  }

//  *********************************************************************************************
//  inner classes
//  *********************************************************************************************

  public static class SpriteProgressBarInfo
  {
//  public properties -------------------------------------------------------------------------

    public int          height;

    public SpriteMap    spMapBackground;
    public int          idxFx;
    public int[]        arrIdx;

    public float        xTopLeft;
    public float        yTopLeft;

    public int          valueMax;

    public BasicColor   colorFG;
    public BasicColor   colorBG;
  }

}
