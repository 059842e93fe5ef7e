package com.dradelin.lml.render;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.gui.Label;

/**
 * Base class for rendering onto a graphic context. It is an abstract class that must be extended with an OpenGL or other framework implementation. This approach allows the use of the
 * same API in different implementations. One instance of this class must be registered through the init() function before using any other class of that package.
 * This base class was based and created in 2D concepts, for this reason, dimensions of primitives is measured in pixels.
 */
public abstract class Renderer
{
	/**
	 * There is a single static renderer for the whole process; getInstance() returns null until
	 * init() has been called.
	 */
	protected static Renderer renderer = null;			// internal instance reference

	/** Static function to set internal renderer reference to the extended instance that was created from this base class */
	protected static void init(Renderer abstractRenderer)
	{
		// Each call replaces the previous instance, so the last registered renderer wins. Only
		// subclasses and classes in this package can register.
		renderer = abstractRenderer;
	}

	/** Function to get internal renderer instance, one instance must be created before using this function */
	public static Renderer getInstance()
	{
		// This can be null if no renderer has been registered yet.
		return renderer;
	}

	/**
	 * Set a provided vector position as the center of the screen, based on the screen dimensions
	 * @param v An instance where the new values will be set, reference is keeped
	 */
	public static void setAtScreenCenter(Vector2 v)
	{
		// A null vector is ignored. Otherwise the caller's instance is overwritten in place.
		if (v != null) {
			// Half of each configured screen dimension; for example, 800 x 480 gives (400, 240).
			v.set((RenderConstants.SCREEN_WIDTH * 0.5f), (RenderConstants.SCREEN_HEIGHT * 0.5f));
		}
	}

	/**
	 * Abstract log functions
	 * @param tag A string to identify the log
	 * @param msg A string message to write at the log contents
	 */
	public abstract void logInfo(String tag, String msg);
	/**
	 * logDebug and logError share the tag/message convention of logInfo. logError also receives
	 * the exception that caused the entry.
	 */
	public abstract void logDebug(String tag, String msg);
	public abstract void logError(String tag, String msg, Exception e);

	/**
	 * Fill the full screen with an specified color
	 * @param color The RGB/RGBA color of the fill
	 */
	public abstract void fillScreen(BasicColor color) throws Exception;

	/**
	 * Abstract method to draw a rectangle primitive using graphic API handler functions. If the style specifies stroked=true, the rectangle border is drawn using the current colorStroke,
	 * thickness and border style. If style specifies filled=true, the interior of the rectangle is filled using the current colorFill property.
	 * @param x The X coordinate of the rectangle upper-left corner
	 * @param y The Y coordinate of the rectangle upper-left corner
	 * @param width The rectangle width
	 * @param height The rectangle height
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawRect(float x, float y, float width, float height, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw an oval primitive using graphic API handler functions. If the style specifies stroked=true, the oval border is drawn using the current colorStroke,
	 * thickness and border style. If style specifies filled=true, the interior of the oval is filled using the current colorFill property.
	 * @param x The X coordinate of the oval upper-left corner
	 * @param y The Y coordinate of the oval upper-left corner
	 * @param width The oval width
	 * @param height The oval height
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawOval(float x, float y, float width, float height, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw an oval primitive using graphic API handler functions. If the style specifies stroked=true, the oval border is drawn using the current colorStroke,
	 * thickness and border style. If style specifies filled=true, the interior of the oval is filled using the current colorFill property.
	 * @param corner Vector2 instance that defines the X coordinate in its x value and the Y coordinate in its y value of the oval upper-left corner
	 * @param size Vector2 instance that defines the oval width in its x value and the oval height in its y value
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawOval(Vector2 corner, Vector2 size, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw an arc primitive using graphic API handler functions. If the style specifies stroked=true, the arc border is drawn using the current colorStroke,
	 * thickness and border style. If style specifies filled=true, the interior of the arc is filled using the current colorFill property.
	 * @param x The X coordinate of the arc center
	 * @param y The Y coordinate of the arc center
	 * @param radius The arc radius
	 * @param startAngle The starting angle of the arc in degrees
	 * @param sweepAngle The sweep angle of the arc in degrees
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawArc(float x, float y, float radius, float startAngle, float sweepAngle, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw a pie (arc with center lines) primitive using graphic API handler functions. If the style specifies stroked=true, the pie border is drawn using the current
	 * colorStroke, thickness and border style. If style specifies filled=true, the interior of the pie is filled using the current colorFill property.
	 * @param x The X coordinate of the pie center
	 * @param y The Y coordinate of the pie center
	 * @param radius The pie radius
	 * @param startAngle The starting angle of the pie in degrees
	 * @param sweepAngle The sweep angle of the pie in degrees
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawPie(float x, float y, float radius, float startAngle, float sweepAngle, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw a circle primitive using graphic API handler functions. If the style specifies stroked=true, the circle border is drawn using the current colorStroke,
	 * thickness and border style. If style specifies filled=true, the interior of the circle is filled using the current colorFill property.
	 * @param x The X coordinate of the circle center
	 * @param y The Y coordinate of the circle center
	 * @param radius The circle radius
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawCircle(float x, float y, float radius, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw a circle primitive using graphic API handler functions. If the style specifies stroked=true, the circle border is drawn using the current colorStroke,
	 * thickness and border style. If style specifies filled=true, the interior of the circle is filled using the current colorFill property.
	 * @param center Vector2 instance that defines the X coordinate in its x value and the Y coordinate in its y value of the circle center
	 * @param radius The circle radius
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawCircle(Vector2 center, float radius, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw a n-sided polygon primitive using graphic API handler functions. If the style specifies stroked=true, the polygon sides are drawn using the current
	 * colorStroke and thickness. If style specifies filled=true, the polygon is filled using the current colorFill property.
	 * @param polygon A Polygon instance that encapsulates the n-sides coordinates and style
	 */
	public abstract void drawPolygon(Polygon polygon) throws Exception;

	/**
	 * Abstract method to draw a line primitive using graphic API handler functions. The line is drawn using the current colorStroke, thickness and style.
	 * @param x0 The X coordinate of the line start point
	 * @param y0 The Y coordinate of the line start point
	 * @param x1 The X coordinate of the line end point
 	 * @param y1 The Y coordinate of the line end point
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawLine(float x0, float y0, float x1, float y1, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw line primitive using graphic API handler functions. The line is drawn using the current colorStroke, thickness and style.
	 * @param pt0 A Vector2 instance that defines the X coordinate in its x value and the Y coordinate in its y value of the line start point
	 * @param pt1 A Vector2 instance that defines the X coordinate in its x value and the Y coordinate in its y value of the line end point
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawLine(Vector2 pt0, Vector2 pt1, PaintStyle style) throws Exception;

	/**
	 * Abstract method to draw a collection of independent lines primitive using graphic API handler functions. The lines are drawn using the current colorStroke, thickness and style.
	 * @param points A collection of floats defined in the following order [line0pt0X, line0pt0Y, line0pt1X, line0ptY1, line1pt0X, ... lineN_ptY1]
	 * @param style A PaintStyle instance which holds all required information for correct primitive rendering
	 */
	public abstract void drawLines(float[] points, PaintStyle style) throws Exception;

	/**
	 * Abstract method to render a Sprite instance
	 * @param spr The Sprite instance
	 */
	public abstract void render(Sprite spr) throws Exception;

	/**
	 * Abstract method to render a Label instance
	 * @param lbl The Label instance
	 */
	public abstract void render(Label lbl) throws Exception;

	/**
	 * Abstract method to translate canvas - needed for some effects implementations as wiggle text effect
	 * @param dx The X value to be translate
	 * @param dy The Y value to be translate
	 */
	public abstract void translateCanvas(float dx, float dy) throws Exception;
	
	/**
	 * Abstract method to scale canvas - needed for some effects implementations as scale text effect
	 * @param sx The X scale value
	 * @param sy The Y scale value
	 */
	public abstract void scaleCanvas(float sx, float sy) throws Exception;
}
