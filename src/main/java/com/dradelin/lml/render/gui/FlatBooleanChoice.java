package com.dradelin.lml.render.gui;

import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.ButtonAction;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.math.RectI;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.FontHandler;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;

/**
 * Class to implement a Flat, Boolean, Choice.
 * 
 * A Choice able of two states:
 * - ON
 * - OFF
 */
public class FlatBooleanChoice extends AbstractChoice 
{
	/**
	 * Layout and styles for the switch. The knob size is derived from vSize and factorSizeHKnob.
	 */
	public static class FlatBooleanChoiceInfo
	{
		/**
		 * Rectangle for the total choice.
		 */
		public Vector2 vLeftTop = new Vector2(), vSize = new Vector2();
		
		/**
		 * How much the H of Knob shall be in respect to FBC.
		 */
		public float factorSizeHKnob;
		
		/**
		 * Style for background rect.
		 */
		public PaintStyle pstyleBackground = new PaintStyle();
		
		/**
		 * Style for the selector when at left (i.e. OFF).
		 */
		public PaintStyle pstyleSelectorOff = new PaintStyle();
		/**
		 * Style for the selector when at right (i.e. ON).
		 */
		public PaintStyle pstyleSelectorOn = new PaintStyle();
		
		public FontHandler fontLabel;
		
		public BasicColor colorLabelOn = BasicColor.BLACK.copy();
		public BasicColor colorLabelOff = BasicColor.BLACK.copy();
		
		public boolean bInitTrue;
		
		public int idButtonEvent;
	}
	
	protected FlatBooleanChoiceInfo fbcInfo;
	
	protected boolean bChoiceTrue;
	
	protected float heightKnob, deltaW, widthKnob;
	
	protected Vector2 vLeftTopOff, vLeftTopOn;
	
	protected RectI rectTouch;
	
	protected Label lblChoiceOn, lblChoiceOff;
	
	/**
	 * Base class constructor
	 * 
	 * @param fbcInfo
	 * 
	 * @throws Exception
	 */
	public FlatBooleanChoice(FlatBooleanChoiceInfo fbcInfo) throws Exception
	{
		this.fbcInfo = fbcInfo;
		this.bChoiceTrue = this.fbcInfo.bInitTrue;
		
		float x = fbcInfo.vLeftTop.getX(), y = fbcInfo.vLeftTop.getY(), w = fbcInfo.vSize.getX(), h = fbcInfo.vSize.getY();
		// The knob is inset by deltaW on the top, bottom and outer sides and fills half the
		// remaining width. For example, w = 200, h = 60 and factor 0.5 give heightKnob = 30,
		// deltaW = 15 and widthKnob = 85. OFF then starts at x + 15 and ON at x + 100.
		this.heightKnob = this.fbcInfo.factorSizeHKnob * h;
		this.deltaW = (h - this.heightKnob) / 2.0f;
		this.widthKnob = (w - this.deltaW * 2) * 0.5f;
		
		this.vLeftTopOff = new Vector2();
		this.vLeftTopOff.setX(this.deltaW + x);
		this.vLeftTopOff.setY(this.deltaW + y);
		
		this.vLeftTopOn = new Vector2();
		this.vLeftTopOn.setX(this.deltaW + x + widthKnob);
		this.vLeftTopOn.setY(this.deltaW + y);
		
		// The touch area is the whole switch, built from its two corners and truncated to int.
		this.rectTouch = new RectI((int)x, (int)y, (int)(x + w), (int)(y + h));
		
		// The ON label is centred in the right half and OFF in the left half. The text height is
		// 65% of h, for example 39 for h = 60.
		Vector2 vPosLabel = new Vector2(0.75f * w + x, 0.5f * h + y);
		TextStyle style = new TextStyle((int)(fbcInfo.vSize.getY() * 0.65f), fbcInfo.colorLabelOn);
		StyledFont font = new StyledFont(fbcInfo.fontLabel, style);
		lblChoiceOn = new Label(font, vPosLabel, Anchor.ANCHOR_CENTER);
		lblChoiceOn.setText("ON");
		
		vPosLabel = new Vector2(0.25f * w + x, 0.5f * h + y);
		style = new TextStyle((int)(fbcInfo.vSize.getY() * 0.65f), this.fbcInfo.colorLabelOff);
		font = new StyledFont(fbcInfo.fontLabel, style);
		lblChoiceOff = new Label(font, vPosLabel, Anchor.ANCHOR_CENTER);
		lblChoiceOff.setText("OFF");
	}
	
	public FlatBooleanChoiceInfo getInfo() 
	{
		return this.fbcInfo;
	}
	
	public boolean isChoiceTrue( )
	{
		return this.bChoiceTrue;
	}
	
	public void setChoiceTrue(boolean bChoiceTrue) 
	{
		// Unlike a touch, this posts no event to the game director.
		this.bChoiceTrue = bChoiceTrue;
	}
	
	/**
	 * Render the Flat Boolean Choice.
	 * 
	 * @param r		The Renderer to use.
	 * 
	 * @throws Exception
	 */
	public void render(Renderer r) throws Exception
	{
		float x = fbcInfo.vLeftTop.getX(), y = fbcInfo.vLeftTop.getY(), w = fbcInfo.vSize.getX(), h = fbcInfo.vSize.getY();
		float xs, ys;
		
		PaintStyle style;
		
		// Render the background
		r.drawRect(x, y, w, h, this.fbcInfo.pstyleBackground);
		
		// Setup the selector (position and style) based on knob status
		if (bChoiceTrue) {
			xs = this.vLeftTopOn.getX();
			ys = this.vLeftTopOn.getY();
			style = this.fbcInfo.pstyleSelectorOn;
		}
		else {
			xs = this.vLeftTopOff.getX();
			ys = this.vLeftTopOff.getY();
			style = this.fbcInfo.pstyleSelectorOff;
		}
		// Render the selector
		r.drawRect(xs, ys, widthKnob, heightKnob, style);
		
		// Render the label
		if (this.bChoiceTrue) {
			r.render(lblChoiceOn);
		}
		else {
			r.render(lblChoiceOff);
		}
	}
	
	/**
	 * Does nothing. The state changes only through touches or setChoiceTrue.
	 */
	public void update(float dt) throws Exception
	{
	}
	
	/**
	 * Manage a touch action.
	 * 
	 * @param taction			The touch action to manage.
	 * 
	 * @return		True if the event has been managed.
	 * 
	 * @throws Exception
	 */
	public boolean manageTouchAction(TouchAction taction) throws Exception
	{
		// Only a touch-down inside the area counts, so each tap toggles exactly once. Moves and
		// ups return false.
		boolean ret = true;
		
		switch (taction.type) {
		case TouchAction.TYPE_DOWN:
			if (rectTouch.testInside(taction.x, taction.y)) {
				// Toggle choice
				this.bChoiceTrue = !this.bChoiceTrue;
				// Post event to the game director
				GameDirector.getInstance().postAction(
						new ButtonAction(ButtonAction.IDEVENT_BUTTON_PRESSED, this.fbcInfo.idButtonEvent));
				break;
			}
			// Touch outside: falls through, not managed
		default:
			ret = false;
			break;
		}
		
		return ret;
	}
}
