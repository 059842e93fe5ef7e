/*
 * Sends each logger call straight to the android.util.Log method of the same level, passing tag
 * and message unchanged.
 */
package com.dradelin.lml.log;

import android.util.Log;

/**
 * Logger that writes to android.util.Log under the given tag.
 */
public class AndroidLogger extends AbstractLogger {

	@Override
	public void logDebug(final String tag, final String msg) { Log.d(tag, msg); }

	@Override
	public void logInfo(final String tag, final String msg) { Log.i(tag, msg); }

	@Override
	public void logError(final String tag, final String errMsg) { Log.e(tag, errMsg); }

	/**
	 * The exception goes to Log.e as its throwable, so its stack trace is logged with the message.
	 */
	@Override
	public void logError(final String tag, final String errMsg, final Exception e) { Log.e(tag, errMsg, e); }
}
