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
		return right - left;
	}

	public int getHeight()
	{
		return bottom - top;
	}

	public boolean testInside(float px, float py)
	{
		if (px < left || px > right)
			return false;
		if (py < top || py > bottom)
			return false;
		return true;
	}

	/**
	 * Scales each edge about the center before testing, as RectF does.
	 */
	public boolean testInside(float px, float py, float inflationFactor)
	{
		float cx = 0.5f * (this.left + this.right);
		float cy = 0.5f * (this.top + this.bottom);
		if (px < cx + (this.left - cx) * inflationFactor || px > cx + (this.right - cx) * inflationFactor)
			return false;
		if (py < cy + (this.top - cy) * inflationFactor || py > cy + (this.bottom - cy) * inflationFactor)
			return false;
		return true;
	}
}
