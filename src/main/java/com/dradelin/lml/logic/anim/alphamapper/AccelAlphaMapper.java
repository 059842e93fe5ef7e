package com.dradelin.lml.logic.anim.alphamapper;

/** Mapeador de tiempo a alpha según una función "PORCENTAJE DEL RECORRIDO TOTAL" 
 * = (tiempo / tiempo_total)^2. Se utiliza por tanto, para crear movimientos acelerados.
 */

public class AccelAlphaMapper extends TimeIntervalAlphaMapper
{
	
	/**
	 * Precomputed 1/(maxTime-minTime)^2, so map() avoids a division on every call.
	 */
	protected float b;

	/** Crea un nuevo AccelAlphaMapper.
	 * @param minTime Tiempo mínimo (< maxTime).
	 * @param maxTime Tiempo máximo (> minTime).
	 * @throws Exception 
	 */
	public AccelAlphaMapper(float minTime, float maxTime) throws Exception
	{
		super(minTime, maxTime);
		onIntervalChanged();
	}
	
	@Override
	protected void onIntervalChanged()
	{
		this.b = 1 / ((maxTime - minTime) * (maxTime - minTime));
	}
	
	@Override
	public float map(float time)
	{
		// Example: interval [0,2], time 1 gives 0.25 * 1 = 0.25; time 2 gives 1.
		float dt2 = (time - minTime) * (time - minTime);
		float alpha;
		alpha = b * dt2;

		// The square grows again for times before minTime, so it has to be forced to 0 here.
		if ( time < minTime )	// asegurar alpha a 0 fuera del intervalo válido
			alpha = 0;

		return trimAlpha(alpha);
	}

}
