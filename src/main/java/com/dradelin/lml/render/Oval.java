package com.dradelin.lml.render;

import com.dradelin.lml.math.Vector2;

/**
 *	Elipse íntegramente definida por un centro y dos radios (x,y).
 */
public class Oval
{
	/**
	 * radius holds the x and y semi-axes. The constructors and the setters only accept values that
	 * are both greater than 0.
	 */
	protected Vector2	center, radius;
	
	protected PaintStyle	style;
	
	/**
	 * Defaults are a black, 1-pixel outline with no fill. An existing style is reset, not
	 * replaced.
	 */
	protected void	setDefaultStyle() {
		if (style == null)
			style = new PaintStyle();
		style.antialias = true;
		style.filled = false;
		style.stroked = true;
		style.sizeStroke = 1.0f;
		style.colorStroke.set(BasicColor.BLACK);
	}
	
	/**
	 *	Crea una Elipse a partir del punto centro y los dos radios (eje x e y).
	 *	@param	center	- centro de la elipse
	 *	@param	radius	- radio x,y respectivamente (el radio x y el radio y deben ser > 0)
	 */
	public	Oval(Vector2 center, Vector2 radius)
		throws Exception
	{
		if (center == null)
			throw new Exception("[Oval.Oval] Parameter 'center' cannot be null");
		if (radius == null)
			throw new Exception("[Oval.Oval] Parameter 'radius' cannot be null");
		
		// A zero semi-axis is rejected, so a radius of (5, 0) throws.
		if (radius.x <= 0.0f)
			throw new Exception("[Oval.Oval] Parameter 'radius.x' must be > 0");
		if (radius.y <= 0.0f)
			throw new Exception("[Oval.Oval] Parameter 'radius.y' must be > 0");
		
		this.center = new Vector2(center);
		this.radius = new Vector2(radius);
		
		setDefaultStyle();
	}
	
	/**
	 *	Crea una Elipse a partir del punto centro y los dos radios (eje x e y).
	 *	@param	centerX,centerY - coordenadas del centro de la elipse
	 *	@param	radiusX - radio del eje x (debe ser > 0)
	 *	@param	radiusY - radio del eje y (debe ser > 0)
	 */
	public	Oval(float centerX, float centerY, float radiusX, float radiusY)
		throws Exception
	{
		// Floats cannot be null, so only the radii need checking here.
		if (radiusX <= 0.0f)
			throw new Exception("[Oval.Oval] Parameter 'radiusX' must be > 0");
		if (radiusY <= 0.0f)
			throw new Exception("[Oval.Oval] Parameter 'radiusY' must be > 0");
		
		center = new Vector2(centerX, centerY);
		radius = new Vector2(radiusX, radiusY);
		
		setDefaultStyle();
	}
	
	/**
	 * Returns the stored vector. Changes made through it apply directly and skip the > 0 check.
	 */
	public Vector2	getCenter() {
		return center;
	}
	
	public void		setCenter(Vector2 center) {
		if (center != null)
			this.center.set(center);
	}
	
	public void		setCenter(float x, float y) {
		center.set(x, y);
	}
	
	public Vector2	getRadius() {
		return radius;
	}
	
	public void		setRadius(Vector2 radius) {
		// A null radius, or one with a non-positive axis, is ignored and the previous radius is
		// kept.
		if (radius != null &&
				radius.x > 0.0f && radius.y > 0.0f)
		{
			this.radius.set(radius);
		}
	}
	
	public void		setRadius(float rx, float ry) {
		// Both values must be positive: (3, -1) leaves the radius unchanged.
		if (rx > 0.0f && ry > 0.0f)
			radius.set(rx, ry);
	}
	
	public PaintStyle	getStyle() {
		return style;
	}
	
	public void		render(Renderer r)
		throws Exception
	{
		r.drawOval(center, radius, style);
	}
}
