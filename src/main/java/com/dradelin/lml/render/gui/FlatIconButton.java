package com.dradelin.lml.render.gui;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;

/**
 * A FlatButton that also renders an icon sprite, given by its style, after the
 * button's content.
 */
public class FlatIconButton extends FlatButton {

  /**
   * The button's style
   */
  public static class FlatIconButtonStyle extends ButtonStyle {

    /** The button icon sprite **/
    public Sprite spIcon;

    /**
     * Creates a button's style (invoking to {@link ButtonStyle#ButtonStyle()})
     */
    public FlatIconButtonStyle() {
      // spIcon is left null here. The button renders the sprite as given and never positions it.
      super();
    }

  }

  @Override
  protected void renderContent(Renderer renderer) throws Exception {
    // The icon is drawn after the background and label, so it appears on top of both.
    super.renderContent(renderer);

    // The cast holds because the only constructor takes a FlatIconButtonStyle.
    renderer.render(((FlatIconButtonStyle) style).spIcon);
  }

  /**
   * Constructs a new FlatIconButton instance. Same behaviour as
   * {@link FlatButton#FlatButton(int, StaticComponent, Vector2, String, ButtonStyle)
   * FlatButton}, but rendering also the style's icon.
   * 
   * @param idButton0
   *          The button's identifier
   * @param pos0
   *          The button's position. It is copied by the button.
   * @param size0
   *          The button's size. It is copied by the button.
   * @param text0
   *          The button's label
   * @param style
   *          The button's style.
   * 
   * @throws Exception
   *           If
   *           {@link FlatButton#FlatButton(int, StaticComponent, Vector2, String, ButtonStyle)}
   *           fails.
   */
  public FlatIconButton(int idButton0, StaticComponent pos0, Vector2 size0, String text0,
      FlatIconButtonStyle style) throws Exception {
    super(idButton0, pos0, size0, text0, style);
  }

}
