package com.dradelin.lml.logic.anim;

/**
 * 
 *	Model a basic closure to listen and react to the execution of
 *	a Sequence of animations
 *
 */
public interface AnimGroupSequenceListener
{
	/**
	 * Callback when a new animation is about to executed and it is 
	 * correctly started
	 * 
	 * @param sequence Parent animation in the sequence
	 * @param idxAnim Index of the animation in execution 
	 * @param anim Variable that keeps a reference to the current animation
	 * 
	 * @throws Exception
	 */
	public void onBeforeAnim(AnimGroupSequence sequence, int idxAnim, AbstractAnimator anim) throws Exception;
	
	
	/**
	 * Callback when the current animation has just ended and it is 
	 * correctly finished
	 * 
	 * @param sequence Parent animation in the sequence
	 * @param idxAnim Index of the animation in execution 
	 * @param anim Variable that keeps a reference to the current animation
	 * 
	 * @throws Exception
	 */
	public void onAfterAnim(AnimGroupSequence sequence, int idxAnim, AbstractAnimator anim) throws Exception;
}
