/*
 * Settings read by GoogleAdMobFactory: banner unit id and optional test device.
 */
package com.dradelin.lml.money.ads;

public class GoogleAdMobParams extends AbstractAdParams
{
	
	public boolean admobDebugModeOn;
	public String admobUnitID;
	public String admobTestDeviceID;
}
