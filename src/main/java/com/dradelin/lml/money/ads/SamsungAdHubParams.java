/*
 * Settings read by SamsungAdHubFactory when it builds each AdHub view.
 */
package com.dradelin.lml.money.ads;

public class SamsungAdHubParams extends AbstractAdParams
{
	public String inventoryID;
	public int refreshRate;
}
