/*
 * Reveals a label's text one prefix at a time: iVal counts characters from 0 to the text length,
 * and every reset, flip or interpolate writes that many leading characters into the label.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.gui.Label;

//**********************************************************************
//Interpola el texto de una etiqueta a medida
//que los caracteres del mismo se multiplican
//**********************************************************************

public class LabelTextInterpolator extends IntRangeInterpolator {

	protected Label label;
	protected String text;
	
	protected void updateLabel() {
		// The guard absorbs the reset the parent constructor runs before label and text are
		// assigned.
		if (label != null && text != null && !text.isEmpty()) 
			label.setText(text.substring(0, iVal));
	}
	
	public LabelTextInterpolator(Label label, String text) throws Exception {
		super(0, 1);
		
		if (label == null) throw new Exception("[LabelTextInterpolator.LabelTextInterpolator] " +
											   "Parameter 'label' cannot be nulll");
		this.label = label;
		
		if (text == null || text.isEmpty()) throw new Exception("[LabelTextInterpolator.LabelTextInterpolator] " + 
																"Parameter 'text' cannot be empty");
		this.text = text;
		
		iVal0 = 0;
		// For a 10-character text at alpha 0.55, iVal is 5 and the label shows the first 5; alpha
		// must stay within 0..1 or substring throws.
		iVal1 = text.length();
	}
	
	//--------------------------
	//Interpolador abstracto
	//--------------------------
	
	@Override
	public void reset() {
		super.reset();
		updateLabel();
	}
	
	@Override
	public void flip() {
		super.flip();
		updateLabel();
	}
	
	@Override
	public void interpolate(float alpha) {
		super.interpolate(alpha);
		updateLabel();
	}

}
