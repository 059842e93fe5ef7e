package com.dradelin.lml.logic.anim;

import com.dradelin.lml.logic.anim.alphamapper.AbstractAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.ColorAlphaInterpolator;
import com.dradelin.lml.render.BasicColor;

/**
 * 
 *	Animator that manages a simple fade of a screen inside a range [0, totalTime] seconds
 *
 */
public class ScreenFadeAnimator extends LinearTimeAnimator
{
	// Color held by the component interpolator
	protected BasicColor fadeColor = ((ColorAlphaInterpolator) getComponentInterpolator()).getColor();
	
	/**
	 * Base constructor for any screen-fader with the basic color
	 *  
	 * @param alphaMapper The specific class that deals with the alpha mapping for the internals of the animations
	 * @param fadeColor The base color used in the fading to manipulate the alpha of the Interpolator
	 * @param totalTime The total time for the animation loop
	 * @param fadeIn 'true' if the animation is for fading into the fading color. 'false' if it is set to fade out
	 * 
	 * @throws Exception
	 */
	public ScreenFadeAnimator(AbstractAlphaMapper alphaMapper, 
			BasicColor fadeColor, 
			float totalTime,
			boolean fadeIn) throws Exception
	{
		// useColorObject defaults to false, so fadeColor.copy() is handed to the interpolator
		// instead of the caller's object.
		this(alphaMapper, fadeColor, totalTime, fadeIn, false);
	}

	
	/**
	 * Base constructor for any screen-fader with the basic color
	 *  
	 * @param alphaMapper The specific class that deals with the alpha mapping for the internals of the animations
	 * @param fadeColor The base color used in the fading to manipulate the alpha of the Interpolator
	 * @param totalTime The total time for the animation loop
	 * @param fadeIn 'true' if the animation is for fading into the fading color. 'false' if it is set to fade out
	 * @param useColorObject 'true' if the fadeColor it is gonna be exclusively used as color container 
	 * for the component interpolator. 'false' if the class use a copy of this color to do the animation 
	 * internals
	 * 
	 * @throws Exception
	 */
	public ScreenFadeAnimator(AbstractAlphaMapper alphaMapper, 
			BasicColor fadeColor, 
			float totalTime,
			boolean fadeIn,
			boolean useColorObject) throws Exception
	{
		// fadeColor must not be null when useColorObject is false, because copy() is called on it.
		// A fade in passes 1 then 0 to the interpolator; a fade out passes 0 then 1.
		super(alphaMapper, 
			  new ColorAlphaInterpolator((useColorObject == true ? fadeColor : fadeColor.copy()), 
			  (fadeIn == true ? 1 : 0), (fadeIn == true ? 0 : 1)), 
			  totalTime);
	}
	
	
	public BasicColor getFadeColor()
	{
		// The field is read when field initializers run, right after the super constructor
		// returns, so it is the color object given to the ColorAlphaInterpolator. The cast holds
		// because both constructors build a ColorAlphaInterpolator.
		return fadeColor;
	}
	
}
