package com.dradelin.lml.render;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.math.RectI;

/** This class holds the information about how to show one image (frame or tile) of a SpriteMap. */
public class Sprite
{
	protected SpriteMap spriteMap;
	protected float globalAlpha;
	protected int width;
	protected int height;
	protected int idxSprite;
	protected Anchor anchor;
	protected StaticComponent statComp;
	/**
	 * Both rectDst and rectDstR hold the same destination box; only recalcRectDst() refreshes
	 * them.
	 */
	protected int[] rectDst;					// render destination rectangle
	protected RectI rectDstR;					// render destination rectangle as RectI
	protected float scaleX;
	protected float scaleY;

	// ===========================================================================================================================================================================

	protected void recalcRectDst()
	{
		// The box starts at (0, 0) with the scaled size, and the anchor then moves it relative to
		// the sprite position.
		rectDst[RenderConstants.RECT_LEFT] = 0;			// initial left (will be corrected by anchor)
		rectDst[RenderConstants.RECT_TOP] = 0;				// initial top (will be corrected by anchor)
		rectDst[RenderConstants.RECT_RIGHT] = getWidth();	// initial right (will be corrected by anchor)
		rectDst[RenderConstants.RECT_BOTTOM] = getHeight();	// initial bottom (will be corrected by anchor)
		// The position is cast to int, which truncates toward zero; for example, 10.7 becomes 10.
		anchor.updateRect(rectDst, (int)statComp.getX(), (int)statComp.getY());		// place the rectangle around the sprite position

		// This copies the array into the RectI so that getRectDst() and getRectDstAsArray() agree.
		rectDstR.left = rectDst[RenderConstants.RECT_LEFT];
		rectDstR.top = rectDst[RenderConstants.RECT_TOP];
		rectDstR.right = rectDst[RenderConstants.RECT_RIGHT];
		rectDstR.bottom = rectDst[RenderConstants.RECT_BOTTOM];
	}

	private void init(SpriteMap spriteMap, int idxSprite, Anchor anchor) throws Exception
	{
		if (spriteMap == null) {
			throw new Exception("[Sprite.Sprite] Parameter 'spriteMap' cannot be null");
		}
		// The map is shared, not copied; disposing it affects every sprite built on it.
		this.spriteMap = spriteMap;											// create a new reference to the SpriteMap instance provided
		// Tile size comes from the map; for example, a 256 px wide bitmap with 4 columns gives 64.
		width = spriteMap.getSpriteSizeX();									// set default sprite size to the sprite map tile size
		height = spriteMap.getSpriteSizeY();								// set default sprite size to the sprite map tile size

		// sprite map tile index
		if (spriteMap.checkIdx(idxSprite)) {
			this.idxSprite = idxSprite;
		} else {
			throw new Exception("[Sprite.Sprite] Parameter 'idx' out of range");
		}

		// anchor
		if (anchor == null) {
			throw new Exception("[Sprite.init] Parameter 'anchor' cannot be null");
		}
		this.anchor = anchor;

		// The buffers must exist before recalcRectDst() writes into them at the end of init.
		rectDst = new int[4];							// will hold screen destination rectangle
		rectDstR = new RectI();
		// statComp must exist before recalcRectDst() reads its position.
		statComp = new StaticComponent();

		// Scale must be set before recalcRectDst(). Left at the default 0, getWidth() and
		// getHeight() would return 0.
		scaleX = 1.0f;
		scaleY = 1.0f;

		globalAlpha = 1.0f;
		recalcRectDst();
	}

	/**
	 * Constructor
	 * @param spriteMap Reference to a SpriteMap instance
	 * @param idxSprite The sprite index to show, based on SpriteMap tiles
	 * @param idAnchor The anchor ID, from Anchor class
	 */
	public Sprite(SpriteMap spriteMap, int idxSprite, int idAnchor) throws Exception
	{
		init(spriteMap, idxSprite, new Anchor(idAnchor));
	}

	/**
	 * Constructor using already created anchor instance
	 * @param spriteMap Reference to a SpriteMap instance
	 * @param idxSprite The sprite index to show, based on SpriteMap tiles
	 * @param anchor Anchor instance reference
	 */
	public Sprite(SpriteMap spriteMap, int idxSprite, Anchor anchor) throws Exception
	{
		init(spriteMap, idxSprite, anchor);
	}

	/**
	 * Constructor that not need anchor parameter - Anchor.DEFAULT_ANCHOR will be setted
	 * @param spriteMap Reference to a SpriteMap instance
	 * @param idxSprite The sprite index to show, based on SpriteMap tiles
	 */
	public Sprite(SpriteMap spriteMap, int idxSprite) throws Exception
	{
		init(spriteMap, idxSprite, Anchor.DEFAULT_ANCHOR);
	}

	/**
	 * Constructor of a copy
	 * @param sprite An instance reference to be copied. NOT a deep copy, so the same SpriteMap and Anchor instances are keeped
	 */
	public Sprite(Sprite sprite) throws Exception
	{
		if (sprite == null) {
			throw new Exception("[Sprite.Sprite] Parameter 'sprite' cannot be null");
		}
		// Only the map, tile index and anchor carry over, and the anchor instance is shared.
		// Position, size, scale and alpha restart at their defaults.
		init(sprite.spriteMap, sprite.idxSprite, sprite.anchor);
	}

	// ===========================================================================================================================================================================

	/** Get used SpriteMap instance reference */
	public SpriteMap getSpriteMap()
	{
		return spriteMap;
	}

	/** Get used SpriteMap's BitmapHandler instance reference */
	public BitmapHandler getBitmapHandler()
	{
		return spriteMap.getBitmapHandler();
	}

	/** Get anchor instance reference */
	public Anchor getAnchor()
	{
		return anchor;
	}

	/** Set a new anchor to the sprite, anchor instance reference is keeped */
	public void setAnchor(Anchor anchor) throws Exception
	{
		// The destination rectangle is not recalculated here. The new anchor takes effect on the
		// next setPos(), getRectDstAsArray() or testInside().
		this.anchor = anchor;
	}

	/** Get static component - the component that have position, rotation, etc */
	public StaticComponent getStatComp()
	{
		return statComp;
	}

	public void setPos(float x, float y)
	{
		statComp.set(x, y);
		// Recalculating here keeps getRectDst() in step with the new position.
		recalcRectDst();
	}

	/** Get sprite width scaled */
	public int getWidth()
	{
		// The result is truncated; for example, scale 1.5 on width 33 gives 49.
		return (int) (scaleX * (float)width);
	}

	/** Get sprite the UNScaled width */
	public int getUnscaledWidth()
	{
		return width;
	}

	/** Set a new sprite width, the value will be set ONLY if it is greater than 0 */
	public void setWidth(int width)
	{
		// Size setters do not recalculate the destination rectangle.
		if (width > 0)
		{
			this.width = width;
		}
	}

	/** Set a new sprite width, the value will be set ONLY if it is greater than 0; with preserveAspect the height is adjusted too */
	public void setWidth(int width, boolean preserveAspect)
	{
		if (width > 0)
		{
			if (!preserveAspect)
			{
				setWidth(width);
			} else {
				// The aspect is taken from the unscaled size before the change, which the scales
				// leave as it is shown. For example, with 64 x 32, setWidth(100, true) gives height 50.
				float aspect = (float)getUnscaledHeight() / (float)getUnscaledWidth();
				setWidth(width);
				setHeight((int)((float)width * aspect));
			}
		}
	}

	/** Get sprite height scaled */
	public int getHeight()
	{
		return (int) (scaleY * (float)height);
	}

	/** Get sprite height UNScaled */
	public int getUnscaledHeight()
	{
		return height;
	}

	/** Set a new sprite height, the value will be set ONLY if it is greater than 0 */
	public void setHeight(int height)
	{
		if (height > 0)
		{
			this.height = height;
		}
	}

	/** Set a new sprite height, the value will be set ONLY if it is greater than 0; with preserveAspect the width is adjusted too */
	public void setHeight(int height, boolean preserveAspect)
	{
		if (height > 0)
		{
			if (!preserveAspect)
			{
				setHeight(height);
			} else
			{
				// The aspect is taken from the unscaled size before the change, which the scales
				// leave as it is shown. For example, with 64 x 32, setHeight(16, true) gives width 32.
				float aspect = (float)getUnscaledWidth() / (float)getUnscaledHeight();
				setHeight(height);
				setWidth((int)((float)height * aspect));
			}
		}
	}

	/** Set both a new width and height values for the sprite, values will be set ONLY if they are greater than 0 */
	public void setSize(int width, int height)
	{
		setWidth(width);
		setHeight(height);
	}

	public void setScale(float scale)
	{
		setScaleX(scale);
		setScaleY(scale);
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float scaleX)
	{
		// Scale is not validated; zero or negative values pass straight into getWidth() and
		// getHeight().
		this.scaleX = scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}

	/**
	 * Get global alpha applied to the sprite, normalized in base 1 (zero to one)
	 * @return A float value from zero to one
	 */
	public float getGlobalAlpha()
	{
		return globalAlpha;
	}

	/** Set the global alpha to be applied to the sprite, value should go from zero to one. If needed, the global alpha will be normalized */
	public void setGlobalAlpha(float globalAlpha)
	{
		// Out-of-range values are clamped; for example, 1.3 becomes 1.0 and -0.2 becomes 0.0. NaN
		// fails both comparisons and is stored unchanged.
		if (globalAlpha < 0.0f) globalAlpha = 0.0f;
			else if (globalAlpha > 1.0f) globalAlpha = 1.0f;

		this.globalAlpha = globalAlpha;
	}

	/** Get selected sprite index (tile index from SpriteMap instance) */
	public int getIdxSprite()
	{
		return idxSprite;
	}

	/** Set the sprite index (tile index from SpriteMap instance) */
	public void setIdxSprite(int idxSprite)
	{
		// There is no range check against the map here; getRectSrcAsArray() throws later for an
		// invalid index.
		this.idxSprite = idxSprite;
	}

	/**
	 * Return as an int array reference a four-values encapsulated rectangle of the selected sprite. This function will not recalculate the rectangle, it just will repass the reference to
	 * an internal array.<br><b>NOTE:</b> The values of the array are: {left, top, right, bottom}.
	 */
	public int[] getRectSrcAsArray() throws Exception
	{
		// This returns the map's own row. Writing to it changes that tile for every sprite using
		// the map.
		return spriteMap.getTileRect(this.idxSprite);
	}

	/**
	 * Return as an int array reference the destination rectangle of the sprite. The rectangle is recalculated before returning the reference to an internal array.<br>
	 * <b>NOTE:</b>The values of the array are: {left, top, right, bottom}.
	 */
	public int[] getRectDstAsArray()
	{
		recalcRectDst();
		return rectDst;
	}

	/**
	 * Return the destination rectangle of the sprite as an encapsulated class or instance. This function will not recalculate the rectangle, it just will repass the reference to an internal
	 * RectI instance.
	 */
	public RectI getRectDst()
	{
		// This value can be stale after size, scale or anchor changes until a recalculating call
		// runs.
		return rectDstR;
	}

	/**
	 * Test if a pair of X,Y coordinate fits into the sprite rectangle
	 * @param x The X-axis absolute coordinate to be tested
	 * @param y The Y-axis absolute coordinate to be tested
	 */
	public boolean testInside(float x, float y)
	{
		// Recalculating first makes the test use the current position, size and scale.
		recalcRectDst();
		return getRectDst().testInside(x, y);
	}

	/**
	 * Test if a pair of X,Y coordinate fits into the sprite rectangle, but one can also provide a factor to increase or decrease the sprite size. This factor can be important to handle
	 * collision detection between sprites, because a non-transparent pixel can be very closed to the borders.
	 * @param x The X-axis absolute coordinate to be tested
	 * @param y The Y-axis absolute coordinate to be tested
	 * @param factor A float factor, the rectangle will be scaled by this factor. Important to handle spaces between sprites without need to adjust bitmap sprites.
	 */
	public boolean testInside(float x, float y, float factor)
	{
		recalcRectDst();
		return getRectDst().testInside(x, y, factor);
	}
}
