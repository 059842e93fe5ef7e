package com.dradelin.lml.logic.anim.alphamapper;

/**
 *	Mapeador en el que hay una función asociada en un intervalo [minTime, maxTime], y antes y después
 * la función es constante. En concreto, y = mapper(t) = 0 si t < minTime, y 
 * mapper(t) = 1 si t > maxTime.	
 */
public abstract class TimeIntervalAlphaMapper extends AbstractAlphaMapper
{
	
	protected float minTime;
	protected float maxTime;
	
	/** Comprueba si un tiempo pertenece al intervalo [minTime, maxTime].
	 * @param time Tiempo a validar.
	 * @return True si pertenece (está "dentro").
	 */
	protected boolean checkInsideInterval(float time)
	{
		// Both endpoints count as inside.
		return  !(	time < minTime || time > maxTime);
	}
	/**
	 * @param minTime Un extremo del intervalo.
	 * @param maxTime El otro extremo del intervalo (los extremos se ordenan si vienen intercambiados).
	 * @throws Exception Si los dos extremos están demasiado próximos (< 1e-6).
	 */
	@SuppressWarnings("javadoc")
	public TimeIntervalAlphaMapper(float minTime, float maxTime) throws Exception
	{
		super();
		// The endpoints are sorted first, so swapped arguments are accepted.
		this.minTime = Math.min(minTime, maxTime);
		this.maxTime = Math.max(minTime, maxTime);
		// The gap test is symmetric, so the sorting does not affect it. It keeps the subclass
		// divisions by (maxTime-minTime) away from zero.
		if ( Math.abs(minTime - maxTime) < 1e-6 )
			throw new Exception("[TimeIntervalAlphaMapper.TimeIntervalAlphaMapper] Parameters 'minTime' and 'maxTime' are too close (< 1e-6) to each other");
	}

	/**
	 * @param minTime the minTime to set. Debe ser mayor que 0 y menor que maxTime para que tenga efecto. 
	 * Si queda mayor o igual que maxTime, no tiene efecto.
	 */
	public void setMinTime(float minTime)
	{
		// This rejects a minTime of 0, even though the constructor accepts it.
		if ( minTime > 0.0f && minTime < maxTime ) {
			this.minTime = minTime;
			onIntervalChanged();
		}
	}

	/**
	 * @param maxTime the maxTime to set. Debe ser mayor que 0 y mayor que minTime para que tenga efecto. 
	 * Si queda menor o igual que minTime, no tiene efecto.
	 */
	public void setMaxTime(float maxTime)
	{
		if ( maxTime > 0.0f && maxTime > minTime) {
			this.maxTime = maxTime;
			onIntervalChanged();
		}
	}

	/** Called when a setter has changed the interval, so that subclasses recompute the values
	 * they derive from it, such as b.
	 */
	protected void onIntervalChanged()
	{
	}
}
