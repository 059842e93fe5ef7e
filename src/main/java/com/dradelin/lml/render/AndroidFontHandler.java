/*
 * Styles and measures text through one Android Paint tied to a fixed Typeface. applyStyle must run
 * before measuring so that the paint has the typeface, size and color. The measuring methods write
 * into the shared auxBounds and auxMetrics scratch objects, so concurrent calls on one instance
 * overwrite each other's results.
 */
package com.dradelin.lml.render;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dradelin.lml.math.RectI;

public class AndroidFontHandler extends FontHandler {

	private Typeface font;
	private Paint paint;
	private Rect auxBounds;
	private Paint.FontMetrics auxMetrics;
	
	public AndroidFontHandler(Typeface font) throws Exception {
		super();
		this.font = font;
		
    	if (font == null)	
    		throw new Exception("[AndroidFontHandler.AndroidFontHandler] Parameter 'font' cannot be null");
		paint = new Paint();
		paint.setAntiAlias(true);
		auxBounds = new Rect();
		auxMetrics = new Paint.FontMetrics(); 		
	}
	
	public Typeface getFont() {
		return font;
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	@Override
	public void applyStyle(TextStyle style) {
		paint.setTypeface(font);
		paint.setTextSize(style.size);
		// @todo ¿Otros atributos?
		paint.setColor(Color.argb(style.color.a, style.color.r, style.color.g, style.color.b));		
	}

	@Override
	public void calcTextBounds(RectI bounds, String text) {
		paint.getTextBounds(text, 0, text.length(), auxBounds);
		// Altura y anchura en pixels
		int h = auxBounds.height();
		// Width is the advance from measureText, while height is the tight ink box from
		// getTextBounds, so the two dimensions come from different measures.
		int w = (int)paint.measureText(text);
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = w;
		bounds.bottom = h;		
	}
	
	@Override
	public int getTextHeight(String text) {
		paint.getTextBounds(text, 0, text.length(), auxBounds);
		// Altura en pixels
		return auxBounds.height();
	}
	
	@Override
	public float getTextWidth(String text) {
		return paint.measureText(text);
	}
	
	@Override
	public float getFontHeight() {
		// Altura en pixels
		paint.getFontMetrics(auxMetrics);
		// Font metrics put top above the baseline as a negative value and bottom below it as a
		// positive one, so the sum of absolute values is the full line extent, independent of any
		// particular text.
		return Math.abs(auxMetrics.top) + Math.abs(auxMetrics.bottom);
		
	}
}
