package com.dradelin.lml.render.gui;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.logic.anim.UnlimitedTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.StepPeriodicAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.BooleanInterpolator;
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

/**
 * A button with a flat style.
 * It supports these states:
 * <ul>
 * <li>"Non-selected" state (normal state)</li>
 * <li>"Selected" state (touched)</li>
 * <li>"Non-enabled" state (button greyed)</li>
 * <li>"User's attention" state ({@link #setRequestUserAttention(boolean)})</li>
 * </ul>
 * 
 */
public class FlatButton extends AbstractButton {

  /**
   * The button's style
   * 
   *
   */
  public static class ButtonStyle {
    /** The button's anchor **/
    public Anchor anchor;

    /** Whether the button uses or not a label**/
    public boolean bUseLabel;

    /** The label's font**/
    public FontHandler font;

    /**
     * Size of the label
     */
    public float fontSize;

    /** The label's anchor **/
    public Anchor lblAnchor;

    /** The user attention anim's period **/
    public float userAttAnimPeriod;

    /** The user attention anim's duty (time on / period) **/
    public float userAttAnimDuty;

    /** The label's color in normal state **/
    public BasicColor colorLabelNormal;

    /** The label's color in pressed state **/
    public BasicColor colorLabelPressed;

    /** The label's color in disabled state **/
    public BasicColor colorLabelDisabled;

    /** The label's color in "requires user's attention" state **/
    public BasicColor colorLabelRequestUserAtt;

    /** The button in normal state **/
    public PaintStyle psNormal;
    /** The button in pressed state **/
    public PaintStyle psPressed;
    /** The button in "requires user's attention" state **/
    public PaintStyle psRequestUserAtt;
    /** The button in disabled state **/
    public PaintStyle psDisabled;

    /**
     * Relative displacement of the label with respect to its anchor point.
     */
    public Vector2 lblDeltaPadding;

    /**
     * Creates a button's style (using {@link #setDefault()})
     */
    public ButtonStyle() {
      colorLabelNormal = new BasicColor();
      colorLabelPressed = new BasicColor();
      colorLabelDisabled = new BasicColor();
      colorLabelRequestUserAtt = new BasicColor();

      psNormal = new PaintStyle();
      psPressed = new PaintStyle();
      psRequestUserAtt = new PaintStyle();
      psDisabled = new PaintStyle();

      lblDeltaPadding = new Vector2();

      // setDefault() runs after every colour, paint and padding object exists, because it fills
      // them in place through set(...).
      setDefault();
    }

    /**
     * Constructs a new button's style as copy of given style
     * 
     * @param style
     *          The style to copy
     * 
     * @see #ButtonStyle()
     * @see #set(ButtonStyle)
     */
    public ButtonStyle(ButtonStyle style) {
      // this() allocates and defaults every field first, because set() copies into the existing
      // colour, paint, anchor and padding objects.
      this();
      this.set(style);
    }

    /**
     * Sets default values: white fill and black label in normal state, gray fill
     * and white label when pressed, yellow fill when requesting user's attention,
     * translucent black fill when disabled, centered anchors and 1.0 font size.
     */
    public void setDefault() {
      this.colorLabelNormal.set(BasicColor.BLACK);
      this.colorLabelPressed.set(BasicColor.WHITE);
      this.colorLabelDisabled.set(BasicColor.WHITE);
      this.colorLabelRequestUserAtt.set(BasicColor.BLACK);

      this.psNormal.filled = true;
      this.psNormal.stroked = false;
      this.psNormal.colorFill.set(BasicColor.WHITE);

      this.psPressed.filled = true;
      this.psPressed.stroked = false;
      this.psPressed.colorFill.set(BasicColor.GRAY_3);

      this.psRequestUserAtt.filled = true;
      this.psRequestUserAtt.stroked = false;
      this.psRequestUserAtt.colorFill.set(BasicColor.YELLOW_3);

      this.psDisabled.filled = true;
      this.psDisabled.stroked = false;
      this.psDisabled.colorFill.set(0, 0, 0, 128);

      this.fontSize = 1.0f;

      this.bUseLabel = true;

      this.anchor = new Anchor(Anchor.ANCHOR_CENTER);
      this.lblAnchor = new Anchor(Anchor.ANCHOR_CENTER);

      this.userAttAnimPeriod = 1.0f;
      this.userAttAnimDuty = 0.5f;
    }

    /**
     * Sets the state to the given button's state
     * 
     * @param bs
     *          The button's state from which copy the state
     */
    public void set(ButtonStyle bs) {
      this.colorLabelNormal.set(bs.colorLabelNormal);
      this.colorLabelPressed.set(bs.colorLabelPressed);
      this.colorLabelDisabled.set(bs.colorLabelDisabled);
      this.colorLabelRequestUserAtt.set(bs.colorLabelRequestUserAtt);

      this.psNormal.set(bs.psNormal);
      this.psPressed.set(bs.psPressed);
      this.psRequestUserAtt.set(bs.psRequestUserAtt);
      this.psDisabled.set(bs.psDisabled);

      // Only the anchor's ID is copied into this style's own Anchor, so the two styles keep
      // separate button anchors.
      this.anchor.setAnchorID(bs.anchor.getAnchorID());
      this.bUseLabel = bs.bUseLabel;
      this.fontSize = bs.fontSize;
      this.font = bs.font;

      // Unlike anchor, lblAnchor and font refer to the same objects as the source style.
      this.lblAnchor = bs.lblAnchor;
      this.lblDeltaPadding.set(bs.lblDeltaPadding);

      this.userAttAnimPeriod = bs.userAttAnimPeriod;
      this.userAttAnimDuty = bs.userAttAnimDuty;
    }

  }

  /** The button's style **/
  protected ButtonStyle style;

  /** The button's position **/
  protected StaticComponent stPos;
  /** The button's size **/
  protected Vector2 size;

  /** The label **/
  protected Label lbl;

  /**
   * Whether to use or not the label (created at construction time)
   */
  protected boolean bUseLabel;
  /**
   * The label's bounds; non-null only iff {@link #bUseLabel} is true
   */
  protected RectI lblBounds;

  /**
   * Temporary bounds to reuse
   */
  protected RectF auxBounds;

  /** Is true when the button is requesting the user's attention. **/
  protected boolean bRequestingUserAttention;

  /** Animation **/
  protected UnlimitedTimeAnimator anim;
  /** Boolean lerper **/
  protected BooleanInterpolator interpolator;

  /**
   * Rebuilds the user's attention animation from the style. Called by
   * {@link #init} and {@link #refresh()}.
   */
  protected void rebuildAnim() {
    // On any failure anim is left null. elapsedTime and setRequestUserAttention then skip it, and
    // the attention fill no longer alternates.
    try {
      this.interpolator = new BooleanInterpolator(0.5f);
      this.anim = new UnlimitedTimeAnimator(
          new StepPeriodicAlphaMapper(this.style.userAttAnimPeriod, this.style.userAttAnimDuty),
          this.interpolator);
      // A rebuild while attention is requested keeps the fill alternating.
      if (this.bRequestingUserAttention) {
        this.anim.startAnim();
      }
    } catch (Exception ex) {
      AbstractLogger.getInstance().logError("lml", "[FlatButton.rebuildAnim] Error", ex);
      this.anim = null;
    }
  }

  /**
   * Recalculates the button's bounds from its size, position and anchor.
   */
  protected void updateBounds() {
    // The rectangle is built at the origin with the button's size, and the anchor then places it
    // relative to stPos. Hit tests and the centred label read auxBounds.
    auxBounds.left = 0.0f;
    auxBounds.top = 0.0f;
    auxBounds.right = size.x;
    auxBounds.bottom = size.y;

    style.anchor.updateRect(auxBounds, stPos.pos.x, stPos.pos.y);
  }

  /**
   * Recalculates the label's bounds (left,top,width,height).
   */
  protected void updateBoundsLabel() {
    if (bUseLabel) {
      // The label's style is applied before measuring, so the bounds use this label's font size.
      lbl.getStyledFont().applyStyle();
      lbl.getFont().calcTextBounds(lblBounds, lbl.getText());
    }
  }

  /**
   * Recalculates the label's position by getting the position of the button and
   * finally translates by the delta position vector. Invokes to
   * {@link #updateBoundsLabel} to update label's bounds (left,top,width,height).
   */
  protected void updateLabelPos() {
    if (bUseLabel) {

      // We must recalc the bounds of the label each time its marks its
      // position, because it can change at runtime after set its text
      updateBoundsLabel();

      if (style.lblAnchor.getAnchorID() == Anchor.ID_ANCHOR_CENTER) {
        // A centred label sits at the centre of the button's rectangle. Any other anchor uses the
        // button's own position point.
        lbl.getStatComp().set(auxBounds.getCenterX(), auxBounds.getCenterY());
      } else {
        lbl.getStatComp().set(stPos);
      }

      // The padding is added in both cases.
      lbl.getStatComp().pos.add(style.lblDeltaPadding);
    }
  }

  /**
   * Calls to {@link #updateBounds()} and {@link #updateLabelPos()}
   */
  protected void updateData() {
    // Bounds come first, because a centred label is placed from auxBounds' centre.
    updateBounds();
    updateLabelPos();
  }

  /**
   * The style is kept by reference, so later edits to it change this button's look. bUseLabel,
   * however, is read from it only here.
   */
  protected void init(int idButton0, StaticComponent pos0, Vector2 size0, String text0, ButtonStyle style)
      throws Exception {

    this.idButton = idButton0;
    this.bPressed = false;

    this.style = style;
    this.bRequestingUserAttention = false;

    // Position and size are copied, so callers may reuse pos0 and size0.
    this.stPos = new StaticComponent(pos0);
    this.size = new Vector2(size0);
    this.auxBounds = new RectF();
    // Computed before the label is created, since the label's position depends on these bounds.
    updateBounds();

    bUseLabel = style.bUseLabel;

    if (bUseLabel) {
      // fontSize is truncated to an int, so 1.9 becomes 1.
      lbl = new Label(new StyledFont(this.style.font,
          new TextStyle((int) this.style.fontSize, style.colorLabelNormal)), new Vector2(),
          this.style.lblAnchor);
      lbl.setText(text0);

      // lblBounds exists only when a label is used, and every label path checks bUseLabel first.
      lblBounds = new RectI();

      updateBoundsLabel();
      updateLabelPos();
    }

    rebuildAnim();
  }

  @Override
  protected boolean handleTouchActionDown(TouchAction touchAction) throws Exception {
    // Returns true only when the touch lands on the visible, enabled button. While the button is
    // disabled, touches pass through and bPressed keeps its previous value.
    boolean managed = false;

    if (isEnabled()) {
      bPressed = testInside(touchAction.x, touchAction.y);

      if (bPressed) {
        fireButtonDown();
        managed = true;
      }
    }

    return managed;
  }

  @Override
  protected boolean handleTouchActionMove(TouchAction touchAction) throws Exception {
    boolean managed = false;

    if (isEnabled()) {
      // Dragging off the button clears the pressed look and dragging back restores it. No event is
      // fired.
      bPressed = testInside(touchAction.x, touchAction.y);

      if (bPressed) {
        managed = true;
      }
    }

    return managed;
  }

  @Override
  protected boolean handleTouchActionUp(TouchAction touchAction) throws Exception {
    boolean managed = false;

    if (isEnabled()) {
      // A press fires only on release inside the button. Releasing outside leaves bPressed false
      // and fires nothing.
      bPressed = testInside(touchAction.x, touchAction.y);

      if (bPressed) {
        fireButtonPressed();
        bPressed = false;
        managed = true;
      }
    }

    return managed;
  }

  protected void renderContent(Renderer renderer) throws Exception {
    PaintStyle backPS;
    BasicColor backColor;

    // Priority: disabled, then pressed, then attention, then normal.
    if (!isEnabled()) {
      backPS = style.psDisabled;
      backColor = style.colorLabelDisabled;
    } else if (bPressed) {
      backPS = style.psPressed;
      backColor = style.colorLabelPressed;
    } else if (bRequestingUserAttention) {
      // While attention is requested, the fill alternates with the interpolator between the
      // attention paint and the normal paint. The label keeps the attention colour throughout.
      if (interpolator.isTrue()) {
        backPS = style.psRequestUserAtt;
      } else {
        backPS = style.psNormal;
      }
      backColor = style.colorLabelRequestUserAtt;
    } else {
      backPS = style.psNormal;
      backColor = style.colorLabelNormal;
    }
    renderer.drawRect(auxBounds.left, auxBounds.top, size.x, size.y, backPS);

    if (bUseLabel) {
      // Written every frame, so the label colour always matches the state chosen above.
      lbl.getStyle().color.set(backColor);
      renderer.render(lbl);
    }
  }

  /**
   * Constructs a new flat button.
   * 
   * @param idButton0
   *          The button's identifier
   * @param pos0
   *          The button's position
   * @param size0
   *          The button's size
   * @param text0
   *          The button's text
   * @param style
   *          The button's style
   */
  public FlatButton(int idButton0, StaticComponent pos0, Vector2 size0, String text0, ButtonStyle style)
      throws Exception {

    init(idButton0, pos0, size0, text0, style);

  }

  /**
   * Recalculates the whole button's data (position/size) and the label's
   * position.
   */
  public void refresh() {
    updateBoundsLabel();
    updateData();

    // Rebuilding here makes changes to the style's period or duty take effect.
    rebuildAnim();
  }

  /**
   * Sets the button's label's text.
   * All the recalculus are computed in {@link #refresh()}.
   * 
   * @param text0
   *          The text.
   */
  public void setText(String text0) {
    if (bUseLabel) {
      lbl.setText(text0);

      // The new text may have a different size, so bounds and position are recomputed.
      refresh();
    }
  }

  /**
   * Returns the button's label's text.
   * 
   * @return The button's label's text.
   */
  public String getText() {
    // Requires a label, because lbl is null when the style had bUseLabel false.
    return lbl.getText();
  }

  /**
   * If a button is requesting your attention, it should be rendered visually
   * (through animations, colors, etc) for to inform the user that something is
   * happening.
   * 
   * @param request
   *          Whether to request user's attention or not.
   */
  public void setRequestUserAttention(boolean request) {
    this.bRequestingUserAttention = request;
    if (request) {
      // Each new request restarts the animation from its beginning.
      if (anim != null) {
        anim.reset();
        anim.startAnim();
      }
    } else {
      if (anim != null) {
        anim.stopAnim();
      }
    }
  }

  /**
   * Returns true if this button is requesting your attention.
   * 
   * @return True if this button is requesting your attention.
   * 
   * @see #setRequestUserAttention(boolean)
   */
  public boolean isRequestingUserAttention() {
    return bRequestingUserAttention;
  }

  /**
   * Returns the {@link StaticComponent} instance that stores the button's position.
   * 
   * @return The button's position.
   */
  public StaticComponent getPos() {
    // The live instance is returned. Changing it directly does not move auxBounds or the label, so
    // use setPos.
    return stPos;
  }

  /**
   * Sets the position of the button by copying the given one.
   * 
   * @param pos0
   *          The new position.
   */
  public void setPos(StaticComponent pos0) {
    stPos.set(pos0);
    updateData();
  }

  /**
   * Sets the position of the button with given coordinates.
   * 
   * @param x0
   *          The new x coordinate
   * @param y0
   *          The new y coordinate
   */
  public void setPos(float x0, float y0) {
    stPos.set(x0, y0);
    updateData();
  }

  /**
   * Returns the button's sizes.
   * 
   * @return The button's sizes.
   */
  public Vector2 getSize() {
    // Edits to the returned vector take effect only after refresh().
    return size;
  }

  /**
   * Returns the button's style.
   * 
   * @return The button's style.
   */
  public ButtonStyle getStyle() {
    return style;
  }

  public void elapsedTime(float dt) throws Exception {
    if (anim != null) {
      // The animation advances only while attention is requested.
      if (bRequestingUserAttention) {
        anim.update(dt);
      }
    }
  }

  @Override
  public boolean testInside(float x, float y) {
    // An invisible button never reports a hit, so it cannot be pressed.
    return isVisible() && auxBounds.testInside(x, y);
  }

  public boolean testInside(float x, float y, float factor) {
    return isVisible() && auxBounds.testInside(x, y, factor);
  }

  @Override
  public void render(Renderer renderer) throws Exception {
    if (isVisible()) {
      renderContent(renderer);
    }
  }

}
