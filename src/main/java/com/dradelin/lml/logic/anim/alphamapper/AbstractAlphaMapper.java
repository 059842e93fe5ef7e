/*
 * Base for mappers from time to alpha: subclasses implement map and can pass raw results through
 * trimAlpha, so -0.2 becomes 0 and 1.3 becomes 1.
 */
package com.dradelin.lml.logic.anim.alphamapper;

/** Mapeador de tiempo a alpha: convierte un tiempo en un valor alpha en [0, 1].
 */
public abstract class AbstractAlphaMapper
{
	public AbstractAlphaMapper()
	{
	}

	/** Ajusta alpha al intervalo [0, 1].
	 */
	protected float trimAlpha(float alpha)
	{
		if (alpha < 0.0f)
			return 0.0f;
		if (alpha > 1.0f)
			return 1.0f;
		// NaN fails both comparisons and comes back unchanged.
		return alpha;
	}

	/** Devuelve el alpha correspondiente al tiempo dado.
	 */
	public abstract float map(float time);
}
