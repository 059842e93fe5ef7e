/*
 * Measures wall-clock milliseconds since the last reset; getDeltaAndReset reads the clock once so
 * no time is lost between measuring and restarting.
 */
package com.dradelin.lml.util;

public class TimeInterval {
	private long time0;
	
	public TimeInterval(){
		reset();
	}
	
	public void reset(){
		time0 = System.currentTimeMillis();
	}
	
	public long getDelta(){
		return (System.currentTimeMillis() - time0);
	}
	
	public long getDeltaAndReset(){
		long t = System.currentTimeMillis();
		long dt = t - time0;
		time0 = t;
		return dt;
	}
}
