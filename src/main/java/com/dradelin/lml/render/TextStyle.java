/*
 * Holds a public font size and color; every constructor goes through init, and the two that take a
 * color store the result of its copy() rather than the passed instance.
 */
package com.dradelin.lml.render;

/** Class that hold font styles - size and color. */
public class TextStyle
{
	public int size;
	public BasicColor color;

	// ===========================================================================================================================================================================

	private void init(int size, BasicColor color)
	{
		this.size = size;
		this.color = color;
	}

	public TextStyle()
	{
		// The default is size 1 with a new color built from 0, 0, 0.
		init(1, new BasicColor(0, 0, 0));
	}

	public TextStyle(int size, BasicColor color)
	{
		// A null color throws NullPointerException here, because copy() is called on it.
		init(size, color.copy());
	}

	public TextStyle(TextStyle style)
	{
		init(style.size, style.color.copy());
	}
}
