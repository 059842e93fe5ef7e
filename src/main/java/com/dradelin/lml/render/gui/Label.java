package com.dradelin.lml.render.gui;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.math.RectI;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.FontHandler;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;

/**
 * A text label placed by a marker position (statComp) and an anchor. textBounds and transformedPos
 * are reused buffers that getTransformedPos overwrites on every call.
 */
public class Label {
	protected Anchor anchor;
	protected StyledFont font;
	protected StaticComponent statComp;
	protected String text;
	protected RectI textBounds;
	protected Vector2 transformedPos;
	
	/**
	 * Base initialization method, called by all the constructors.
	 * 
	 * @param font
	 *            the font to use for rendering this label.
	 * @param pos
	 *            initial label marker position.
	 * @param anchor
	 *            initial text alignment mode.
	 * @throws Exception
	 *             if any of the parameters is null.
	 */
	protected void init(StyledFont font, Vector2 pos, Anchor anchor) throws Exception {
		// The checks run in order: font is stored before pos is checked, and pos before anchor.
		if (font == null) {
			throw new Exception("[Label.init] Parameter 'font' cannot be null");
		} else {
			this.font = font;
		}

		if (pos == null) {
			throw new Exception("[Label.init] Parameter 'pos' cannot be null");
		} else {
			statComp = new StaticComponent(pos);
		}

		if (anchor == null) {
			throw new Exception("[Label.init] Parameter 'anchor' cannot be null");
		} else {
			this.anchor = anchor;
		}

		transformedPos = new Vector2();
		textBounds = new RectI();
		// The text starts empty. setText stores whatever it is given with no check, including
		// null.
		text = "";
	}
	
	/**
	 * Creates a new label with a given font, position and text alignment mode.
	 * 
	 * @param font
	 *            the font to use for rendering this label.
	 * @param pos
	 *            the position of this label marker (mandatory).
	 * @param anchor
	 *            the text alignment mode (mandatory).
	 * @throws Exception
	 *             exceptions are detailed in the {@link Label#init(StyledFont, Vector2, Anchor)} method.
	 */
	public Label(StyledFont font, Vector2 pos, Anchor anchor) throws Exception {
		init(font, pos, anchor);
	}

	/**
	 * Creates a new label with a given font, position and using NW anchor.
	 * 
	 * @param font
	 *            the font to use for rendering this label.
	 * @param pos
	 *            the position of this label marker (mandatory).
	 * @throws Exception
	 *             exceptions are detailed in the {@link Label#init(StyledFont, Vector2, Anchor)} method.
	 */
	public Label(StyledFont font, Vector2 pos) throws Exception {
		init(font, pos, Anchor.ANCHOR_NW);
	}
	
	/*
	 * Creates a new label with a given font and the default marker properties.
	 * 
	 * Default marker properties: position = (new zero vector), anchor = Anchor.ANCHOR_NW.
	 * 
	 * @param font the font to use for rendering this label.
	 * 
	 * @throws Exception exceptions are detailed in the {@link Label#init(StyledFont, Vector2, Anchor)} method.
	 */
	public Label(StyledFont font) throws Exception {
		init(font, new Vector2(), Anchor.ANCHOR_NW);
	}

	/**
	 * Creates a copy of a narrow portion of a existing {@link Label}, basically the minimum information needed to properly render
	 * the label on screen.
	 * The copied fields are:
	 * <ul>
	 * <li>{@link StyledFont} (copy);</li>
	 * <li>{@link Label#statComp} {@code .pos} member;</li>
	 * <li>{@link Anchor} reference.</li>
	 * </ul>
	 * 
	 * Note that the current text is not copied and must be set using {@link Label#setText(String)}.
	 * 
	 * @param lbl
	 *            the item to copy (mandatory).
	 * @throws Exception
	 *             exceptions are detailed in the {@link Label#init(StyledFont, Vector2, Anchor)} method.
	 */
	public Label(Label lbl) throws Exception {
		// The font is duplicated through StyledFont's copy constructor. Position and anchor come
		// from lbl, and the text starts empty. A null lbl fails with a NullPointerException before
		// init runs.
		init(new StyledFont(lbl.getStyledFont()), lbl.statComp.pos, lbl.anchor);
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public TextStyle getStyle() {
		return font.getStyle();
	}
	
	public StyledFont getStyledFont() {
		return font;
	}

	/**
	 * Returns the font associated to this label (convenience method to the fully parametric {@link Label#getFont(boolean)} ).
	 * 
	 * @return a valid {@link FontHandler} reference.
	 */
	public FontHandler getFont() {
		return getFont(true);
	}

	/**
	 * Return the height of the label's text (without any marker), based on its associated font parameters. This only
	 * returns an integer-rounded value.
	 * 
	 * @return the height of the text block, in pixels.
	 */
	public int getTextHeight() {
		return getStyledFont().getFontHandler().getTextHeight(text);
	}
	
	/**
	 * Return the width of the label's text (without any marker), based on its associated font parameters.
	 * 
	 * @return the width of the text block, in pixels.
	 */
	public float getTextWidth() {
		return getStyledFont().getFontHandler().getTextWidth(text);
	}
	
	/**
	 * Returns the font handler of this label; the style flag is currently not used.
	 * 
	 * @param applyStyle
	 * @return a valid {@link FontHandler} reference.
	 */
	public FontHandler getFont(boolean applyStyle) {
		return font.getFontHandler();
	}
	
	public Anchor getAnchor() {
		return anchor;
	}

	/**
	 * Unlike init, there is no null check here, and getTransformedPos dereferences the anchor.
	 */
	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}
	
	/**
	 * Computes the text drawing position from the marker position, the anchor and the current text bounds.
	 * 
	 * @return the internal transformed position vector.
	 */
	public Vector2 getTransformedPos() {
		// Bounds are recomputed on every call, so a change of text or font takes effect. The same
		// Vector2 instance is returned each time, so a held reference is overwritten by the next
		// call.
		getFont().calcTextBounds(textBounds, text);
		int w = textBounds.getWidth();
		int h = textBounds.getHeight();
		transformedPos.x = anchor.transfX(getStatComp().getX(), w);
		// The text is drawn from its baseline, so h is added to the top that the anchor gives.
		transformedPos.y = h + anchor.transfY(getStatComp().getY(), h);
		return transformedPos;
	}
	
	/**
	 * Returns a reference to the internal {@link StaticComponent} instance used by this component.
	 * 
	 * @return a valid {@link StaticComponent} reference.
	 */
	public StaticComponent getStatComp() {
		return statComp;
	}
}
