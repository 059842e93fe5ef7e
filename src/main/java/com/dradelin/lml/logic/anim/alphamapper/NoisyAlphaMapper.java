package com.dradelin.lml.logic.anim.alphamapper;

/** Mapeador de tiempo a alpha según una función lineal con ruido.
 * 
 */

public class NoisyAlphaMapper extends TimeIntervalAlphaMapper
{
	
	protected float noiseFactor;

	/** Crea un nuevo NoisyAlphaMapper.
	 * @param minTime Tiempo mínimo (< maxTime).
	 * @param maxTime Tiempo máximo (> minTime).
	 * @param noiseFactor Factor de ruido (debe ser > 0). Cuanto mayor sea, más "ruidoso" será el mapper.
	 * @throws Exception 
	 */
	public NoisyAlphaMapper(float minTime, float maxTime, float noiseFactor) throws Exception
	{
		super(minTime, maxTime);
		if ( noiseFactor <= 0 )
			throw new Exception("[\tNoisyAlphaMapper.NoisyAlphaMapper] Parameter 'noiseFactor' must be > 0");
		this.noiseFactor = noiseFactor;
	}
	
	@Override
	public float map(float time)
	{
		float alpha = (time - minTime) / (maxTime - minTime);
		// Math.random() is in [0,1), so the noise is in [-noiseFactor/2, noiseFactor/2). With
		// factor 0.2, that is ±0.1 around the linear value.
		alpha = alpha + (noiseFactor * (0.5f * (2 * (float)Math.random() - 1)) );
		return trimAlpha(alpha);
	}
}
