package com.dradelin.lml.logic.anim.interpolator;

public class BooleanInterpolator extends FloatRangeInterpolator{
	
	//--------------------------------------
	//Debemos interpolar sobre una variable
	//boolean. Podemos hacerlo a partir de
	//un interpolador continuo que calcule
	//un valor flotante entre 0 y 1.
	//
	//Si el valor flotante es mayor o igual
	//que "trueVal" devolveremos verdadero.
	//
	//trueVal debe estar entre 0 y 1.
	//--------------------------------------

	protected float trueVal;
	protected boolean bVal;

	public BooleanInterpolator(float trueVal) {
		// The range is fixed at 0..1, so fVal follows alpha directly until flip swaps the ends.
		super(0, 1);
		this.trueVal = trueVal;
		bVal = false;
		if (this.trueVal < 0)
			this.trueVal = 0;
		else if (this.trueVal > 1)
			this.trueVal = 1;
	}
	
	@Override
	public void interpolate(float alpha) {
		super.interpolate(alpha);
		// With trueVal 0.5, alpha 0.5 gives true and alpha 0.49 gives false.
		bVal = (fVal >= trueVal);
	}
	
	//-----------------------------
	//Getters
	//-----------------------------
	
	public boolean isTrue() { return bVal; }

}
