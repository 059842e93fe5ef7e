package com.dradelin.lml.data.analytics;

/**
 * Holds one process-wide tracker. Subclasses install themselves through init, and callers reach
 * the tracker only through getInstance.
 */
public abstract class AbstractAnalyticsTracker {

	//====================================================================
	// Fields
	//====================================================================
	
	/** The unique instance of this singleton class */
	protected static AbstractAnalyticsTracker instance;	
	
	// -----------------------------------------------------------------------------------------------	
	
	//====================================================================
	// Methods
	//====================================================================
	
	/**
	 * HELPER method to init all analytics trackers through this class.
	 * 
	 * @param instance The AbstractAnalyticsTracker instance.
	 */
	protected static void init(final AbstractAnalyticsTracker instance) { 
		// Each call replaces the current instance without disposing it. Until the first call,
		// getInstance returns null.
		AbstractAnalyticsTracker.instance = instance; 
	}
	
	/**
	 * The only way to access the unique instance of this class is through this method. 
	 * This is a singleton class, hence, there's only one instance of this class.
	 * 
	 * @return The unique instance of this class.
	 */
	public static AbstractAnalyticsTracker getInstance() { return AbstractAnalyticsTracker.instance; }

	public abstract void setDebug(boolean trackingDebugMode);
	
	public abstract void setEnableSending(boolean sendEnabled);
	
	public abstract void begin();
	
	public abstract void dispose();
	
	/**
	 * Category, action, label and value map to the fields of an analytics event hit. The value is
	 * boxed so the signature can carry an absent value.
	 */
	public abstract void sendEvent(String category, String action, String label, Long value);
	
	public abstract void sendTiming(String category, long intervalInMilliseconds, String name, String label);
	
	public abstract void sendException(String exceptionDescription, boolean fatal);
	
	public abstract void sendScreen(String screenDescription);

}
