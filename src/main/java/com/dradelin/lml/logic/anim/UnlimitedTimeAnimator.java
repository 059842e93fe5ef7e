package com.dradelin.lml.logic.anim;

import com.dradelin.lml.logic.anim.alphamapper.AbstractAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.AbstractInterpolator;

/**
 * 
 *	Animator that models an unlimitated time animation, without an end time
 *	
 *	It also can contain specifications about how to interpolate the value between 
 *	its minimum and maximum values given by an Alpha Mapper (that specifies the 
 *	type of curve between these two quantities) and a Component Interpolator 
 *	(that actually contains the state of the different animations used in this 
 *	animator)
 *
 */
public class UnlimitedTimeAnimator extends AbstractAnimator
{
	/**
	 * Time grows without bound. update advances it and interpolates only while the animator is
	 * started, and never marks the animator finished or notifies onAfterEnd.
	 */
	protected float time = 0f;
	
	// Map for the calculation of the intermediate times in each iteration	
	protected AbstractAlphaMapper alphaMapper;
	
	// Interpolator for the current states of the animations
	protected AbstractInterpolator interpolator;
	
	// Last calculated alpha with the Alpha Map value for the current time
	private float alpha;
	
	
	/**
	 * Base constructor without a time limit for any time-unlinked animation component
	 *	
	 * @param alphaMapper The specific class that deals with the alpha mapping for the internals of the animations
	 * @param interpolator The interpolator that actually modifies the participating components in the intra animations
	 * 
	 * @throws Exception
	 */
	public UnlimitedTimeAnimator(AbstractAlphaMapper alphaMapper, 
		AbstractInterpolator interpolator) throws Exception
	{
		if(alphaMapper == null) {
			throw new Exception("[UnlimitedTimeAnimator.UnlimitedTimeAnimator] Parameter 'alphaMapper' cannot be null");
		}
		this.alphaMapper = alphaMapper;
		
		if(interpolator == null) {
			throw new Exception("[UnlimitedTimeAnimator.UnlimitedTimeAnimator] Parameter 'interpolator' cannot be null");
		}
		// The constructor does not call reset, so the interpolator keeps the state it had when
		// passed in.
		this.interpolator = interpolator;
	}

	
	/**
	 * Reset the time and the associated interpolator from 
	 * the current state
	 */
	@Override
	public void reset()
	{
		super.reset();
		this.time = 0;
		// interpolator is never null here, because the constructor rejects null.
		this.interpolator.reset();
	}

	
	/**
	 * Flip the interpolator
	 */
	@Override
	public void flip()
	{
		super.flip();
		this.interpolator.flip();
	}
	
	
	
	/**
	 * Update the status of this animator with a new delta time
	 * 
	 * @param delta Delta time advance
	 * 
	 * @throws Exception
	 */
	@Override
	public void update(float delta) throws Exception
	{		
		// A stopped or never started animator leaves its time and components as they are
		if(!isWorking()) {
			return;
		}
		
		// Control the time only
		time += delta;
		
		// Calculate the alpha value for the animator
		alpha = alphaMapper.map(time);
		
		// Run a step of the interpolator with the mapped alpha
		interpolator.interpolate(alpha);
	}
	
}
