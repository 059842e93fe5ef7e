package com.dradelin.lml.logic.anim;

/**
 * 
 *	Models the minimal closure of a basic animator listener to be notified
 *	of the execution of the animator
 *
 */
public interface AbstractAnimatorListener
{
	/**
	 * Callback for the beginning of the animation working
	 * 
	 * @param anim The animator inside the animation
	 */
	public void onBeforeStart(AbstractAnimator anim);
	
	
	/**
	 * Callback for the end of the animation working
	 * 
	 * @param anim The animator inside the animation
	 */
	public void onAfterEnd(AbstractAnimator anim);
}
