package com.dradelin.lml.logic.anim.alphamapper;

/** Implementa un "mapeador escalonado", es decir, los valores 0 y 1
 * se intercambian con cada step, de forma periódica.
 */
public class StepPeriodicAlphaMapper extends PeriodicAlphaMapper
{

	/** Porcentaje del periodo para el que vale 0.
	 * 
	 */
	protected float duty;
	/** Constructor.
	 * @param period Periodo de la onda escalonada contando los valores 0 y 1 como uno sólo.
	 * @param duty Porcentaje del periodo para el que vale 0.
	 * @throws Exception 
	 */
	public StepPeriodicAlphaMapper(float period, float duty) throws Exception
	{
		super(period);
		if ( duty < 0 || duty > 1)
			throw new Exception("[StepPeriodicAlphaMapper.StepPeriodicAlphaMapper] Parameter 'duty' must be in [0,1]");
		this.duty = duty;
	}

	/* (non-Javadoc)
	 * @see com.dradelin.lml.logic.anim.alphamapper.PeriodicAlphaMapper#mapPeriodic(float)
	 */
	@Override
	protected float mapPeriodic(float relTime)
	{
		// Reuses the inherited alpha field as scratch space. The value is in [0,1) after wrapping.
		alpha = invPeriod * relTime;
		// Example: period 2, duty 0.25 gives 0 while relTime < 0.5 and 1 afterwards. Duty 0 always
		// gives 1; duty 1 always gives 0.
		return (alpha < duty)? 0:1;
	}
	

}
