/*
 * Draws a horizontal bar whose fill width is value times the bar width. The fill is red when value
 * is at or below valueAlert and white otherwise. Position and size start at zero; callers set them
 * through the vectors that getPos and getSize return.
 */
package com.dradelin.lml.render.gui;

import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;

public class SimpleProgressBar {
	protected Vector2 pos;
	protected Vector2 size;
	protected float value;
	protected float valueAlert;
	protected PaintStyle styleBack;
	protected PaintStyle styleFore;
	protected PaintStyle styleForeAlert;
	
	protected void buildStyles() {
		styleBack = new PaintStyle();
		styleBack.stroked = true;
		styleBack.colorStroke = new BasicColor(BasicColor.BLACK);
		styleBack.sizeStroke = 3;
		styleBack.filled = true;
		styleBack.colorFill = new BasicColor(BasicColor.GRAY_2);
		
		styleFore = new PaintStyle();
		styleFore.stroked = false;
		styleFore.filled = true;
		styleFore.colorFill = new BasicColor(BasicColor.WHITE);
		
		styleForeAlert = new PaintStyle();
		styleForeAlert.stroked = false;
		styleForeAlert.filled = true;
		styleForeAlert.colorFill = new BasicColor(BasicColor.RED);
	}
	
	/**
	 * The constructors store their values unchecked, unlike the setters; onRender skips a fill
	 * whose value lies outside (0, 1].
	 */
	protected void init(float value, float valueAlert) throws Exception {
		pos = new Vector2();
		size = new Vector2();
		this.value = value;
		this.valueAlert = valueAlert;

		buildStyles();
	}
	
	public SimpleProgressBar() throws Exception {
		init(0, 0);
	}

	public SimpleProgressBar(float initValue) throws Exception {
		init(initValue, 0);
	}
	
	public SimpleProgressBar(float initValue, float valueAlert) throws Exception {
		init(initValue, valueAlert);
	}
	
	public Vector2 getPos() {
		return pos;
	}

	public Vector2 getSize() {
		return size;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float newValue) {
		// An out-of-range value is ignored silently and the previous value kept.
		if (newValue < 0 || newValue > 1) {
			return;
		} else {
			value = newValue;
		}
	}
	
	public float getValueAlert() {
		return valueAlert;
	}

	public void setValueAlert(float newValue) {
		if (newValue < 0 || newValue > 1) {
			return;
		} else {
			valueAlert = newValue;
		}
	}

	public PaintStyle getStyleBack() {
		return styleBack;
	}

	public PaintStyle getStyleFore() {
		return styleFore;
	}

	public PaintStyle getStyleForeAlert() {
		return styleForeAlert;
	}
	
	public void onUpdate(float dt) throws Exception {
		// nop
	}
	
	public void onRender(Renderer r) throws Exception {
		// Background box
		r.drawRect(pos.x, pos.y, size.x, size.y, styleBack);
		
		// "Filling" foreground
		if ((value > 0) && (value <= 1)) {
			// The fill is inset 2 px on each side; e.g. width 100, height 20 and value 0.5 give a
			// 46 by 16 rect at pos + (2, 2).
			float w = size.x * value - 4;
			float h = size.y - 4;
			// Very small values, or a bar under 4 px tall, give no fill.
			if ((w > 0) && (h > 0)) {
				float x = pos.x + 2;
				float y = pos.y + 2;
				// With the default valueAlert of 0 the alert colour never shows, since value must
				// exceed 0 to get here.
				if (value <= valueAlert) {
					r.drawRect(x, y, w, h, styleForeAlert);
				} else {
					r.drawRect(x, y, w, h, styleFore);
				}
			}
		}
	}
}
