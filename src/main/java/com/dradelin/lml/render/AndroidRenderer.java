/*
 * Draws sprites, labels, lines, shapes and polygons onto an Android Canvas. setCanvas must supply
 * a non-null canvas before any draw call, because every method dereferences the field. Each shape
 * call writes color, style, width and antialias into one shared auxPaint and draws a fill pass,
 * then a stroke pass, as the PaintStyle flags request. Anything a call does not rewrite, such as
 * the stroke cap, or antialias on most fills, carries over from earlier calls, including the flags
 * copied in by sprite rendering. The aux rects, matrix and path are reused across calls instead of
 * being created on every draw.
 */
package com.dradelin.lml.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.gui.Label;

public class AndroidRenderer extends Renderer
{
	/**
	 * Null until setCanvas runs, so any draw before that throws a NullPointerException.
	 */
	private Canvas canvas;
	
	// Variables para evitar los news del draw...
	private Rect auxRectSrc;
	private Rect auxRectDst;
	private RectF auxRectOval;
	private Paint auxPaint;
	private Matrix auxMatrix;
	private Path auxPath;
	
	/**
	 * The constructor is protected, so outside the package and its subclasses this is how an
	 * instance is obtained; a fresh one is passed to Renderer.init.
	 */
	public static void init() {
		Renderer.init(new AndroidRenderer());
	}
	
	/**
	 * Copies an int rectangle laid out by the RenderConstants indices into a reusable Android
	 * Rect, so drawBitmap can take the sprite arrays.
	 */
	private void setRect(Rect r, int[] arr) {
		r.left = arr[RenderConstants.RECT_LEFT];
		r.top = arr[RenderConstants.RECT_TOP];
		r.right = arr[RenderConstants.RECT_RIGHT];
		r.bottom = arr[RenderConstants.RECT_BOTTOM];
	}
	
	protected AndroidRenderer()
	{
		super();
		auxRectSrc = new Rect();
		auxRectDst = new Rect();
		auxRectOval = new RectF();
		auxPaint = new Paint();
		auxMatrix = new Matrix();
		auxPath = new Path();
		canvas = null;
	}
	
	public void setCanvas(Canvas canvas) throws Exception
	{
		if (canvas == null)
			throw new Exception("[AndroidRenderer.setCanvas] Parameter 'canvas' cannot be null");
		this.canvas = canvas;
	}
    
    /**
     * The three log methods forward to Android's Log at info, debug and error level.
     */
    @Override
    public void logInfo(String tag, String msg) {
		Log.i(tag, msg);
    }
    
    @Override
    public void logDebug(String tag, String msg) {
    	Log.d(tag, msg);
    }
    
    @Override
    public void logError(String tag, String msg, Exception ex) {
    	Log.e(tag, msg, ex);
    }
    
	@Override
	public void fillScreen(BasicColor color) throws Exception
	{
		// Color.argb packs the four 0–255 channels of the BasicColor into one int.
		canvas.drawColor(Color.argb(color.a, color.r, color.g, color.b));
	}
	
	@Override
	public void render(Sprite sprite) throws Exception {
		if (sprite == null)
			return;		
		// Asumimos que el BitmapHandler es el nativo del renderizador
		// Validaciones...
		AndroidBitmapHandler hndBmp = (AndroidBitmapHandler)sprite.getBitmapHandler();
		// A handler of another type fails the cast above with ClassCastException, while a null or
		// disposed handler just skips drawing.
		if (hndBmp == null || !hndBmp.isValid())
			return;
		
		// The source rect selects the bitmap region, and the destination rect is the canvas area
		// it is scaled into.
		setRect(auxRectSrc, sprite.getRectSrcAsArray());
		setRect(auxRectDst, sprite.getRectDstAsArray());
		
		// Implementación de las transformaciones relativas al StaticComponent por nosotros...
		StaticComponent statComp = sprite.getStatComp();
		// The current matrix is saved here and restored after drawBitmap, so the rotation about
		// the component's position, in degrees as Canvas.rotate expects, affects only this sprite.
		canvas.getMatrix(auxMatrix);
		canvas.rotate(statComp.angle, statComp.getX(), statComp.getY());
		
		// Copying the handler's paint brings in its filter, dither and antialias flags. The two
		// alphas then multiply: sprite 0.5 and handler 0.8 give (int)(127.5 * 0.8) = 102.
		auxPaint.set(hndBmp.getPaint());
		auxPaint.setAlpha((int)((255.0f * sprite.getGlobalAlpha())	* hndBmp.getGlobalAlpha()));
		canvas.drawBitmap(hndBmp.getBitmap(), auxRectSrc, auxRectDst, auxPaint);
		canvas.setMatrix(auxMatrix);
	}
	
	@Override
	public void render(Label label) throws Exception {
		// The text is drawn with the font handler's own paint, so its color, size and typeface
		// come from the handler's last applyStyle call; drawText treats pos.y as the baseline.
		Vector2 pos = label.getTransformedPos();
		AndroidFontHandler hndFnt = (AndroidFontHandler)label.getFont(false);		
		canvas.drawText(label.getText(), pos.x, pos.y, hndFnt.getPaint());		
	}
		
	@Override
	public void drawLine(Vector2 p0, Vector2 p1, PaintStyle style) throws Exception {
		if (p0 == null)
			throw new Exception("[AndroidRenderer.drawLine] Parameter 'p0' cannot be null");
		if (p1 == null)
			throw new Exception("[AndroidRenderer.drawLine] Parameter 'p1' cannot be null");
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawLine] Parameter 'style' cannot be null");		
		// The vectors are null-checked here because the float overload checks only the style.
		drawLine(p0.x, p0.y, p1.x, p1.y, style);
	}
	
	@Override
	public void drawLine(float x0, float y0, float x1, float y1, PaintStyle style) throws Exception {
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawLine] Parameter 'style' cannot be null");
		// A single line uses only the stroke color and width; the filled and stroked flags are not
		// consulted.
		auxPaint.setStyle(Paint.Style.STROKE);
		auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
		auxPaint.setAntiAlias(style.antialias);
		auxPaint.setStrokeWidth(style.sizeStroke);
		canvas.drawLine(x0, y0, x1, y1, auxPaint);
	}
	
	@Override
	public void drawLines(float[] points, PaintStyle style) throws Exception {
		if (points == null)
			throw new Exception("[AndroidRenderer.drawLine] Parameter 'points' cannot be null");		
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawLine] Parameter 'style' cannot be null");        
        // Canvas.drawLines reads the array in groups of four floats (x0, y0, x1, y1) per segment.
        // The fill pass draws the same segments in the fill color without setting antialias or
        // width.
        if (style.filled) {
        	auxPaint.setStyle(Paint.Style.FILL);
            auxPaint.setColor(Color.argb(style.colorFill.a, style.colorFill.r, style.colorFill.g, style.colorFill.b));
            canvas.drawLines(points, auxPaint);
        }
        if (style.stroked) {
        	auxPaint.setStyle(Paint.Style.STROKE);
            auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
    		auxPaint.setAntiAlias(style.antialias);
    		auxPaint.setStrokeWidth(style.sizeStroke);
    		canvas.drawLines(points, auxPaint);        	
        }
    }
	
	@Override
	public void drawRect(float x, float y, float w, float h, PaintStyle style) throws Exception {
		// The rect spans (x, y) to (x + w, y + h), so x 10, y 20, w 30, h 40 covers 10–40
		// horizontally and 20–60 vertically.
		if (w <= 0)
			throw new Exception("[AndroidRenderer.drawRect] Parameter 'w' must be > 0");
		if (h <= 0)
			throw new Exception("[AndroidRenderer.drawRect] Parameter 'h' must be > 0");		
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawRect] Parameter 'style' cannot be null");        
        // The fill is drawn first so that, when both flags are set, the stroke lands on top of it.
        if (style.filled) {
        	auxPaint.setStyle(Paint.Style.FILL);
            auxPaint.setColor(Color.argb(style.colorFill.a, style.colorFill.r, style.colorFill.g, style.colorFill.b));
            canvas.drawRect(x, y, x + w, y + h, auxPaint);
        }
        if (style.stroked) {
        	auxPaint.setStyle(Paint.Style.STROKE);
            auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
    		auxPaint.setAntiAlias(style.antialias);
    		auxPaint.setStrokeWidth(style.sizeStroke);
    		canvas.drawRect(x, y, x + w, y + h, auxPaint);        	
        }		
	}	
	
	@Override
	public void drawCircle(Vector2 center, float radius, PaintStyle style) throws Exception {
		if (center == null)
			throw new Exception("[AndroidRenderer.drawCircle] Parameter 'center' cannot be null");
		drawCircle(center.x, center.y, radius, style);
	}
	
	@Override
	public void drawCircle(float x, float y, float radius, PaintStyle style) throws Exception {
		if (radius <= 0)
			throw new Exception("[AndroidRenderer.drawCircle] Parameter 'radius' must be > 0");
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawCircle] Parameter 'style' cannot be null");        
        if (style.filled) {
        	auxPaint.setStyle(Paint.Style.FILL);
            auxPaint.setColor(Color.argb(style.colorFill.a, style.colorFill.r, style.colorFill.g, style.colorFill.b));
            canvas.drawCircle(x, y, radius, auxPaint);
        }
        if (style.stroked) {
        	auxPaint.setStyle(Paint.Style.STROKE);
            auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
    		auxPaint.setAntiAlias(style.antialias);
    		auxPaint.setStrokeWidth(style.sizeStroke);
    		canvas.drawCircle(x, y, radius, auxPaint);        	
        }		
	}

	@Override
	public void drawOval(Vector2 center, Vector2 radius, PaintStyle style) throws Exception {
		if (center == null)
			throw new Exception("[AndroidRenderer.drawOval] Parameter 'center' cannot be null");		
		if (radius == null)
			throw new Exception("[AndroidRenderer.drawOval] Parameter 'radius' cannot be null");		
		drawOval(center.x, center.y, radius.x, radius.y, style);
	}	
	
	@Override
	public void drawOval(float x, float y, float radiusX, float radiusY, PaintStyle style) throws Exception {
		if (radiusX <= 0)
			throw new Exception("[AndroidRenderer.drawOval] Parameter 'radiusX' must be > 0");
		if (radiusY <= 0)
			throw new Exception("[AndroidRenderer.drawOval] Parameter 'radiusY' must be > 0");		
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawOval] Parameter 'style' cannot be null");		
        // The bounding box is the center plus and minus each radius: center (50, 50) with radii 20
        // and 10 gives left 30, right 70, top 40, bottom 60.
        auxRectOval.left = x - radiusX;
        auxRectOval.right = x + radiusX;
        auxRectOval.top = y - radiusY;
        auxRectOval.bottom = y + radiusY;
        if (style.filled) {
        	auxPaint.setStyle(Paint.Style.FILL);
            auxPaint.setColor(Color.argb(style.colorFill.a, style.colorFill.r, style.colorFill.g, style.colorFill.b));
    		auxPaint.setAntiAlias(style.antialias);
            canvas.drawOval(auxRectOval, auxPaint);
        }
        if (style.stroked) {
        	auxPaint.setStyle(Paint.Style.STROKE);
            auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
    		auxPaint.setAntiAlias(style.antialias);
    		auxPaint.setStrokeWidth(style.sizeStroke);
    		canvas.drawOval(auxRectOval, auxPaint);        	
        }        
	}
	
	@Override
	public void drawArc(float x, float y, float radius, float startAngle, float arcAngle, PaintStyle style) throws Exception {
		if (radius <= 0)
			throw new Exception("[AndroidRenderer.drawArc] Parameter 'radius' must be > 0");
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawArc] Parameter 'style' cannot be null");
    	// Only the outline is drawn, whatever the filled flag says, and useCenter false leaves the
    	// arc open. Angles are in degrees from the 3 o'clock direction, and a positive arcAngle
    	// sweeps clockwise.
    	auxPaint.setStyle(Paint.Style.STROKE);	// stroke
        auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
        auxPaint.setAntiAlias(style.antialias);
        auxPaint.setStrokeWidth(style.sizeStroke);
        auxRectOval.left = x - radius;
        auxRectOval.right = x + radius;
        auxRectOval.top = y - radius;
        auxRectOval.bottom = y + radius;
        canvas.drawArc(auxRectOval,  startAngle, arcAngle, false, auxPaint);
	}
	
	/**
	 * This works like drawArc, but useCenter is true, so each pass fills or outlines a wedge
	 * closed through the center.
	 */
	@Override
	public void drawPie(float x, float y, float radius, float startAngle, float arcAngle, PaintStyle style) throws Exception {
		if (radius <= 0)
			throw new Exception("[AndroidRenderer.drawPie] Parameter 'radius' must be > 0");
    	if (style == null)
    		throw new Exception("[AndroidRenderer.drawPie] Parameter 'style' cannot be null");    	
        auxRectOval.left = x - radius;
        auxRectOval.right = x + radius;
        auxRectOval.top = y - radius;
        auxRectOval.bottom = y + radius;
        if (style.filled) {
        	auxPaint.setStyle(Paint.Style.FILL);
            auxPaint.setColor(Color.argb(style.colorFill.a, style.colorFill.r, style.colorFill.g, style.colorFill.b));
    		auxPaint.setAntiAlias(style.antialias);
            canvas.drawArc(auxRectOval,  startAngle, arcAngle, true, auxPaint);
        }
        if (style.stroked) {
        	auxPaint.setStyle(Paint.Style.STROKE);
            auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
    		auxPaint.setAntiAlias(style.antialias);
    		auxPaint.setStrokeWidth(style.sizeStroke);
    		// Values other than the three CAP_ ones keep the cap already on the shared paint. Any cap set
    		// here also remains for later draws.
    		switch (style.getCap()) {
    			case PaintStyle.CAP_BUTT:
    				auxPaint.setStrokeCap(Paint.Cap.BUTT);
    				break;
    			case PaintStyle.CAP_ROUND:
    				auxPaint.setStrokeCap(Paint.Cap.ROUND);
    				break;
    			case PaintStyle.CAP_SQUARE:
    				auxPaint.setStrokeCap(Paint.Cap.SQUARE);
    				break;
    		}
            canvas.drawArc(auxRectOval,  startAngle, arcAngle, true, auxPaint);        	
        }		
	}
	
	/**
	 * At least one (x, y) pair is required: an empty array throws ArrayIndexOutOfBoundsException,
	 * and with an odd length the last lone value is ignored because n rounds down.
	 */
	private void _drawPoly(float[] points) {
		// Los puntos van en pares (x, y); el trazado se cierra volviendo al primero
		int n = points.length / 2;
		auxPath.reset();
		auxPath.moveTo(points[0], points[1]);
		// The loop starts at 1 because moveTo consumed the first pair; for six values, n is 3 and
		// lines go to pairs 1 and 2.
		for(int i = 1; i < n; i++) {
			auxPath.lineTo(points[i * 2], points[i * 2 + 1]);
		}
		auxPath.lineTo(points[0], points[1]);
		canvas.drawPath(auxPath, auxPaint);
	}
	
	@Override
	public void drawPolygon(Polygon polygon) throws Exception {
	    if (polygon == null)
	    	throw new Exception("[AndroidRenderer.drawPolygon] Parameter 'polygon' cannot be null");
	    // The polygon must carry a non-null style; each pass rebuilds the path from getPoints.
	    PaintStyle style = polygon.getStyle();
	    if (style.filled) {
	    	auxPaint.setStyle(Paint.Style.FILL);
	        auxPaint.setColor(Color.argb(style.colorFill.a, style.colorFill.r, style.colorFill.g, style.colorFill.b));		                	        	
	        _drawPoly(polygon.getPoints());			   
		}
	    if (style.stroked) {
	    	auxPaint.setStyle(Paint.Style.STROKE);
            auxPaint.setColor(Color.argb(style.colorStroke.a, style.colorStroke.r, style.colorStroke.g, style.colorStroke.b));
            auxPaint.setAntiAlias(style.antialias);
            auxPaint.setStrokeWidth(style.sizeStroke);                    
            _drawPoly(polygon.getPoints());			    	
	    }
	}
	
	/**
	 * The translation and the scale concatenate onto the canvas matrix and stay in effect for
	 * later draws; sprite rendering restores whatever matrix was current when it started.
	 */
	@Override
	public void translateCanvas(float dx, float dy) throws Exception {
		canvas.translate(dx, dy);
	}
	
	@Override
	public void scaleCanvas(float sx, float sy) throws Exception {
		canvas.scale(sx, sy);
	}	
	
	
}
