/*
 * Same float-range animation as its parent, but each update, including the initial reset, goes to
 * the sprite through setScaleX.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.Sprite;

public class SpriteScaleXInterpolator extends SpriteScaleInterpolator {
	
	@Override
	protected void updateSprite() {
		if (sprite != null) 
			sprite.setScaleX(fVal);
	}
	
	public SpriteScaleXInterpolator(Sprite sprite, float fVal0, float fVal1) throws Exception {
		super(sprite, fVal0, fVal1);
	}

}
