/*
 * Animates the size field of a shared TextStyle over an int range, writing the truncated iVal
 * after each reset, flip or interpolate.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.TextStyle;

//**********************************************************************
//Interpola el tamaño del texto en un rango especificado para
//un estilo dado
//**********************************************************************

public class TextStyleSizeInterpolator extends IntRangeInterpolator {
	
	protected TextStyle textStyle;
	
	protected void updateTextStyle() {
		// The parent constructor calls reset before textStyle is assigned, and this null check
		// absorbs that call.
		if (textStyle != null) 
			textStyle.size = iVal;
	}

	public TextStyleSizeInterpolator(TextStyle textStyle, int iVal0, int iVal1) throws Exception {
		super(iVal0, iVal1);
		
		if (textStyle == null) throw new Exception("[TextStyleSizeInterpolator.TextStyleSizeInterpolator] " +
												   "Parameter 'testStyle' cannot be null");
		this.textStyle = textStyle;
		// Second reset, now with the style set, so size becomes iVal0; a 12..24 range at alpha 0.5
		// later gives 18.
		reset();
	}
	
	//--------------------------
	//Interpolador abstracto
	//--------------------------
	
	@Override
	public void reset() {
		super.reset();
		updateTextStyle();
	}
	
	@Override
	public void flip() {
		super.flip();
		updateTextStyle();
	}
	
	@Override
	public void interpolate(float alpha) {
		super.interpolate(alpha);
		updateTextStyle();
	}

}
