package com.dradelin.lml.render;

import com.dradelin.lml.math.Vector2;

/** Class to draw a rectangle - just a wrapper to the Renderer.drawRect(). */
public class Rectangle
{
	protected PaintStyle style;														// style set of the rectangle
	protected Vector2 cornerLeftTop;												// rectangle left-top corner position (x, y)
	protected Vector2 size;															// rectangle size (width, height)

	/** Set default styles for instances of this class. Default style set is none fill and black stroke */
	protected void setDefaultStyle()
	{
		// An existing style object is kept, but its values are reset to the defaults.
		if (style == null) {
			style = new PaintStyle();
		}

		style.antialias = true;
		style.filled = false;
		style.stroked = true;			// we need strokes if the rectangle is none filled
		style.sizeStroke = 1.0f;
		style.colorStroke.set(BasicColor.BLACK);
	}

	/**
	 * Constructor
	 * @param cornerLeftTop Left-top corner coordinates, values are copied
	 * @param size Rectangle size, values are copied
	 */
	public Rectangle(Vector2 cornerLeftTop, Vector2 size) throws Exception
	{
		// Unlike the float overload, this one takes size as given, including zero or negative
		// components.
		if (cornerLeftTop == null) {
			throw new Exception("[Rectangle.Rectangle] Parameter 'cornerLeftTop' cannot be null");
		}
		this.cornerLeftTop = new Vector2(cornerLeftTop);

		if (size == null) {
			throw new Exception("[Rectangle.Rectangle] Parameter 'size' cannot be null");
		}
		this.size = new Vector2(size);

		setDefaultStyle();
	}

	/**
	 * Constructor
	 * @param x rectangle left-top corner coordinate X
	 * @param y rectangle left-top corner coordinate Y
	 * @param width rectangle width, must be > 0
	 * @param height rectangle height, must be > 0
	 */
	public Rectangle(float x, float y, float width, float height) throws Exception
	{
		// Both checks run before anything is stored, so a failed construction leaves no partial
		// state.
		if (width <= 0.0f) {
			throw new Exception("[Rectangle.Rectangle] Parameter 'width' must be > 0");
		}
		if (height <= 0.0f) {
			throw new Exception("[Rectangle.Rectangle] Parameter 'height' must be > 0");
		}

		cornerLeftTop = new Vector2(x, y);
		size = new Vector2(width, height);

		setDefaultStyle();
	}

	/**
	 * Get left-top corner of the rectangle
	 * @return A Vector2 instance reference of the rectangle left-top corner
	 */
	public Vector2 getCornerLeftTop()
	{
		return cornerLeftTop;
	}

	/**
	 * Set left-top corner of the rectangle
	 * @param cornerLeftTop Left-top corner coordinates, reference is not keeped, the new values only will be copied to the internal corner instance
	 */
	public void setCornerLeftTop(Vector2 cornerLeftTop)
	{
		// A null argument is ignored and the current corner stays.
		if (cornerLeftTop != null) {
			this.cornerLeftTop.set(cornerLeftTop);
		}
	}

	/**
	 * Get size of the rectangle
	 * @return A Vector2 instance reference (X value is width, and Y value is height)
	 */
	public Vector2 getSize()
	{
		return size;
	}

	/**
	 * Set size of the rectangle
	 * @param size Rectangle size, X value = width and Y value = height, reference is not keeped, the new values only will be copied to the internal instance. New width and height
	 * will be set only values are > 0
	 */
	public void setSize(Vector2 size)
	{
		// The whole update is skipped if either component is not positive; for example, (10, 0)
		// leaves the size unchanged.
		if (size != null && size.x > 0.0f && size.y > 0.0f) {
			this.size.set(size);
		}
	}

	/**
	 * Set size of the rectangle
	 * @param sx Rectangle width, set only if it is > 0
	 * @param sy Rectangle height, set only if it is > 0
	 */
	public void setSize(float sx, float sy)
	{
		if (sx > 0.0f && sy > 0.0f)
		{
			size.set(sx, sy);
		}
	}

	/**
	 * Get current style of the rectangle
	 * @return PaintStyle reference
	 */
	public PaintStyle getStyle()
	{
		return style;
	}

	/**
	 * Render item
	 * @param r Reference to a class that extends from Renderer class
	 */
	public void render(Renderer r) throws Exception
	{
		// size.x is passed as the width and size.y as the height; the corner is the top-left.
		r.drawRect(cornerLeftTop.x, cornerLeftTop.y, size.x, size.y, style);
	}
}
