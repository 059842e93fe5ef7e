package com.dradelin.lml.log;

/**
 * Logger class to record errors, messages to the standard output or to a log file (system dependent).
 */
public abstract class AbstractLogger {

	// ====================================================================
	// Fields
	// ====================================================================

	private static AbstractLogger _logger = null;

	// -----------------------------------------------------------------------------------------------

	// ====================================================================
	// Methods
	// ====================================================================

	/**
	 * HELPER method to init all loggers through this class.
	 * 
	 * @param logger The calling logger instance.
	 */
	public static void init(final AbstractLogger logger) throws Exception { 
		// Rejecting null means that once init has succeeded, getInstance never returns null. Code
		// that logs through getInstance, such as AndroidKVFile.load, depends on this.
		if (logger == null) throw new Exception("[AbstractLogger.init] Parameter 'logger' cannot be null");		
		// A later call replaces the installed logger for all callers. Before the first successful
		// call, getInstance returns null, and any log call made through it fails with
		// NullPointerException.
		_logger = logger; 
	}
	
	/**
	 * The only way to access the unique instance of this class is through this method. 
	 * This is a singleton class, hence, there's only one instance of this class.
	 * 
	 * @return The unique instance of this class.
	 */
	public static AbstractLogger getInstance() { return _logger; }
	
	/**
	 * Log a debug message to the log file.<br>
	 * <br>
	 * <b>Note:</b> The logger library must be initialized before using this method.
	 * <p>
	 * 
	 * @param tag The message tag to log.
	 * @param msg The message to log.
	 */
	public abstract void logDebug(final String tag, final String msg);
	
	/**
	 * Log an informative message to the log file.<br>
	 * <br>
	 * <b>Note:</b> The logger library must be initialized before using this method.
	 * <p>
	 * 
	 * @param tag The message tag to log.
	 * @param msg The message to log.
	 */
	public abstract void logInfo(final String tag, final String msg);

	/**
	 * Log an error message to the log file.<br>
	 * <br>
	 * <b>Note:</b> The logger library must be initialized before using this method.
	 * <p>
	 * 
	 * @param tag The message tag to log.
	 * @param errMsg The error message to log.
	 */
	public abstract void logError(final String tag, final String errMsg);
	
	/**
	 * Log an error message to the log file. The given exception information is also logged.<br>
	 * <br>
	 * <b>Note:</b> The logger library must be initialized before using this method.
	 * <p>
	 * 
	 * @param tag The message tag to log.
	 * @param errMsg The error message to log.
	 * @param e The exception to log.
	 */
	public abstract void logError(final String tag, final String errMsg, final Exception e);

}
