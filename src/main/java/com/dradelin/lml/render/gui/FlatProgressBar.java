/*
 * Tracks a value clamped between a minimum and a maximum and draws it as a horizontal bar over a
 * background rectangle, with an optional text label showing the formatted value. The bounds
 * rectangle is rebuilt from the position, size and anchor. The label is placed from those bounds,
 * so every change of position goes through updateData, which does bounds first and label second.
 * The value setters change only the label's text. Geometry changes must be followed by refresh or
 * a setPos call before the next render picks them up.
 */
package com.dradelin.lml.render.gui;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.math.RectF;
import com.dradelin.lml.math.RectI;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.FontHandler;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;

public class FlatProgressBar {

  /**
   * Plain holder of drawing options; the bar keeps the same instance it is given, so later edits
   * to these fields affect it directly.
   */
  public static class FlatProgressBarStyle {
    public Anchor anchor;
    public boolean bUseLabel;
    public FontHandler font;
    public float fontSize;
    public Anchor lblAnchor;
    public AbstractStringFormatter lblFormatter;

    public PaintStyle pStyleBackground;
    public PaintStyle pStyleBar;
    public BasicColor lblColor;
    public Vector2 lblDeltaPadding;

    public FlatProgressBarStyle() {
      pStyleBackground = new PaintStyle();
      pStyleBar = new PaintStyle();
      lblColor = new BasicColor();
      lblDeltaPadding = new Vector2();

      setDefault();
    }

    /**
     * Fills the background white and the bar gray, both without stroke, and formats the label with
     * a new StringFormatter; a new anchor object is created on every call.
     */
    public void setDefault() {
      this.anchor = new Anchor(Anchor.ANCHOR_CENTER);

      this.pStyleBackground.filled = true;
      this.pStyleBackground.stroked = false;
      this.pStyleBackground.colorFill.set(BasicColor.WHITE);
      this.pStyleBar.filled = true;
      this.pStyleBar.stroked = false;
      this.pStyleBar.colorFill.set(BasicColor.GRAY_2);

      this.bUseLabel = true;
      this.fontSize = 1.0f;
      this.lblColor.set(BasicColor.BLACK);
      this.lblAnchor = Anchor.ANCHOR_CENTER;
      this.lblFormatter = new StringFormatter();
    }
  }

  private Label lbl;
  private boolean bUseLabel;
  private StaticComponent stPos;
  private Vector2 size;
  private float minVal;
  private float maxVal;
  private float val;
  private RectI lblBounds;

  private RectF auxBounds;

  private FlatProgressBarStyle style;

  /**
   * Forces val into the range [minVal, maxVal]; with range 0..100, setting 130 stores 100 and
   * setting -5 stores 0.
   */
  private void checkVal() {
    if (val < minVal) {
      val = minVal;
    } else if (val > maxVal) {
      val = maxVal;
    }
  }

  /**
   * Only the label's text is refreshed here; its position and measured bounds are left as they
   * were.
   */
  private void updateLabel() {
    if (bUseLabel) {
      lbl.setText(style.lblFormatter.format(val));
    }
  }

  /**
   * Starts from a rectangle at the origin with the bar's size, then lets the anchor move it
   * relative to the position; render draws from auxBounds.left/top.
   */
  private void updateBounds() {
    auxBounds.left = 0.0f;
    auxBounds.top = 0.0f;
    auxBounds.right = size.x;
    auxBounds.bottom = size.y;

    style.anchor.updateRect(auxBounds, stPos.pos.x, stPos.pos.y);
  }

  private void updateBoundsLabel() {
    if (bUseLabel) {
      lbl.getStyledFont().applyStyle();
      lbl.getFont().calcTextBounds(lblBounds, lbl.getText());
    }
  }

  /**
   * The text is measured first because it may have changed since the last call; a centred label
   * anchor puts the label at the bounds' centre with no padding, and any other anchor puts it at
   * the bar's position shifted by lblDeltaPadding.
   */
  private void updateLabelPos() {
    if (bUseLabel) {
      updateBoundsLabel();

      if (style.lblAnchor.getAnchorID() == Anchor.ID_ANCHOR_CENTER) {
        lbl.getStatComp().set(auxBounds.getCenterX(), auxBounds.getCenterY());
      } else {
        lbl.getStatComp().set(stPos);
        lbl.getStatComp().pos.add(style.lblDeltaPadding);
      }
    }
  }

  private void updateData() {
    updateBounds();
    updateLabelPos();
  }

  /**
   * The label-related fields are only required when bUseLabel is true, so a style without a label
   * may leave them null.
   */
  private void checkStyleContent(FlatProgressBarStyle style) throws Exception {
    if (style.anchor == null) {
      throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.anchor' cannot be null");
    }
    if (style.pStyleBackground == null) {
      throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.pStyleBackground' cannot be null");
    }
    if (style.pStyleBar == null) {
      throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.pStyleBar' cannot be null");
    }
    if (style.bUseLabel) {
      if (style.font == null) {
        throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.font' cannot be null");
      }
      if (style.lblAnchor == null) {
        throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.lblAnchor' cannot be null");
      }
      if (style.lblDeltaPadding == null) {
        throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.lblDeltaPadding' cannot be null");
      }
      if (style.lblFormatter == null) {
        throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.lblFormatter' cannot be null");
      }
      if (style.lblColor == null) {
        throw new Exception("[FlatProgressBar.checkStyleContent] Field 'style.lblColor' cannot be null");
      }
    }
  }

  /**
   * The order matters: the style is validated before any of its fields are read, and auxBounds is
   * computed before the label because updateLabelPos reads its centre; the label text is set
   * before it is measured.
   */
  private void init(StaticComponent pos0, Vector2 size0, float minVal0, float maxVal0,
      FlatProgressBarStyle style0) throws Exception {

    if (pos0 == null) {
      throw new Exception("[FlatProgressBar.init] Parameter 'pos0' cannot be null");
    }
    this.stPos = new StaticComponent(pos0);
    if (size0 == null) {
      throw new Exception("[FlatProgressBar.init] Parameter 'size' cannot be null");
    }
    this.size = new Vector2(size0);
    if (style0 == null) {
      throw new Exception("[FlatProgressBar.init] Parameter 'style' cannot be null");
    }
    this.style = style0;

    checkStyleContent(this.style);

    this.auxBounds = new RectF();
    updateBounds();

    if (minVal0 >= maxVal0) {
      throw new Exception("[FlatProgressBar.init] It must be 'minVal < maxVal'");
    }
    this.minVal = minVal0;
    this.maxVal = maxVal0;
    // The bar starts empty, and the first label shows the formatted minimum.
    this.val = minVal;

    this.bUseLabel = style0.bUseLabel;
    if (style0.bUseLabel) {
      this.lbl = new Label(new StyledFont(style0.font,
          new TextStyle((int) style0.fontSize, style0.lblColor)), new Vector2(), style0.lblAnchor);
      this.lblBounds = new RectI();

      updateLabel();
      updateBoundsLabel();
      updateLabelPos();
    }
  }

  public FlatProgressBar(StaticComponent pos0, Vector2 size0, FlatProgressBarStyle style0)
      throws Exception {
    init(pos0, size0, 0.0f, 100.0f, style0);
  }

  public FlatProgressBar(StaticComponent pos0, Vector2 size0, float minVal0, float maxVal0,
      FlatProgressBarStyle style0) throws Exception {
    init(pos0, size0, minVal0, maxVal0, style0);
  }

  public float getVal() {
    return val;
  }

  /**
   * Maps the value to 0..1 within the range; for range 0..200 and val 50 this returns 0.25.
   */
  public float getValAsAlpha() {
    return (val - minVal) / (maxVal - minVal);
  }

  /**
   * The value is clamped before the label text is regenerated, so the label never shows an
   * out-of-range value.
   */
  public void setVal(float nval) {
    val = nval;
    checkVal();
    updateLabel();
  }

  public void setValToMin() {
    setVal(minVal);
  }

  public void setValToMax() {
    setVal(maxVal);
  }

  public float getMinVal() {
    return minVal;
  }

  /**
   * Ignores any value that is not strictly below maxVal, keeping minVal < maxVal; with maxVal 100,
   * setMinVal(100) changes nothing; the stored val is not re-clamped here.
   */
  public void setMinVal(float nval) {
    if (nval < maxVal) {
      minVal = nval;
    }
  }

  public float getMaxVal() {
    return maxVal;
  }

  public void setMaxVal(float nval) {
    if (nval > minVal) {
      maxVal = nval;
    }
  }

  /**
   * getPos and getSize return the live objects, so after changing them (or the style's anchors or
   * padding) call this to recompute the bounds and label position.
   */
  public void refresh() {
    updateBoundsLabel();
    updateData();
  }

  public StaticComponent getPos() {
    return stPos;
  }

  public void setPos(StaticComponent pos) {
    stPos.set(pos);
    updateData();
  }

  public void setPos(float x0, float y0) {
    stPos.set(x0, y0);
    updateData();
  }

  public Vector2 getSize() {
    return size;
  }

  public FlatProgressBarStyle getStyle() {
    return style;
  }

  /**
   * The bar grows from the left edge by alpha times the width: with alpha 0.25 and width 300 it is
   * 75 wide; at the minimum it is skipped. The label colour is copied from the style on every
   * frame, so style colour changes show without a refresh.
   */
  public void render(Renderer renderer) throws Exception {
    float alpha = getValAsAlpha();
    renderer.drawRect(auxBounds.left, auxBounds.top, size.x, size.y, style.pStyleBackground);
    if (alpha > 0.0f) {
      renderer.drawRect(auxBounds.left, auxBounds.top, alpha * size.x, size.y, style.pStyleBar);
    }

    if (bUseLabel) {
      lbl.getStyle().color.set(style.lblColor);
      renderer.render(lbl);
    }
  }
}
