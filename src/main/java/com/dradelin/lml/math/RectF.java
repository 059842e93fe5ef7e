/*
 * Axis-aligned float rectangle kept as four public edges, with size, centre and point-containment
 * queries; containment can also be tested against a copy of the rectangle scaled about its centre.
 */
package com.dradelin.lml.math;

import com.dradelin.lml.constants.RenderConstants;

/**
 * 2D float Rectangle
 */
public class RectF
{
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	public float left;
	public float top;
	public float right;
	public float bottom;
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public RectF()
	{
		// Defaults to the unit square from (0,0) to (1,1).
		this(0, 0, 1, 1);
	}

	public RectF(float left, float top, float right, float bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * Picks each edge by its RenderConstants index, so an array too short for any index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public RectF(float[] rect)
	{
		// Needs at least four elements.
		this(rect[RenderConstants.RECT_LEFT], rect[RenderConstants.RECT_TOP],
				rect[RenderConstants.RECT_RIGHT], rect[RenderConstants.RECT_BOTTOM]);
	}
	
	public RectF(RectF rect)
	{
		this(rect.left, rect.top, rect.right, rect.bottom);
	}
	
	public float getWidth()
	{
		return right - left;
	}
	
	public float getHeight()
	{
		return bottom - top;
	}

	/**
	 * Points on an edge count as inside; if left is greater than right, no point passes.
	 */
	public boolean testInside(float px, float py)
	{
		if (px < left || px > right)
			return false;
		if (py < top || py > bottom)
			return false;
		return true;
	}
	
	public boolean testInside(float px, float py, float inflationFactor)
	{
		float cx = this.getCenterX();
		float cy = this.getCenterY();
		// Each edge moves away from the centre by the factor: for (0,0)-(2,2) and factor 2 the
		// centre is 1, so tleft = 1 + (0-1)*2 = -1 and tright = 3; factor 1 gives the plain test.
		float tleft = cx + (this.left - cx) * inflationFactor;
		float ttop = cy + (this.top - cy) * inflationFactor;
		float tright = cx + (this.right - cx) * inflationFactor;
		float tbottom = cy + (this.bottom - cy) * inflationFactor;
		if (px < tleft || px > tright)
			return false;
		if (py < ttop || py > tbottom)
			return false;
		return true;
	}
	
	public float getCenterX()
	{
		return 0.5f * (this.left + this.right);
	}
	
	public float getCenterY()
	{
		return 0.5f * (this.top + this.bottom);
	}
	
	@Override
	public String toString()
	{
		return String.format("(%.3f , %.3f) - (%.3f , %.3f) [%.3f x %.3f]", left, top, right, bottom, getWidth(), getHeight());
	}

}
