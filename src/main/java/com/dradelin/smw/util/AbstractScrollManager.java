/*
 * Keeps a scroll value clamped between a minimum and a maximum, starting at the minimum.
 * Subclasses supply touch handling by y coordinate, a per-frame update, and begin/end calls placed
 * around drawing.
 */
package com.dradelin.smw.util;

import com.dradelin.lml.render.Renderer;

public abstract class AbstractScrollManager {
	protected float valMin;
	protected float valMax;
	
	protected float val;
	
	
	public AbstractScrollManager(float valMin, float valMax) {
		super();
		this.valMin = valMin;
		this.valMax = valMax;
		this.val = valMin;
	}


	public float getVal() {
		return val;
	}


	public abstract void begin(Renderer r) throws Exception;
	public abstract void end(Renderer r) throws Exception;
	
	public abstract void update(float dt);
	
	public abstract void manageTouchDown(float y);
	
	public abstract void manageMove(float y);
	
	public abstract void manageTouchUp(float y);
}
