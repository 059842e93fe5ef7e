package com.dradelin.lml.logic.anim.alphamapper;

/** Mapeador de tiempo a alpha según una función lineal.
 * 
 */

public class LinearAlphaMapper extends TimeIntervalAlphaMapper
{
	
	/** Crea un nuevo LinearAlphaMapper.
	 * @param minTime Tiempo mínimo (< maxTime).
	 * @param maxTime Tiempo máximo (> minTime).
	 * @throws Exception 
	 */
	public LinearAlphaMapper(float minTime, float maxTime) throws Exception
	{
		super(minTime, maxTime);
	}
	
	@Override
	public float map(float time)
	{
		// Example: interval [1,3], time 2 gives 0.5. The constructor guarantees the gap is at
		// least 1e-6, so the divisor is never zero.
		float alpha = (time - minTime) / (maxTime - minTime);
		return trimAlpha(alpha);
	}
}
