package com.dradelin.lml.logic.anim.alphamapper;

/** Implementa un mapeador cuya función cambia de modo periódico entre los
 * valores 0 y 1 según una función diente de sierra de periodo period .
 */

public class SawPeriodicAlphaMapper extends PeriodicAlphaMapper
{

	/** Constructor.
	 * @param period Periodo del diente de sierra.
	 * @throws Exception 
	 */
	public SawPeriodicAlphaMapper(float period) throws Exception
	{
		super(period);
	}

	/* (non-Javadoc)
	 * @see com.dradelin.lml.logic.anim.alphamapper.PeriodicAlphaMapper#mapPeriodic(float)
	 */
	@Override
	protected float mapPeriodic(float relTime)
	{
		// Rises from 0 toward 1 over each period. Example: period 4, time 5 gives 0.25.
		return relTime / period;
	}

}
