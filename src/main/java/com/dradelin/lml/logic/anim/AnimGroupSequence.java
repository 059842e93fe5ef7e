package com.dradelin.lml.logic.anim;

import com.dradelin.lml.log.AbstractLogger;

import java.util.ArrayList;

/**
 * 
 *	Composite of animator ones that will be executed one after the other
 *	This class has a listener to the group that gives signals about each 
 *	iteration inside the group
 *
 */
public class AnimGroupSequence extends AbstractAnimator
{
	//List of animations
	private ArrayList<AbstractAnimator> lstAnims = new ArrayList<AbstractAnimator>();
	
	//Current animator in execution
	private AbstractAnimator currentAnimator = null;
	
	//Listener
	private AnimGroupSequenceListener animgroupListener = null;

	//Indexes for internal usage 
	private int idxCurrent = 0;
	/**
	 * idxMax always equals lstAnims.size(). idxInc is +1 when walking forward and -1 after a flip.
	 */
	private int idxMax = 0;
	private int idxInc = 1;
	
	
	/**
	 * Private method to notify the listener (if exists) that 
	 * the animation of the idxAnim item is about to start
	 * 
	 * @param idxAnim Number of animation to run
	 * @param anim The animation to run
	 * 
	 * @throws Exception
	 */
	private void notifyListenerOnBefore(int idxAnim, AbstractAnimator anim) throws Exception
	{
		if(animgroupListener != null) {
			animgroupListener.onBeforeAnim(this, idxAnim, anim);
		}
	}

	
	/**
	 * Private method to notify the listener (if exists) that 
	 * animation of the idxAnim item has finished its execution
	 * 
	 * @param idxAnim Number of animation that has finished
	 * @param anim The animation that has finished
	 * 
	 * @throws Exception
	 */
	private void notifyListenerOnAfter(int idxAnim, AbstractAnimator anim) throws Exception
	{
		if(animgroupListener != null) {
			animgroupListener.onAfterAnim(this, idxAnim, anim);
		}
	}
	
	
	/**
	 * Private method to assure the current index is inside the 
	 * bounds [0...idxMax-1]
	 */
	private void clampIdxCurrent()
	{
		if(idxCurrent < 0) {
			idxCurrent = 0;
		}
		else if(idxCurrent >= idxMax) {
			// With 3 animators, an index of 3 becomes 2 and an index of -1 becomes 0.
			idxCurrent = idxMax - 1;
		}
	}
	
	
	/**
	 * Set the listener to the group. It can be null 
	 * to remove the bound listener
	 * 
	 * @param listener The listener
	 */
	public void setListener(AnimGroupSequenceListener listener)
	{
		this.animgroupListener = listener;
	}
	
	
	/**
	 * Add an animator to the sequence. The new animator's state
	 * will be reseted
	 * 
	 * @param animator The animator to add
	 * 
	 * @return The index of this item in the sequence
	 * 
	 * @throws Exception
	 */
	public int addAnimator(AbstractAnimator animator) throws Exception
	{
		if(animator == null) {
			throw new Exception("[AnimGroup.addAnimator] Parameter 'animator' cannot be null");
		}
		
		// Children are forced to single, non-bouncing passes so each one finishes and hands over
		// to the next. The sequence handles looping and bouncing itself.
		animator.setLoop(false);
		animator.setBounce(false);
		animator.reset();
		lstAnims.add(animator);
		
		// This also holds after removeAll, which puts idxMax back to 0.
		if(idxMax == 0) {
			currentAnimator = lstAnims.get(0);
		}
		
		this.idxMax++;
		return this.idxMax - 1;
	}
	
	
	/**
	 * Removes all the animations from the sequence
	 */
	public void removeAll()
	{
		lstAnims.clear();
		idxMax = 0;
		idxCurrent = 0;
	}
	
	/**
	 * Reset the execution the sequence to the beginning and 
	 * reset the state of the first animation in the sequence
	 */
	@Override
	public void reset()
	{
		super.reset();
		idxCurrent = 0;
		idxInc = 1;
		
		// Needs at least one animator, since get(0) throws IndexOutOfBoundsException on an empty
		// list.
		currentAnimator = lstAnims.get(idxCurrent);
		currentAnimator.reset();
	}
	
	
	/**
	 * Start the sequence: notify the listener and start 
	 * the current animation
	 */
	@Override
	public void startAnim()
	{
		super.startAnim();
		
		// startAnim cannot throw a checked exception, so a failing listener is logged and the
		// current animator still starts.
		try {
			notifyListenerOnBefore(idxCurrent, currentAnimator);
		} 
		catch(Exception ex) {
			AbstractLogger.getInstance().logError("sheeep", "[AnimGroup.startAnim] Exception on 'notifyListenerOnBefore'", ex);
		}
		// currentAnimator stays null until the first addAnimator, and then there is nothing to start.
		if(currentAnimator != null) {
			currentAnimator.startAnim();
		}
	}

	
	/**
	 * Flip the execution of all the animations in the sequence 
	 */
	@Override
	public void flip()
	{
		super.flip();
		for(AbstractAnimator a : lstAnims) {
			a.flip();
		}
		// Reversing the step makes the sequence walk the list backwards, and each child is flipped
		// as well.
		idxInc = -idxInc;
		// A sequence that is not running starts again from its first animator in the new direction.
		if(!isWorking() && idxMax > 0) {
			idxCurrent = (idxInc > 0) ? 0 : (idxMax - 1);
			currentAnimator = lstAnims.get(idxCurrent);
		}
	}

	
	/**
	 * Update the execution of the sequence. It will go over all 
	 * the animations in its group one after the other (correct 
	 * sequence or inverse one if flipped)
	 */
	@Override
	public void update(float timeslice) throws Exception
	{
		if(isWorking())
		{
			// Update loop animator (if needed)
			if(isFinished()) {
				resetFinished();
			}
			
			currentAnimator.update(timeslice);
			if(currentAnimator.isFinished())
			{
				// The listener gets the index of the animator that just finished, before the index
				// moves.
				notifyListenerOnAfter(idxCurrent, currentAnimator);
				//Next state
				idxCurrent += idxInc;
				if(idxCurrent < 0 || idxCurrent >= idxMax) 
				{
					//Check if it is within a loop
					if(loop == false) 
					{
						clampIdxCurrent();
						setFinished();
						stopAnim();
						return;
					}
					else
					{
						//Bounce test
						if(bounce == true) 
						{
							flip();
							// Bounce example with 3 animators: the index runs 0, 1, 2, steps to 3,
							// flips and clamps to 2. The last animator plays again reversed, then
							// 1 and 0.
							clampIdxCurrent();
						}
						else //Loop Test 
						{
							if(idxCurrent < 0) {
								// A plain loop wraps around. Walking forward with 3 animators, 3
								// becomes 0; walking backward, -1 becomes 2.
								idxCurrent = (idxMax - 1);
							}
							else {
								if(idxCurrent >= idxMax) {
									idxCurrent = 0;
								}
							}
						}
						
						if(nLoops > 0) {
							nLoopsDone++;
							// Counted once per wrap or bounce. With nLoops 2 the sequence stops on
							// the third wrap, after three passes.
							if(nLoopsDone > nLoops) {
								// Clamped so idxCurrent remains a valid index into lstAnims.
								clampIdxCurrent();
								setFinished();
								stopAnim();
								return;
							}
						}
					}
				}
							
				currentAnimator = lstAnims.get(idxCurrent);
				notifyListenerOnBefore(idxCurrent, currentAnimator);
				// The listener is notified before the reset. The reset then gives the child a
				// fresh time and finished flag for its pass.
				currentAnimator.reset();
				currentAnimator.startAnim();
			}
		}
	}

}
