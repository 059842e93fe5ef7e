package com.dradelin.lml.logic.anim.alphamapper;

/** Implementa un mapeador cuya función cambia de modo periódico entre los
 * valores 0 y 1 según una función senoidal obtenida como 
 * 0,5 * (1,0 + sin(2*PI*time/period + offset)) .
 */

public class SenoidAlphaMapper extends PeriodicAlphaMapper
{
	protected float offset;
	protected float invPeriod;

	/** Constructor.
	 * @param period Periodo de la senoide.
	 * @param offset Desfase (en radianes) (0, por ejemplo, para empezar en 0,5).
	 * @throws Exception 
	 */
	public SenoidAlphaMapper(float period, float offset) throws Exception
	{
		super(period);
		this.invPeriod = 1 / period;
		this.offset = offset;
	}

	/* (non-Javadoc)
	 * @see com.dradelin.lml.logic.anim.alphamapper.PeriodicAlphaMapper#mapPeriodic(float)
	 */
	@Override
	protected float mapPeriodic(float relTime)
	{
		// Example with offset 0: relTime 0 gives 0.5, and relTime period/4 gives 1.
		return 0.5f * (1 + (float) Math.sin(2 * Math.PI * relTime * invPeriod + offset));
	}

}
