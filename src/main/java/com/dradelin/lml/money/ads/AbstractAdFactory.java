/*
 * Base for ad factories that holds a required params object; both the constructor and setParams
 * reject null, so subclasses can read params without a null check.
 */
package com.dradelin.lml.money.ads;

public abstract class AbstractAdFactory
{
	
	protected AbstractAdParams params;

	public AbstractAdFactory(AbstractAdParams params) throws Exception
	{
		if (params == null)
			throw new Exception("[AbstractAdFactory.AbstractAdFactory] Param 'params' cannot be null");
		this.setParams(params);
	}

	public AbstractAdParams getParams()
	{
		return params;
	}
	
	/**
	 * Sets the Ad Params
	 * @param params
	 */
	public void setParams(AbstractAdParams params) throws Exception
	{
		if (params == null)
			throw new Exception("[AbstractAdFactory.setParams] Param 'params' cannot be null");
		this.params = params;
	}
}
