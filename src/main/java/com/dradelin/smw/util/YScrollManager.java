/*
 * Scrolls content vertically by touch, with inertia. Touch down pins the value and zeroes
 * velocity. Each move past a small threshold shifts the value by the finger distance and adds to a
 * clamped velocity. Touch up releases the pin, so update drifts the value by that velocity as it
 * decays. Drawing must sit between begin, which shifts the canvas by the value, and end, which
 * restores it and draws a gray indicator at the right edge.
 */
package com.dradelin.smw.util;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;

public class YScrollManager extends AbstractScrollManager {
	
	private static float FACTOR_PIXEL_TO_VEL = 1.0f;
	private static float VEL_MAX = 1.0f;
	private static float VEL_EPS = 1.0f;
	private static float FACTOR_DECCEL = 1.0f;
	private float FACTOR_DESP_SCROLL = 1.0f;
	
	private float scrollLen;
	
	private float xLine;
	private float touchY0;
	private float touchDeltaY;
	private float velDespY;
	private float yLine;
	private boolean forcePos;
	
	private PaintStyle styleLine;

	private void checkLimits() {
		if (val < valMin) {
			val = valMin;
		} else if (val > valMax) {
			val = valMax;
		}
	}
	
	/**
	 * Caps speed at VEL_MAX while keeping its sign, and snaps speeds under VEL_EPS (a quarter of
	 * VEL_MAX) to zero so the drift ends instead of creeping.
	 */
	private void checkVelLimits() {
		if (Math.abs(velDespY) > VEL_MAX) {
			velDespY = Math.signum(velDespY) * VEL_MAX;
		} else if (Math.abs(velDespY) < VEL_EPS) {
			velDespY = 0.0f;
		}
	}
	
	private void updateScrollLine() {
		// Maps the value range onto 0 to SCREEN_HEIGHT minus scrollLen; for example, height 800,
		// scrollLen 100 and range 0 to 1400 give a factor of 0.5, so val 700 puts the indicator at
		// 350.
		yLine = FACTOR_DESP_SCROLL * (val - valMin);
	}
	
	public YScrollManager(float valMin, float valMax, float scrollLen) {
		super(valMin, valMax);
		this.scrollLen = scrollLen;
		
		// These fields are static, so each new instance resets them for every instance. They
		// depend on the screen size only; FACTOR_DESP_SCROLL, which depends on this range, is
		// per instance.
		FACTOR_DECCEL = 3.0f * RenderConstants.SCREEN_HEIGHT;
		FACTOR_PIXEL_TO_VEL = 0.25f * RenderConstants.SCREEN_HEIGHT;
		VEL_MAX = 1.05f * RenderConstants.SCREEN_HEIGHT;
		VEL_EPS = 0.25f * VEL_MAX;		
		FACTOR_DESP_SCROLL = (RenderConstants.SCREEN_HEIGHT - scrollLen) / (valMax - valMin);
		
		this.xLine = RenderConstants.SCREEN_WIDTH - 1;
		
		this.touchY0 = 0.0f;
		this.touchDeltaY = 0.0f;
		this.velDespY = 0.0f;
		this.yLine = 0.0f;
		this.forcePos = false;
		
		this.styleLine = new PaintStyle();
		this.styleLine.stroked = true;
		this.styleLine.filled = false;
		this.styleLine.sizeStroke = 4.0f;
		this.styleLine.colorStroke.set(BasicColor.GRAY_2);
	}

	@Override
	public void update(float dt) {
		if (Math.abs(velDespY) > VEL_EPS) {
			velDespY -= Math.signum(velDespY) * FACTOR_DECCEL * dt;
			checkVelLimits();
		}
		
		// While a finger is down the value follows manageMove directly, so the velocity is not
		// applied here.
		if (!forcePos) {
			val += velDespY*dt;
		}		
		
		checkLimits();
		
		updateScrollLine();
	}

	@Override
	public void begin(Renderer r) throws Exception {
		r.translateCanvas(0.0f, -val);
	}

	@Override
	public void end(Renderer r) throws Exception {
		r.translateCanvas(0.0f, val);
		
		r.drawLine(xLine, yLine, xLine, yLine + scrollLen, styleLine);
	}

	@Override
	public void manageTouchDown(float y) {
		touchY0 = y;
		touchDeltaY = 0.0f;
		velDespY = 0.0f;
		forcePos = true;
		checkLimits();
		
		updateScrollLine();
	}

	@Override
	public void manageMove(float y) {
		touchDeltaY = touchY0 - y;
		
		// Ignore small movements
		if (Math.abs(touchDeltaY) < 7.0f) {
			// touchY0 is left unchanged here, so small moves add up until their total from the
			// last accepted point reaches 7.
			return;
		}
		
		velDespY += FACTOR_PIXEL_TO_VEL * touchDeltaY;
		checkVelLimits();
		
		val += touchDeltaY;
		checkLimits();
		
		updateScrollLine();
		
		// The next move is measured from here, so each delta covers only the latest step.
		touchY0 = y;
	}

	@Override
	public void manageTouchUp(float y) {
		forcePos = false;
	}


}
