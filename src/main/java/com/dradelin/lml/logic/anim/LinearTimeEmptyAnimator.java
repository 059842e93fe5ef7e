package com.dradelin.lml.logic.anim;

/**
 * 
 *	Animator that models the time progress according to a linear interpolation 
 *  between its start time and its end time intervals
 *	
 */
public class LinearTimeEmptyAnimator extends AbstractAnimator
{
	// Total time of the animation loop
	protected float totalTime;
	
	// Elapsed time of the animation
	protected float time;
		
		
	/**
	 * Constructor for any time-unlinked animation component
	 * 
	 * @param totalTime The total time for the animation loop
	 * 
	 * @throws Exception
	 */
	public LinearTimeEmptyAnimator(float totalTime) throws Exception
	{
		// Zero is rejected as well as negative values.
		if(totalTime <= 0f) {
			throw new Exception("[LinearTimeEmptyAnimator.LinearTimeEmptyAnimator] Parameter 'totalTime' must be > 0");
		}
		this.totalTime = totalTime;
		
		// reset() here dispatches to subclass overrides before their constructors have set their
		// own fields.
		this.reset();
	}

	
	/**
	 * Get the current total time of this animator. Its units 
	 * depends of the interpretation of the 'timeslice' during the 
	 * update phase 
	 * 
	 * @return The total time of the animator
	 */
	public float getTotalTime()
	{
		return totalTime;
	}
	
	
	/**
	 * Set the total time of the animator. If the parameter is illegal 
	 * (<=0) it will keep the current value
	 * 
	 * @param time The new value for the total time. It must be greater
	 * than 0
	 */
	public void setTotalTime(float time)
	{
		if(time > 0f) {
			this.totalTime = time;
		}
	}
	
	
	/**
	 * Flip the status of the animator
	 */
	@Override
	public void flip()
	{
		// Only toggles the flag. Time is not mirrored at this level.
		super.flip(); 
	}
	
	
	/**
	 * Reset the animation to the beginning including the 
	 * internals (time, number of loops, etc)
	 */
	@Override
	public void reset()
	{
		super.reset();
		this.time = 0;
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
		// Update loop animator (if needed)
		if(isWorking())
		{
			if(isFinished()) {
				resetFinished();
			}
			
			// Overshoot is kept: with totalTime 1, three updates of 0.4 end with time at about
			// 1.2.
			time += delta;
			
			if(time >= totalTime)
			{
				// setFinished runs before stopAnim, so onAfterEnd still sees isWorking() as true.
				setFinished();
				stopAnim();
			}
		}
	}

}
