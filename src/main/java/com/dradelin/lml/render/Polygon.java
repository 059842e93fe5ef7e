package com.dradelin.lml.render;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.math.Vector2;

import java.util.ArrayList;

/** Class to draw an N-sided polygon - with <b>n=3</b> it is a triangle; with <b>n=4</b> it is a quadrilateral and so on. */
public class Polygon
{
	protected PaintStyle style;														// style set of the polygon
	protected int nSides;															// polygon number of sides
	protected float[] arrPoints;													// vertices coordinates for rendering
	protected ArrayList<Vector2> lstPoints;											// vertices coordinates

	/** Set default styles for instances of this class. Default style set is none fill and black stroke */
	protected void setDefaultStyle()
	{
		// An existing style object is kept, but all five values are overwritten, so any earlier
		// settings on it are replaced.
		if (style == null) {
			style = new PaintStyle();
		}

		style.antialias = true;
		style.filled = false;
		style.stroked = true;			// we need strokes if the polygon is none filled
		style.sizeStroke = 1.0f;
		style.colorStroke.set(BasicColor.BLACK);
	}

	/**
	 * Constructor
	 * @param nSides number of vertices (sides)
	 */
	public Polygon(int nSides) throws Exception
	{
		// Zero or negative counts are rejected; one or two sides are accepted even though they
		// enclose no area.
		if (nSides <= 0) {
			throw new Exception("[Polygon.Polygon] Parameter 'nSides' must be > 0");
		}

		this.nSides = nSides;
		// Flat layout [x0, y0, x1, y1, ...]; for example, nSides = 3 gives 6 floats.
		this.arrPoints = new float[nSides * 2];		// two coordinates per vertex

		// lstPoints holds one Vector2 per vertex, parallel to arrPoints; both set() overloads
		// write both so the two views stay equal.
		this.lstPoints = new ArrayList<Vector2>();
		for (int i = 0; i < nSides; i++) {
			lstPoints.add(new Vector2());
		}

		setDefaultStyle();
	}

	/**
	 * Get number of sides of the polygon
	 * @return integer value
	 */
	public int getNSides()
	{
		return nSides;
	}

	/**
	 * Get reference of array of vertices - the polygon vertices in a float array
	 * @return array reference <br><b>NOTE:</b> float values returned as [v0x, v0y, v1x, v1y, v2x, ...]; where every sub-index <b>n*2</b> is the x coordinate of the <b>n-vertex</b>
	 * and every sub-index <b>[(n*2)+1]</b> is the y coordinate of the <b>n-vertex</b>
	 */
	public float[] getPoints()
	{
		return arrPoints;
	}

	/**
	 * Set a point coordinates by Vector2 value to an specified sub-index
	 * @param idxPoint sub-index of point, must be between 0 and (nSides - 1)
	 * @param value new point coordinates, values are copied
	 */
	public void set(int idxPoint, Vector2 value) throws Exception
	{
		if (idxPoint < 0 || idxPoint >= nSides) {
			throw new IndexOutOfBoundsException("[Polygon.set] Parameter 'idxPoint' out of range");
		}
		if (value == null) {
			throw new Exception("[Polygon.set] Parameter 'value' cannot be null");
		}

		// Vertex n sits at [n*2] and [n*2+1]; for example, idxPoint 2 writes arrPoints[4] and
		// arrPoints[5].
		arrPoints[idxPoint * 2] = value.getX();
		arrPoints[(idxPoint * 2) + 1] = value.getY();
		lstPoints.get(idxPoint).set(value);
	}

	/**
	 * Set a point coordinates by coordinate pair to an specified sub-index
	 * @param idxPoint sub-index of point, must be between 0 and (nSides - 1)
	 * @param x new point X coordinate
	 * @param y new point Y coordinate
	 */
	public void set(int idxPoint, float x, float y) throws Exception
	{
		if (idxPoint < 0 || idxPoint >= nSides) {
			throw new IndexOutOfBoundsException("[Polygon.set] Parameter 'idxPoint' out of range");
		}

		arrPoints[idxPoint * 2] = x;
		arrPoints[(idxPoint * 2) + 1] = y;
		lstPoints.get(idxPoint).set(x, y);
	}

	/**
	 * Get coordinates of a vertex in Vector2 format
	 * @param idxPoint sub-index of point, must be between 0 and (nSides - 1)
	 * @return A Vector2 instance reference to the vertices list at given 'idxPoint' sub-index
	 */
	public Vector2 get(int idxPoint) throws Exception
	{
		if (idxPoint < 0 || idxPoint >= nSides) {
			throw new IndexOutOfBoundsException("[Polygon.get] Parameter 'idxPoint' out of range");
		}

		return lstPoints.get(idxPoint);
	}

	/**
	 * Get the polygon filling minimum boundary rectangle
	 * @return array of four floats: [left, top, right, bottom]
	 */
	public float[] getBounds()
	{
		// Starting at the extremes lets the first vertex replace every entry. nSides > 0 is
		// enforced, so the loop always runs at least once. Vertices never set are still 0, so they
		// pull the bounds toward the origin.
		float[] ret = new float[]{Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		float x, y;

		for (int i = 0; i < nSides; i++) {
			x = arrPoints[i * 2];
			y = arrPoints[(i * 2) + 1];

			if (x < ret[RenderConstants.RECT_LEFT]) {
				ret[RenderConstants.RECT_LEFT] = x;
			}
			if (y < ret[RenderConstants.RECT_TOP]) {
				ret[RenderConstants.RECT_TOP] = y;
			}
			if (x > ret[RenderConstants.RECT_RIGHT]) {
				ret[RenderConstants.RECT_RIGHT] = x;
			}
			if (y > ret[RenderConstants.RECT_BOTTOM]) {
				ret[RenderConstants.RECT_BOTTOM] = y;
			}
		}

		return ret;
	}

	/**
	 * Get current style of the polygon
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
		// The renderer gets the whole polygon and reads its vertices and style from it.
		r.drawPolygon(this);
	}
}
