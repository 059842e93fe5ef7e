package com.dradelin.lml.logic.anim;

import com.dradelin.lml.logic.anim.alphamapper.AbstractAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.AbstractInterpolator;

/**
 * 
 *	Animator that models the time progress according to a linear interpolation 
 *  between its start time and its end time intervals. 
 *	
 *	It also can contain specifications about how to interpolate the value between 
 *	its minimum and maximum values given by an Alpha Mapper (that specifies the 
 *	type of curve between these two quantities) and a Component Interpolator 
 *	(that actually contains the state of the different animations used in this 
 *	animator)
 *
 */
public class LinearTimeAnimator extends LinearTimeEmptyAnimator
{
	/**
	 * Values for the state field. See update for the timeline.
	 */
	public static final int ID_STATE_BEGIN = 0;
	public static final int ID_STATE_MIDDLE = 1;
	public static final int ID_STATE_END = 2;
	
	// Map for the calculation of the intermediate times in each iteration	
	protected AbstractAlphaMapper alphaMapper;
	
	// Interpolator for the current states of the animations
	protected AbstractInterpolator compInterpolator;
	
	// Last calculated alpha with the Alpha Map value for the current time
	protected float alpha;
	
	// No flip case:
	// - 0 -> Delay time before start 
	// - 1 -> Normal execution
	// - 2 -> Delay time after end 
	protected int state; 
		
		
	/**
	 * Base constructor without looping or bouncing
	 *	
	 * @param alphaMapper The specific class that deals with the alpha mapping for the internals of the animations
	 * @param compInterpolator The interpolator that actually modifies the participating components in the intra animations
	 * @param totalTime The total time for the animation loop
	 * 
	 * @throws Exception
	 */
	public LinearTimeAnimator(AbstractAlphaMapper alphaMapper, 
		AbstractInterpolator compInterpolator, 
		float totalTime) throws Exception
	{
		this(alphaMapper, compInterpolator, totalTime, false, false);
	}
	
	
	/**
	 * Base constructor for any time-unlinked animation component. 
	 * 
	 * @param alphaMapper The specific class that deals with the alpha mapping for the internals of the animations
	 * @param compInterpolator The interpolator that actually modifies the participating components in the intra animations
	 * @param totalTime The total time for the animation loop
	 * @param loop Set if the animation works as a loop
	 * @param bounce Set the 'bounce' or movement in 'both senses' of the animation
	 * 
	 * @throws Exception
	 */
	public LinearTimeAnimator(AbstractAlphaMapper alphaMapper, 
			AbstractInterpolator compInterpolator, 
			float totalTime,
			boolean loop,
			boolean bounce) throws Exception
	{
		// The super constructor already calls reset(), which dispatches to this class's override
		// while compInterpolator is still null. That is why reset checks for null.
		super(totalTime);
				
		//Check input parameters
		if(alphaMapper == null) {
			throw new Exception("[LinearAnimator.LinearAnimator] Parameter 'alphaMapper' cannot be null");
		}
		this.alphaMapper = alphaMapper;
		
		if(compInterpolator == null) {
			throw new Exception("[AbstractAnimator.AbstractAnimator] Parameter 'compInterpolator' cannot be null");
		}
		this.compInterpolator = compInterpolator;
		
		//Set members
		this.loop = loop;
		this.bounce = bounce;
		this.nLoops = -1;
		
		this.state = ID_STATE_BEGIN;
		
		// Runs reset again now that the interpolator exists, so it is reset too and time and state
		// start at 0 and BEGIN.
		this.reset();
	}
	
	
	/**
	 * Get the current alpha mapper
	 * 
	 * @return The alpha mapper for this animator
	 */
	public AbstractAlphaMapper getAlphaMapper()
	{
		return alphaMapper;
	}
	
	
	/**
	 * Set the new alpha mapper for the animator 
	 * 
	 * @param alphaMapper The new alpha mapper for the animator
	 */
	public void setAlphaMapper(AbstractAlphaMapper alphaMapper)
	{
		this.alphaMapper = alphaMapper;
	}
	
	
	/**
	 * Get the current component interpolator used by 
	 * this animator
	 * 
	 * @return The component interpolator of the animator
	 */
	public AbstractInterpolator getComponentInterpolator()
	{
		return this.compInterpolator;
	}
	
	
	/**
	 * Set the new component interpolator for this animator
	 * 
	 * @param compInterpolator The new component interpolator
	 */
	public void setComponentInterpolator(AbstractInterpolator compInterpolator)
	{
		this.compInterpolator = compInterpolator;
	}
	
	
	/**
	 * Flip the sense of the animation:
	 * - If the animation it is not playing, reset it to the beginning
	 * - If the animation it is playing, turn it to the opposite sense
	 * 
	 * It also flip the component interpolator used by the animator
	 */
	@Override
	public void flip()
	{
		super.flip(); 
		if(this.compInterpolator != null)
		{
			//Notify the Interpolator also.
			this.compInterpolator.flip();
		}
		
		//Flip the current time to be 'mirror' with the end
		if(this.isWorking()) {
			// Mirroring keeps the progress: with totalTime 2 and time 0.5, time becomes 1.5 in the
			// opposite direction. When called from a bounce past the end, time can drop below 0,
			// e.g. 2.1 becomes -0.1.
			time = this.totalTime - time;
		}
		else {
			// A stopped animator is rewound instead, with time back at 0 and the state at BEGIN.
			this.reset();
		}
	}
	
	
	/**
	 * Reset the animation to the beginning including the 
	 * internals (time, number of loops, etc)
	 * 
	 * It also reset the component interpolator
	 */
	@Override
	public void reset()
	{
		super.reset();
		if(this.compInterpolator != null)
		{
			//Notify the Interpolator also.
			this.compInterpolator.reset();
		}
		this.time = 0;
		this.state = ID_STATE_BEGIN;
	}
	
	
	/**
	 * Private method to handle the reset of the animator if it can
	 * play as a 'loop'
	 */
	private void checkEndCondition()
	{
		if(time >= totalTime) 
		{
			//Check loop
			if(this.loop) 
			{
				//Check Bounce --> Flip
				if(this.bounce) {
					// A bounce carries on from the mirrored time in the MIDDLE state, so the delay
					// before start is not replayed and a pass that ended in END interpolates again.
					flip();
					state = ID_STATE_MIDDLE;
				}
				else {
					// A plain loop returns to time 0 and the BEGIN state, which replays the start
					// delay. The loops done are kept across the rewind, so they can be counted.
					int loopsDone = nLoopsDone;
					reset();
					nLoopsDone = loopsDone;
				}
				
				//Control the number of loops done
				if(nLoops > 0) 
				{
					nLoopsDone++;
					if(nLoopsDone > nLoops) 
					{
						// stopAnim runs before setFinished here, so onAfterEnd sees isWorking() as
						// false.
						stopAnim();
						setFinished();
					}
				}
			}
			else 
			{
				stopAnim();
				setFinished();
			}
		}
	}
	
		
	/**
	 * Update the value of the interpolator with the alpha 
	 * mapped from the current time
	 * 
	 * @param delta Delta time that can be used to improve the internal state of the animator
	 * 
	 * @throws Exception
	 */
	private void step(float delta) throws Exception
	{
		//Calculate alpha
		if(alphaMapper != null && compInterpolator != null)
		{
			// The mapper receives the raw elapsed time, including the delay before start, not the
			// time since that delay ended.
			alpha  = alphaMapper.map(time);
			compInterpolator.interpolate(alpha);
		}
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
			
			time += delta;
			
			switch(state) 
			{
				case ID_STATE_BEGIN:
				{
					// Time counts from 0, and totalTime includes both delays. With totalTime 3, a
					// 0.5 start delay and a 0.5 end delay: BEGIN until 0.5, MIDDLE until 2.5, END
					// until 3.
					if(delayTimeBeforeStart > 0) 
					{
						if(time >= delayTimeBeforeStart) 
						{
							state = ID_STATE_MIDDLE;
							//Calculate alpha
							step(delta);
						}
					}
					else 
					{
						// Without a start delay, the first update moves to MIDDLE and interpolates
						// in the same call.
						state = ID_STATE_MIDDLE;
						step(delta);
					}
					break;
				}
				
				case ID_STATE_MIDDLE:
				{
					//Calculate alpha
					step(delta);
					
					// Interpolation runs before the end check, so the last frame may map a time at
					// or past totalTime.
					if(delayTimeAfterEnd > 0) 
					{
						if(time >= totalTime - delayTimeAfterEnd) 
						{
							state = ID_STATE_END;
						}
					}
					else 
					{
						checkEndCondition();
					}
					break;
				}
				
				case ID_STATE_END:
				{
					// Nothing is interpolated during the delay after end, so the value stays at
					// the last MIDDLE frame.
					if(time >= totalTime) 
					{
						checkEndCondition();
					}
					break;
				}
				
				default:
				{
					// An unknown state restarts at BEGIN on the next update, with no step in this
					// call.
					state = ID_STATE_BEGIN;
					break;
				}
			}
		}
	}
	
}
