package com.dradelin.lml.logic.anim.alphamapper;

import java.util.Random;

/**Mapper que "lanza" un valor aleatorio (según distribución normal) dentro del rango alpha.
 * 
 */
public class RandomNormalAlphaMapper extends AbstractAlphaMapper
{
	
	/** Generador aleatorio.
	 * 
	 */
	static protected Random rndGenerator = new Random();
	
	protected float mean;
	/**
	 * Always non-negative. A value of 0 makes map() return mean on every call.
	 */
	protected float dev;
	
	/** Constructor. La distribución de los valores lanzados seguirá una
	 * distribución N(mean, dev): valores normales con media mean y
	 * desviación típica dev.
	 * @param mean Media.
	 * @param dev Desvación típica (se toma su valor absoluto).
	 */
	public RandomNormalAlphaMapper(float mean, float dev)
	{
		super();
		this.mean = mean;
		this.dev = Math.abs(dev);
	}
	

	@Override
	public float map(float time)
	{
		// The time is ignored, and the result is clamped to the alpha range.
		return trimAlpha((float) ( (dev * rndGenerator.nextGaussian()) + mean));
	}

}
