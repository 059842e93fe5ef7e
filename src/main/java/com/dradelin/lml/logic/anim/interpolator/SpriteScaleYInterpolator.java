/*
 * Same float-range animation as its parent, but each update, including the initial reset, goes to
 * the sprite through setScaleY.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.Sprite;

public class SpriteScaleYInterpolator extends SpriteScaleInterpolator {

	@Override
	protected void updateSprite() {
		if (sprite != null) 
			sprite.setScaleY(fVal);
	}
	
	public SpriteScaleYInterpolator(Sprite sprite, float fVal0, float fVal1) throws Exception {
		super(sprite, fVal0, fVal1);
	}

}
