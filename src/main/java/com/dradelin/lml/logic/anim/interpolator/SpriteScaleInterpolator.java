/*
 * Animates a sprite's uniform scale across a float range, pushing fVal to the sprite through
 * updateSprite after each reset, flip or interpolate; subclasses replace only updateSprite.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.Sprite;

public class SpriteScaleInterpolator extends FloatRangeInterpolator {

	protected Sprite sprite;

	protected void updateSprite() {
		if (sprite != null) 
			sprite.setScale(fVal);
	}
	
	public SpriteScaleInterpolator(Sprite sprite, float fVal0, float fVal1) throws Exception {
		super(fVal0, fVal1);
		setSprite(sprite);
		// reset dispatches to any subclass override of updateSprite, so the first value is written
		// to the property that subclass drives.
		reset();
	}
	
	//-----------------------------------
	//Getters y Setters
	//-----------------------------------
	
	public void setSprite(Sprite sprite) throws Exception {
		if (sprite == null) throw new Exception("[SpriteScaleInterpolator.setSprite] " + 
												"Parameter 'sprite' cannot be null");
		this.sprite = sprite;
	}
	
	//----------------------------------
	//Interpolador abstracto
	//----------------------------------
	
	@Override
	public void reset() {
		super.reset();
		updateSprite();
	}
	
	@Override
	public void flip() {
		super.flip();
		updateSprite();
	}
	
	@Override
	public void interpolate(float alpha) {
		super.interpolate(alpha);
		updateSprite();
	}
	
}
