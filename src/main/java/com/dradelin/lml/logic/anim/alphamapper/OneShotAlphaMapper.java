/*
 * Turns time into a single step from alpha 0 to alpha 1 at shotTime, which the constructor
 * requires to be positive.
 */
package com.dradelin.lml.logic.anim.alphamapper;

/**
 *	Mapper "disparo único". 
 */

public class OneShotAlphaMapper extends AbstractAlphaMapper 
{

	protected float shotTime;
	/**
	 * @param shotTime Tiempo del disparo.
	 * @throws Exception 
	 */
	public OneShotAlphaMapper(float shotTime) throws Exception
	{
		super();
		if ( shotTime <= 0 )
			throw new Exception("[OneShotAlphaMapper.OneShotAlphaMapper] Parameter 'shotTime' must be > 0");
		this.shotTime = shotTime;
	}

	@Override
	public float map(float time)
	{
		// The switch happens at shotTime itself: with shotTime 2, map(1.9) gives 0 and map(2)
		// gives 1.
		return (time < shotTime)?0:1;
	}

}
