/*
 * Animates a sprite's global alpha across a float range: the parent computes fVal, and each reset,
 * flip or interpolate passes it to the sprite.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.Sprite;

//**********************************************************************
//Interpola el alpha global de un sprite
//**********************************************************************

public class SpriteAlphaInterpolator extends FloatRangeInterpolator {
	
	protected Sprite sprite;
	
	protected void updateSprite() {
		if (sprite != null) 
			sprite.setGlobalAlpha(fVal);
	}
	
	public SpriteAlphaInterpolator(Sprite sprite, float fVal0, float fVal1) throws Exception {
		super(fVal0, fVal1);
		// setSprite rejects null before reset pushes fVal0 to the sprite.
		setSprite(sprite);
		reset();
	}
	
	//--------------------------------
	//Getters y Setters
	//--------------------------------
	
	public void setSprite(Sprite sprite) throws Exception {
		if (sprite == null) throw new Exception("[SpriteAlphaInterpolator.setSprite] " + 
												"Parameter 'sprite' cannot be null");
		this.sprite = sprite;
	}
	
	//----------------------------------
	//Interpolador abstracto
	//----------------------------------
	
	@Override
	public void flip() {
		// Only the endpoints swap, so the sprite gets the unchanged current fVal again until the
		// next interpolate or reset.
		super.flip();
		updateSprite();
	}
	
	@Override
	public void reset() {
		super.reset();
		updateSprite();
	}
	
	@Override
	public void interpolate(float alpha) {
		super.interpolate(alpha);
		updateSprite();
	}

}
