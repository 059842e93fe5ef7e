package com.dradelin.lml.money.ads;

public class AdManager
{
	
	private boolean enabled = false;
	private AbstractAdFactory adFactory = null;
	

	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Sets the prop that enables ads
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) throws Exception
	{
		// Enabling needs a factory, but disabling is always allowed. setAdFactory rejects null, so
		// enabled is never true while the factory is null.
		if (enabled && adFactory == null)
			throw new Exception("[AdManager.setAdFactory] Field 'adFactory' must be set before");
		this.enabled = enabled;
	}

	public AbstractAdFactory getAdFactory()
	{
		return adFactory;
	}
	
	/**
	 * Sets the Factory that controls the ads
	 * @param adFactory
	 */
	public void setAdFactory(AbstractAdFactory adFactory) throws Exception
	{
		if (adFactory == null)
			throw new Exception("[AdManager.setAdFactory] Param 'adFactory' cannot be null");
		this.adFactory = adFactory;
	}
	
	
}
