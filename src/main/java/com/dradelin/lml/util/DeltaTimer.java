/*
 * One-shot countdown driven by caller-supplied frame deltas: start lets update accumulate time,
 * and once the total reaches maxTime the timer stops itself and calls the listener once.
 */
package com.dradelin.lml.util;

public class DeltaTimer {
	
	protected float time;
	protected float maxTime; 
	protected boolean running;
	protected DeltaTimerListener listener;
	
	protected int idTimer;

	protected void notifyListener(){
		listener.onTime(this);
	}
	
	public DeltaTimer(int _idTimer, DeltaTimerListener _listener, float _maxTime) throws Exception{
		if(_listener == null)
			throw new Exception("[DeltaTimer.DeltaTimer] Parameter 'listener' cannot be null");
		if(_maxTime <= 0)
			throw new Exception("[DeltaTimer.DeltaTimer] Parameter 'macTime' must be > 0");
		
		idTimer = _idTimer;
		listener = _listener;
		maxTime = _maxTime;
		reset();
	}
	
	public int getIdTimer(){
		return idTimer;
	}
	
	public float getMaxTime(){
		return maxTime;
	}
	
	public synchronized boolean isRunning(){
		return running;
	}
	
	public synchronized void reset(){
		time = 0f;
		running = false;
	}
	
	public synchronized void start(){
		running = true;
	}
	
	public synchronized void stop(){
		running = false;
	}
	
	public void update(float deltaTime){
		if( isRunning() ){
			time += deltaTime;
			// time is not cleared here, so start without reset fires again on the next update;
			// e.g. maxTime 1.0 with deltas 0.4, 0.4, 0.4 fires at 1.2 and time stays at 1.2.
			if(time >= maxTime){
				stop();
				notifyListener();
			}
		}
	}
	
	// ==================================================================
	public interface DeltaTimerListener{
		public void onTime(DeltaTimer timer);
	}
}
