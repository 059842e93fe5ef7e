/*
 * Keeps a circle as a center vector and a radius that stays above zero, plus a PaintStyle that
 * starts as a black, 1-unit, antialiased outline with no fill. Drawing is delegated to the
 * renderer's drawCircle with these three values.
 */
package com.dradelin.lml.render;

import com.dradelin.lml.math.Vector2;

/**
 *	Permite dibujar un círculo.
 */
public class Circle
{
	protected Vector2	center;
	protected float		radius;
	
	protected PaintStyle	style = null;
	
	/**
	 *	@param xCenter, yCenter	- coordenadas del punto centro
	 *	@param radius			- radio (debe ser > 0)
	 */
	public	Circle(float xCenter, float yCenter, float radius)
			throws Exception
	{
		// A zero or negative radius throws before any field is set.
		if (radius <= 0.0f)
			throw new Exception("[Circle.Circle] Parameter 'radius' must be > 0");
		this.radius = radius;
		center = new Vector2(xCenter, yCenter);
		
		setDefaultStyle();
	}
	
	/**
	 *	@param center	- centro del círculo
	 *	@param radius	- radio (debe ser > 0)
	 */
	public	Circle(Vector2 center, float radius)
		throws Exception
	{
		if (center == null)
			throw new Exception("[Circle.Circle] Parameter 'center' cannot be null");
		this.center = new Vector2(center);
		
		if (radius <= 0.0f)
			throw new Exception("[Circle.Circle] Parameter 'radius' must be > 0");
		this.radius = radius;
		
		setDefaultStyle();
	}
	
	/**
	 * A fresh PaintStyle strokes in white, so the stroke color is overwritten with black here.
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
	 * Returns the stored vector itself, so changing it moves the circle.
	 */
	public Vector2	getCenter() {
		return center;
	}
	
	public void		setCenter(Vector2 center) {
		if (center != null)
			this.center.set(center);
	}
	
	public float	getRadius() {
		return radius;
	}
	
	public void		setRadius(float radius) {
		// Non-positive values are ignored silently, keeping the radius above zero.
		if (radius > 0.0f)
			this.radius = radius;
	}
	
	public PaintStyle	getStyle() {
		return style;
	}
	
	public void		render(Renderer r)
		throws Exception
	{
		r.drawCircle(center, radius, style);
	}
}
