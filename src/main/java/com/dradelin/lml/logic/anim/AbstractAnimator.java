package com.dradelin.lml.logic.anim;

/**
 * 
 *	Abstract class that models the basis of an animator
 *	It includes also a simple state machine based on the state of the animation
 *
 */
public abstract class AbstractAnimator
{
	//Basic members	
	protected boolean doAnim = false;
	/**
	 * With loop false an animator stops after one pass. Subclasses only act on bounce when loop is
	 * also true.
	 */
	protected boolean loop = false;
	protected boolean bounce = false;
		
	//Flip state
	protected boolean flipped = false;
	
	//Number of loops
	protected int nLoops = -1; 
	
	//Last values for delay times
	protected float delayTimeBeforeStart = 0f;
	protected float delayTimeAfterEnd = 0f;
	
	//Number of loops done
	protected int nLoopsDone = 0;
	
	//Member to check if the loop is done
	protected boolean finished = true;

	//Listener to animator's execution
	protected AbstractAnimatorListener animatorListener;
		
	//User data
	public int userData;
	
	
	
	/**
	 * Notify the listener (if exists) that this animator is 
	 * just to start
	 */
	protected void notifyOnBeforeStart()
	{
		if(animatorListener != null) {
			animatorListener.onBeforeStart(this);
		}
	}
	
	
	/**
	 * Notify the listener (if exists) that this animator has 
	 * just ended
	 */
	protected void notifyOnAfterEnd()
	{
		if(animatorListener!= null) {
			animatorListener.onAfterEnd(this);
		}
	}

	
	/**
	 * Set this animator as finished and notify the listener (if 
	 * exists) of the change
	 */
	protected void setFinished()
	{
		// The flag is set before the listener is called, so onAfterEnd already sees isFinished()
		// as true.
		finished = true;
		notifyOnAfterEnd();
	}
	
	
	/**
	 * Set the finished member as 'false'
	 */
	protected void resetFinished()
	{
		finished = false;
	}
	
	
	/**
	 * Set the animator listener
	 * 
	 * @param listener Listener to the animator
	 */
	public void setListener(AbstractAnimatorListener listener)
	{
		// Null is ignored here, so once a listener is set it cannot be removed through this
		// method.
		if(listener != null) {
			this.animatorListener = listener;
		}
	}
	
	
	/**
	 * Get the number of loops 
	 * 
	 * @return The number of loops
	 */
	public int getNLoops()
	{
		return nLoops;
	}
	
	
	/**
	 * Set the number of loops and reset the count of 
	 * number of loops done
	 * 
	 * @param nLoops The new number of loops
	 */
	public void setNLoops(int nLoops)
	{
		// Changing the limit restarts the count, so loops already done do not count against the
		// new value.
		this.nLoops = nLoops;
		this.nLoopsDone = 0;
	}
	
	
	/**
	 * Get the number of loops done
	 * 
	 * @return Number of loops done
	 */
	public int getnLoopsDone()
	{
		return nLoopsDone;
	}	
	
	
	/**
	 * Check if the animation is in loop mode
	 * 
	 * @return 'true' if the animation is loop, 'false' otherwise
	 */
	public boolean isLoop()
	{
		return loop;
	}
	
	
	/**
	 * Set the member to loop the animation
	 * 
	 * @param l New loop status
	 */
	public void setLoop(boolean l)
	{
		loop = l;
	}
	
	
	/**
	 * Check if the animation is in bounce state
	 * 
	 * @return 'true' if is in bounce state. 'false' otherwise 
	 */
	public boolean isBounce()
	{
		return this.bounce;
	}
	
	
	/**
	 * Set the bouncing of the animation
	 * 
	 * @param b New status of the bouncing
	 */
	public void setBounce(boolean b)
	{
		this.bounce = b;
	}
	
	
	/**
	 * Set the animation to work. It also notifies the 
	 * listener (if exists) that the animation is 
	 * about to start
	 */
	public void startAnim()
	{
		doAnim = true;
		// finished is cleared before the listener is told, so onBeforeStart sees isFinished() as
		// false.
		finished = false;
		notifyOnBeforeStart();
	}
	

	/**
	 * Set the animation to stop working
	 */
	public void stopAnim()
	{
		doAnim = false;
	}
	
	
	/**
	 * Check if the animation is working
	 * 
	 * @return 'true' if working. 'false' otherwise
	 */
	public boolean isWorking()
	{
		return doAnim;
	}
	
	
	/**
	 * Check if the animation has finished its work
	 * 
	 * @return 'true' if finished. 'false' otherwise
	 */
	public boolean isFinished()
	{
		return finished;
	}
	
	
	/**
	 * Reset the animation to the initial state.
	 * It also resets the number of loops done and 
	 * set the 'finished' flag to 'true'
	 */
	public void reset()
	{
		// doAnim is left unchanged, so reset does not stop a running animator.
		nLoopsDone = 0;
		finished = true;
	}
	
	/**
	 * Get the delay time before the animation starts
	 * 
	 * @return The delay time before start
	 */
	public float getDelayTimeBeforeStart()
	{
		return delayTimeBeforeStart;
	}
	
	
	/**
	 * Set the delay time before the animation starts. 
	 * Negative values are ignored
	 * 
	 * @param dTime The new delay time before start
	 */
	public void setDelayTimeBeforeStart(float dTime)
	{
		// Zero is accepted and switches the delay off. A negative value keeps the previous delay.
		if(dTime >= 0f) {
			this.delayTimeBeforeStart = dTime;
		}
	}
	
	
	/**
	 * Get the delay time after the animation ends
	 * 
	 * @return The delay time after end
	 */
	public float getDelayTimeAfterEnd()
	{
		return delayTimeAfterEnd;
	}
	
	
	/**
	 * Set the delay time after the animation ends. 
	 * Negative values are ignored
	 * 
	 * @param dTime The new delay time after end
	 */
	public void setDelayTimeAfterEnd(float dTime)
	{
		if(dTime >= 0f) {
			this.delayTimeAfterEnd = dTime;
		}
	}
	
	
	/**
	 * Flip the status of the animator
	 */
	public void flip()
	{
		flipped = !flipped;
	}
	
	
	/**
	 * Get the flip status of the animator
	 * 
	 * @return 'true' if this animation is flipped
	 */
	public boolean isFlipped()
	{
		return flipped;
	}
	
	
	/**
	 * 
	 * Update the states of the animation in time range
	 * 
	 * @param timeslice Range of timeslice to do the update
	 * @throws Exception
	 */
	public abstract void update(float timeslice) throws Exception;
	
}
