/*
 * Integer counterpart of the float range: the same linear formula, truncated to int and kept in
 * iVal.
 */
package com.dradelin.lml.logic.anim.interpolator;

public class IntRangeInterpolator extends AbstractInterpolator {
	
	protected int iVal0, iVal1;
	protected int iVal;
	
	public IntRangeInterpolator(int iVal0, int iVal1) {
		this.iVal0 = iVal0;
		this.iVal1 = iVal1;
		// This runs a subclass override of reset before the subclass constructor has set its own
		// fields, so subclasses guard their targets against null.
		reset();
	}
	
	//---------------------------
	//Getters y Setters
	//---------------------------
	
	public int getVal0() { return iVal0; }
	public void setVal0(int iVal0) { this.iVal0 = iVal0; }
	
	public int getVal1() { return iVal1; }
	public void setVal1(int iVal1) { this.iVal1 = iVal1; }
	
	public int getVal() { return iVal; }
	
	//----------------------------
	//Interpolador abstracto
	//----------------------------

	@Override
	public void reset() {
		iVal = iVal0;
	}

	@Override
	public void flip() {
		int i = iVal0;
		iVal0 = iVal1;
		iVal1 = i;
	}
	
	@Override
	public void interpolate(float alpha) {
		// The cast truncates toward zero: 10..0 at alpha 0.55 gives 4.5, stored as 4.
		iVal = (int)(iVal0+(iVal1-iVal0)*alpha);
	}
	
}
