package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.render.SpriteSeq;

//**********************************************************************
//Interpola la secuencia de sprites de una secuencia de sprites
//**********************************************************************

public class SpriteSeqInterpolator extends IntRangeInterpolator {
	
	protected SpriteSeq spriteSeq;
	
	protected void updateSpriteSeq() {
		// iVal reaches the sprite count at its end (alpha 1, or a reset after a flip), which stands
		// for the last sprite.
		if (spriteSeq != null) 
			spriteSeq.setIdx(Math.min(iVal, spriteSeq.getNSprites() - 1));
	}
	
	public SpriteSeqInterpolator(SpriteSeq spriteSeq) throws Exception {
		// The super constructor calls the overridden reset while spriteSeq is still null, which
		// updateSpriteSeq tolerates.
		super(0, 0);
		if (spriteSeq == null) throw new Exception("[SpriteSeqInterpolator.SpriteSeqInterpolator] " +
												   "Parameter 'spriteSeq' cannot be null");
		this.spriteSeq = spriteSeq;
		iVal0 = 0;
		// With 4 sprites, alpha 0.5 selects index 2. The count is read once here and never
		// refreshed.
		iVal1 = spriteSeq.getNSprites();
		reset();
	}
	
	//--------------------------
	//Interpolador abstracto
	//--------------------------
	
	@Override
	public void reset() {
		super.reset();
		updateSpriteSeq();
	}
	
	@Override
	public void flip() {
		super.flip();
		updateSpriteSeq();
	}
	
	@Override
	public void interpolate(float alpha) {
		super.interpolate(alpha);
		updateSpriteSeq();
	}

}
