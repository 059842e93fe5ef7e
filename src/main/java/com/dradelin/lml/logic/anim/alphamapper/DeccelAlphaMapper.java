package com.dradelin.lml.logic.anim.alphamapper;

/** Mapeador de tiempo a alpha según una función "PORCENTAJE DEL RECORRIDO TOTAL" 
 * = (1 - (1 - tiempo/tiempo_total)^d). Se utiliza por tanto, para crear movimientos
 * que inicialmente van rápidos y posteriormente se paran.
 * d es la "fuerza de desaceleración" y por defecto vale 2.
 */
public class DeccelAlphaMapper extends TimeIntervalAlphaMapper
{

	/**
	 * For the default power 2, b equals 1/(maxTime-minTime)^2.
	 */
	protected float b;
	protected float deccelPower;

	/** Inicializa el mapper. 
	 * @param minTime Tiempo mínimo (< maxTime).
	 * @param maxTime Tiempo máximo (> minTime).
	 * @param deccelPower Valor de d (potencia de la función, por defecto vale 2).
	 */
	protected void init(float minTime, float maxTime, float deccelPower) throws Exception
	{
		this.deccelPower = deccelPower;
		// b comes from the interval the superclass stored sorted, so the base is positive and any
		// power, 1.5 too, gives a number, also for ends given swapped.
		onIntervalChanged();
	}
	
	/** Crea un nuevo DeccelAlphaMapper.
	 * @param minTime Tiempo mínimo (< maxTime).
	 * @param maxTime Tiempo máximo (> minTime).
	 * @throws Exception 
	 */
	public DeccelAlphaMapper(float minTime, float maxTime) throws Exception
	{
		// The superclass stores the interval before init() uses it.
		super(minTime, maxTime);
		init(minTime, maxTime, 2);
	}

	/** Crea un nuevo DeccelAlphaMapper.
	 * @param minTime Tiempo mínimo (< maxTime).
	 * @param maxTime Tiempo máximo (> minTime).
	 * @param deccelPower Valor de d (potencia de la función).
	 * @throws Exception 
	 */
	public DeccelAlphaMapper(float minTime, float maxTime, float deccelPower) throws Exception
	{
		super(minTime, maxTime);
		init(minTime, maxTime, deccelPower);		
	}
	
	@Override
	protected void onIntervalChanged()
	{
		b = (float) (1.0 / Math.pow(maxTime - minTime, deccelPower));
	}
	
	@Override
	public float map(float time)
	{
		// Example with power 2 on [0,2]: time 0 gives 1 - 0.25*4 = 0; time 1 gives 0.75; time 2
		// gives 1.
		float alpha = (float) (1.0 - b * Math.pow(maxTime - time, deccelPower));
		// The curve falls again past maxTime, so it has to be forced to 1 there.
		if ( time > maxTime )
			alpha = 1;
		return trimAlpha(alpha);
	}

}
