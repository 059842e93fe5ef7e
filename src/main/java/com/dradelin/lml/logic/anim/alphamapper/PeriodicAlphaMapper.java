package com.dradelin.lml.logic.anim.alphamapper;

/** Implementa un mapeador y = f(t) periódico, es decir, un mapeador
 * cuyos máximos y mínimos se repiten cada cierto periódo.
 */
public abstract class PeriodicAlphaMapper extends AbstractAlphaMapper
{
	
	protected float period;
	protected float invPeriod;
	protected float alpha;
	/**
	 * Scratch value that is overwritten by every map() call, so an instance holds per-call state.
	 */
	protected float relTime;
	
	/** Constructor.
	 * @param period Periodo.
	 * @throws Exception 
	 */
	public PeriodicAlphaMapper(float period) throws Exception
	{
		super();
		if ( period <= 0 )
			throw new Exception("[PeriodicAlphaMapper.PeriodicAlphaMapper] Parameter 'period' must be > 0");
		this.relTime = 0;
		this.period = period;
		// Cached so subclasses can multiply instead of divide.
		this.invPeriod = 1 / period;
	}

	/* (non-Javadoc)
	 * @see com.dradelin.lml.logic.anim.alphamapper.AbstractAlphaMapper#map(float)
	 */
	@Override
	public float map(float time)
	{
		relTime = time;
		// Wraps the time into [0,period). Example: period 2, time 5 gives 1. The remainder takes
		// one step however large the time, and negative times pass through unchanged.
		if ( relTime >= period )
			relTime %= period;
		return mapPeriodic(relTime);		
	}

	/** Mapea un tiempo (que cae dentro del intervalo [0,period]) al rango alpha.
	 * @param relTime Tiempo (en el intervalo [0,period]).
	 * @return Alpha.
	 */
	protected abstract float mapPeriodic(float relTime);
}
