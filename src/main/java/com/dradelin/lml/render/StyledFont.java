package com.dradelin.lml.render;

/** A more complex font format to handle and store styles. */
public class StyledFont
{
	private FontHandler hndFont;
	private TextStyle style;

	// ===========================================================================================================================================================================

	public StyledFont(FontHandler hndFont, TextStyle style) throws Exception
	{
		// A null handler is rejected through setFontHandler() before the style is checked.
		setFontHandler(hndFont);

		if (style == null) {
			throw new Exception("[StyledFont.StyledFont] Parameter 'style' cannot be null");
		}
		// The style is kept by reference; changes made through getStyle() show on the next
		// applyStyle().
		this.style = style;
	}

	/**
	 * Copy constructor
	 * @param sFont Another styled font instance used as source
	 */
	public StyledFont(StyledFont sFont) throws Exception
	{
		// The handler is shared and the style is duplicated. A null sFont throws
		// NullPointerException before any check runs.
		this(sFont.hndFont, new TextStyle(sFont.style));
	}

	// ===========================================================================================================================================================================

	/** Get style instance reference */
	public TextStyle getStyle()
	{
		return style;
	}

	/** Apply internal style on the abstract render target - using internal font handler */
	public void applyStyle()
	{
		hndFont.applyStyle(getStyle());
	}

	/** Get font handler instance reference - calling this function will also apply the styles to the render target */
	public FontHandler getFontHandler()
	{
		// Every call applies the style to the render target as a side effect; use
		// getFontHandler(false) to avoid that.
		return getFontHandler(true);
	}

	/**
	 * Get font handler instance reference
	 * @param applyStyle Set to true and the internal style will be applied to the internal font instance
	 */
	public FontHandler getFontHandler(boolean applyStyle)
	{
		if (applyStyle)
		{
			applyStyle();
		}

		return hndFont;
	}

	/** Set the font instance */
	public void setFontHandler(FontHandler hndFont) throws Exception
	{
		if (hndFont == null) {
			throw new Exception("[StyledFont.setFontHandler] Parameter 'hndFont' cannot be null");
		}
		this.hndFont = hndFont;
	}
}
