package com.dradelin.lml.money.ads;

public abstract class AbstractAdParams
{
	protected AbstractAdParams()
	{
		
	}
	
	/**
	 * Adview at 'top' of the screen
	 */
	public final static int ADSVIEW_LOCATION_TOP = 0;
	public final static int ADSVIEW_LOCATION_BOTTOM = 1;
	
	/**
	 * Adview aligned 'left' of the screen
	 */
	public final static int ADSVIEW_ALIGN_LEFT = 0;
	public final static int ADSVIEW_ALIGN_RIGHT = 1;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	public int adsviewLocation = ADSVIEW_LOCATION_BOTTOM;
	public int adsviewAlign = ADSVIEW_ALIGN_LEFT;
}
