package com.dradelin.lml.render.gui;

import com.dradelin.lml.logic.anim.AnimGroupParallel;
import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.AccelAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.SpriteScaleInterpolator;
import com.dradelin.lml.logic.anim.interpolator.Vector2Interpolator;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.SpriteMap;

/**
 * Class for button based on image, with animation effect.
 * 
 * States:
 * - Showing: animate the sprite (i.e. the button) from the hide position to the show position
 * - Hiding: animate the sprite (i.e. the button) from the show position to the hide position
 */
public class AnimatedSpriteButton extends SpriteButton 
{
	/**
	 * Timings and the two end positions for the show/hide animation. bInitShown decides which way
	 * the animation is first built.
	 */
	public static class AnimatedSpriteButtonInfo 
	{
		public float deltaTimeStart = 0;
		public float totalTime = 1;
		
		public Vector2 vPosHide = new Vector2( );
		public Vector2 vPosShow = new Vector2( );
		
		public float scale0 = 0.35f;
		
		public boolean bInitShown = true;
	}
	
	// Data members
	
	protected AnimGroupParallel	anim;
	
	/**
	 * This is separate from AbstractButton.bVisible. show() and hide() change only this field.
	 */
	protected boolean bIsVisible;
	
	protected AnimatedSpriteButtonInfo aspiInfo;
	
	// Members
	
	protected void buildAnims() throws Exception
	{
		Vector2 vPosStart, vPosEnd;
		float scaleStart, scaleEnd;
		// The animation is built to run from the initial state toward the opposite one. show() and
		// hide() flip it when they need the other direction.
		if (aspiInfo.bInitShown) {
			vPosStart = aspiInfo.vPosShow;
			vPosEnd = aspiInfo.vPosHide;
			scaleStart = 1.0f;
			scaleEnd = aspiInfo.scale0;
		}
		else {
			vPosStart = aspiInfo.vPosHide;
			vPosEnd = aspiInfo.vPosShow;
			scaleStart = aspiInfo.scale0;
			scaleEnd = 1.0f;
		}
		anim = new AnimGroupParallel();
		// Both animators share totalTime and the start delay, so position and scale finish
		// together.
		anim.addAnimator(new LinearTimeAnimator(new AccelAlphaMapper(0, aspiInfo.totalTime), 
					new Vector2Interpolator(this.getSprite().getStatComp().pos, vPosStart, vPosEnd), 
					aspiInfo.totalTime));
		anim.addAnimator(new LinearTimeAnimator(new AccelAlphaMapper(0, aspiInfo.totalTime), 
					new SpriteScaleInterpolator(this.getSprite(), scaleStart, scaleEnd), 
					aspiInfo.totalTime));
		anim.setDelayTimeBeforeStart( aspiInfo.deltaTimeStart );
		anim.reset();
	}
	
	public AnimatedSpriteButton(SpriteMap spMap, Anchor labelAnchor, SpriteButtonInfo info, AnimatedSpriteButtonInfo aspiInfo) throws Exception
	{
		super(spMap, labelAnchor, info);
		
		this.aspiInfo = aspiInfo;
		
		this.bIsVisible = this.aspiInfo.bInitShown;
		buildAnims();
	}
	
	/**
	 * Show the animated sprite button...
	 */
	public void show( ) 
	{
		// A repeated show() while already visible does nothing, so a running animation is not
		// restarted.
		if (!this.bIsVisible) {
			this.bIsVisible = true;
			
			// The built animation runs from the initial state toward the opposite one, so showing
			// needs it flipped exactly when bInitShown is set.
			if (anim.isFlipped() != this.aspiInfo.bInitShown) {
				anim.flip();
			}
			anim.reset();
			
			anim.startAnim();
		}
	}
	
	/**
	 * Hide the animated sprite button...
	 */
	public void hide( ) 
	{
		if (this.bIsVisible) {
			this.bIsVisible = false;
			
			// Hiding needs the animation flipped exactly when bInitShown is not set.
			if (anim.isFlipped() == this.aspiInfo.bInitShown) {
				anim.flip();
			}
			anim.reset();
			
			anim.startAnim();
		}
	}
	
	/**
	 * The animation only advances when this is called with the elapsed time.
	 */
	public void update(float dt) throws Exception
	{
		anim.update(dt);
	}
}
