package com.dradelin.lml.logic.anim.alphamapper;

import java.util.Random;

/** Mapper que "lanza" un valor aleatorio (según distribución uniforme) dentro 
 * de un rango alpha [alphaMin, alphaMax].
 */

public class RandomUniformAlphaMapper extends AbstractAlphaMapper
{
	
	/** Generador aleatorio.
	 * 
	 */
	static protected Random rndGenerator = new Random();
	
	protected float alphaMin;
	protected float alphaMax;
	
	/** Constructor.
	 * @param alphaMin
	 * @param alphaMax
	 * @throws Exception 
	 */
	public RandomUniformAlphaMapper(float alphaMin, float alphaMax) throws Exception
	{
		super();
		// The distance check uses the raw arguments, before trimming.
		if ( Math.abs(alphaMax - alphaMin) < 1e-6 )
			throw new Exception("[RandomUniformAlphaMapper.RandomUniformAlphaMapper] Parameters 'alphaMin' and 'alphaMax' too close (< 1e-6)");
		alphaMin = trimAlpha(alphaMin);
		alphaMax = trimAlpha(alphaMax);
		// The bounds are sorted, so arguments given in either order are accepted.
		this.alphaMin = Math.min(alphaMin, alphaMax);
		this.alphaMax = Math.max(alphaMin, alphaMax);		
	}

	@Override
	public float map(float time)
	{
		// nextFloat() is in [0,1), so results lie in [alphaMin, alphaMax). The time is ignored.
		// The generator is static and shared by all instances.
		return alphaMin + ((alphaMax - alphaMin) * rndGenerator.nextFloat());
	}

}
