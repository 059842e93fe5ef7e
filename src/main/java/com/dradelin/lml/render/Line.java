package com.dradelin.lml.render;

import com.dradelin.lml.math.Vector2;

/**
 *	Una simple línea dibujada entre dos puntos.
 */
public class Line
{
	protected Vector2	p0 = null, p1 = null;
	
	protected PaintStyle	style = null;
	
	/**
	 *	Creación de una línea a partir de las coordenadas de sus dos puntos.
	 *	@param	x0, y0	- coordenadas del primer punto
	 *	@param	x1, y1	- coordenadas del segundo punto
	 */
	public	Line(float x0, float y0, float x1, float y1) {
		// This constructor cannot fail, unlike the Vector2 version, which rejects null points.
		this.p0 = new Vector2(x0, y0);
		this.p1 = new Vector2(x1, y1);
		
		setDefaultStyle();
	}
	
	/**
	 *	@param	p0,p1 - Puntos uno y dos de la línea (no puede ser nulo)
	 */
	public Line(Vector2 p0, Vector2 p1) throws Exception {
		// p0 is checked first; a null p1 is reported only when p0 is valid.
		if (p0 == null) {
			throw new Exception("[Line.Line] " +
					"Parameter 'p0' cannot be null");
		}
		this.p0 = new Vector2(p0);
		
		if (p1 == null) {
			throw new Exception("[Line.Line] " +
					"Parameter 'p1' cannot be null");
		}
		this.p1 = new Vector2(p1);
		
		setDefaultStyle();
	}
	
	/**
	 * Defaults are a black, 1-pixel, antialiased stroke with no fill, overriding PaintStyle's
	 * white stroke.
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
	
	public PaintStyle	getStyle() {
		return style;
	}
	
	/**
	 * Returns the stored vector, so changes made through it move the line end.
	 */
	public Vector2	getP0() {
		return p0;
	}
	
	public void		setP0(Vector2 p0) {
		if (p0 != null) {
			this.p0.set(p0);
		}
	}
	
	/**
	 * Both points exist after either constructor, so no null check is needed here.
	 */
	public void		setP0(float x, float y) {
		p0.set(x, y);
	}
	
	public Vector2	getP1() {
		return p1;
	}
	
	public void		setP1(Vector2 p1) {
		if (p1 != null) {
			this.p1.set(p1);
		}
	}
	
	public void		setP1(float x, float y) {
		p1.set(x, y);
	}
	
	public void		render(Renderer r)
		throws Exception
	{
		r.drawLine(p0, p1, style);
	}
}
