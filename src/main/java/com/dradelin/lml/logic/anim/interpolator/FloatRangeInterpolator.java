/*
 * Linear interpolation between two float endpoints, keeping the latest result in fVal for
 * subclasses to read and push onto their targets.
 */
package com.dradelin.lml.logic.anim.interpolator;

public class FloatRangeInterpolator extends AbstractInterpolator {
	
	protected float fVal0, fVal1;
	protected float fVal;
	
	/**
	 * No reset here, so fVal stays 0 until reset or interpolate runs.
	 */
	public FloatRangeInterpolator(float fVal0, float fVal1) {
		this.fVal0 = fVal0;
		this.fVal1 = fVal1;
	}
	
	//---------------------------
	//Getters y Setters
	//---------------------------
	
	public float getVal0() { return fVal0; }
	public void setVal0(float fVal0) { this.fVal0 = fVal0; }
	
	public float getVal1() { return fVal1; }
	public void setVal1(float fVal1) { this.fVal1 = fVal1; }
	
	public float getVal() { return fVal; }
	
	//----------------------------
	//Interpolador abstracto
	//----------------------------

	@Override
	public void reset() {
		fVal = fVal0;
	}

	@Override
	public void flip() {
		float aux = fVal0;
		fVal0 = fVal1;
		fVal1 = aux;
	}
	
	@Override
	public void interpolate(float alpha) {
		// For 2..6 at alpha 0.25 this is 2+(6-2)*0.25 = 3; alpha outside 0..1 extrapolates past
		// the endpoints.
		fVal = fVal0+(fVal1-fVal0)*alpha;
	}
	
}
