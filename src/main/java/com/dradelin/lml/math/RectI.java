/*
 * Integer rectangle held as four public edges, with width and height taken as plain differences
 * and point tests handed to a RectF built from the current edges on each call.
 */
package com.dradelin.lml.math;

/**
 * 2D integer Rectangle
 */
public class RectI
{
	// ===========================================================
	// Fields
	// ===========================================================

	public int left;
	public int top;
	public int right;
	public int bottom;

	// ===========================================================
	// Methods
	// ===========================================================

	public RectI()
	{
		// The default is the unit rectangle from (0,0) to (1,1).
		this(0, 0, 1, 1);
	}

	public RectI(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getWidth()
	{
		// Edge order is not enforced, so left 5 and right 2 give a width of -3.
		return right - left;
	}

	public int getHeight()
	{
		return bottom - top;
	}

	/**
	 * Edges count as inside, as in RectF.
	 */
	public boolean testInside(float px, float py)
	{
		return new RectF(left, top, right, bottom).testInside(px, py);
	}

	/**
	 * Scales each edge about the center before testing, as RectF does.
	 */
	public boolean testInside(float px, float py, float inflationFactor)
	{
		return new RectF(left, top, right, bottom).testInside(px, py, inflationFactor);
	}
}
