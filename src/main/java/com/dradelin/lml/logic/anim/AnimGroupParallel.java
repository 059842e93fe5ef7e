package com.dradelin.lml.logic.anim;

import java.util.ArrayList;

/**
 * 
 *	Simulates a group of animations running synchronized in parallel
 *
 */
public class AnimGroupParallel extends AbstractAnimator
{
	private ArrayList<AbstractAnimator> lstAnims = new ArrayList<AbstractAnimator>();
	
	
	/**
	 * Add an animator to the parallel group. This animator will be executed
	 * simultaneously to any other parallel animators added to the group
	 * 
	 * @param animator The animator to be added
	 * 
	 * @throws Exception
	 */
	public void addAnimator(AbstractAnimator animator) throws Exception
	{
		if(animator == null) {
			throw new Exception("[AnimGroupParallel.addAnimator] Parameter 'animator' cannot be null");
		}
		// The group's current loop, bounce and loop-count settings are not applied to an animator
		// added here. Only setters called afterwards reach it.
		lstAnims.add(animator);
	}
	
	
	/**
	 * Set the number of loops for this parallel group
	 */
	@Override
	public void setNLoops(int nLoops)
	{
		super.setNLoops(nLoops);
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).setNLoops(nLoops);
		}
	}

	
	/**
	 * Set the delay before start of all the parallel animations
	 */
	@Override
	public void setDelayTimeBeforeStart(float dTime)
	{
		super.setDelayTimeBeforeStart(dTime);
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).setDelayTimeBeforeStart(dTime);
		}
	}
	
	/**
	 * Set if the parallel group executes all the animations as 'loop'
	 */
	@Override
	public void setLoop(boolean loop)
	{
		super.setLoop(loop);
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).setLoop(loop);
		}
	}
	
	
	/**
	 * Set if this execution supports the 'bounced' mode
	 */
	@Override
	public void setBounce(boolean bounce)
	{
		super.setBounce(bounce);
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).setBounce(bounce);
		}
	}
	
	
	/**
	 * Start the execution of all the parallel animations
	 */
	@Override
	public void startAnim()
	{
		super.startAnim();
		
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).startAnim();
		}
	}
	
	
	/**
	 * Stop the execution of all the parallel animations
	 */
	@Override
	public void stopAnim()
	{
		super.stopAnim();
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).stopAnim();
		}
	}

	
	/**
	 * Reset the execution of all the parallel animations
	 */
	@Override
	public void reset()
	{
		super.reset();
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).reset();
		}
	}
	
	
	/**
	 * Flip all the animations to the execution to opposite directions:
	 * - First to last
	 * - Last to first
	 */
	@Override
	public void flip()
	{
		super.flip();
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			lstAnims.get(i).flip();
		}
	}

	
	/**
	 * Update the state of the parallel animation for a time range. 
	 * The 'timeslice' is the time range interval
	 */
	@Override
	public void update(float timeslice) throws Exception
	{
		boolean flagEnd = true;
		
		int n = lstAnims.size();
		for(int i=0; i<n; i++) {
			AbstractAnimator anim = lstAnims.get(i);
			// Every child is updated on each call, even while the group is stopped, because the
			// group's own doAnim is not checked.
			anim.update(timeslice);
			// A child that keeps looping keeps the whole group unfinished.
			if(anim.isFinished() == false) {
				flagEnd = false;
			}
		}
		
		// With no children flagEnd stays true. When the last child of a running pass finishes, the
		// group stops and its listener receives onAfterEnd, as a single animator does.
		if(flagEnd && !finished) {
			stopAnim();
			setFinished();
		}
		else {
			finished = flagEnd;
		}
	}

}
