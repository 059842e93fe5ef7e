/*
 * Wraps an Android Bitmap with its own Paint, whose alpha serves as a 0–1 global alpha for the
 * image. Once dispose recycles and drops the bitmap, isValid is false and both size getters return
 * 0.
 */
package com.dradelin.lml.render;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class AndroidBitmapHandler extends BitmapHandler {

	private Bitmap bmp = null;
	private Paint paint = null;
	
	public AndroidBitmapHandler(Bitmap bmp) throws Exception
	{
		super();
		if (bmp == null)
			throw new Exception("[AndroidBitmapHandler.AndroidBitmapHandler] Parameter 'bmp' cannot be null");
		this.bmp = bmp;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		paint.setAlpha(255);
	}
	
	@Override
	public int getWidth() {		
		return (bmp == null ? 0 : bmp.getWidth());
	}
	
	@Override
	public int getHeight() {
		return (bmp == null ? 0 : bmp.getHeight());
	}
	
	@Override
	public void dispose() {
		if (bmp != null) {
			bmp.recycle();
			bmp = null;
		}
	}

	public Bitmap getBitmap() {
		return bmp;
	}

	public Paint getPaint() {
		return paint;
	}

	@Override
	public boolean isValid() {
		return (bmp != null);
	}
	
	@Override
	public void setGlobalAlpha(float alpha) {
		if (alpha < 0)
			alpha = 0;
		else if (alpha > 1.0f)
			alpha = 1.0f;
		
		// The value is clamped to 0–1 and then truncated, so 0.5 gives 127, which getGlobalAlpha
		// then reads back as about 0.498.
		paint.setAlpha((int)(255.0f * alpha));
	}
	
	@Override
	public float getGlobalAlpha() {
		return paint.getAlpha() / 255.0f;
	}	
}
