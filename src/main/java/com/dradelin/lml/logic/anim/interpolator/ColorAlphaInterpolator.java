/*
 * Drives the alpha channel of a shared BasicColor from a float range. Each reset or interpolate
 * has the parent compute fVal and then writes it into color.a, scaled to 0..255.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.BasicColor;

//**********************************************************************
//Calcula el alpha en un rango especificado para
//un color pasado
//**********************************************************************

public class ColorAlphaInterpolator extends FloatRangeInterpolator {
	
	protected BasicColor color;
	
	protected void updateAlpha() {
		// The cast truncates, so fVal 0.5 gives 127; endpoints outside 0..1 give values outside
		// 0..255.
		color.a = (int) (255 * fVal);
	}

	public ColorAlphaInterpolator(BasicColor color, float alpha0, float alpha1) throws Exception {
		super(alpha0, alpha1);
		
		if (color == null) throw new Exception("[ColorAlphaInterpolator.ColorAlphaInterpolator] " + 
											   "Parameter 'color' cannot be null");
		this.color = color;
		// Writes alpha0 into the color at once.
		reset();
	}
	
	//--------------------------
	//Getters y Setters
	//--------------------------
	
	public BasicColor getColor() { return color;}
	public void setColor(BasicColor color) { this.color = color; }
	
	//-------------------------
	//Interpolador abstracto
	//-------------------------
	
	@Override
	public void reset() {
		super.reset();
		updateAlpha();
	}
	
	/**
	 * flip is inherited, so the color keeps its alpha until the next reset or interpolate.
	 */
	@Override
	public void interpolate(float alpha) {
		super.interpolate(alpha);
		updateAlpha();
	}

}
