package com.dradelin.lml.render;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.math.RectF;
import com.dradelin.lml.math.RectI;

/**
 * Maps one of nine anchor ids to a point on a box placed at a given position. Box coordinates
 * start at the top-left corner and y grows downward, so N gives y 0 and S gives the full height.
 */
public class Anchor {
	
	public static final int ID_ANCHOR_N = 0;
	public static final int ID_ANCHOR_S = 1;
	public static final int ID_ANCHOR_E = 2;
	public static final int ID_ANCHOR_W = 3;
	public static final int ID_ANCHOR_NE = 4;
	public static final int ID_ANCHOR_NW = 5;
	public static final int ID_ANCHOR_SE = 6;
	public static final int ID_ANCHOR_SW = 7;
	public static final int ID_ANCHOR_CENTER = 8;
	
	/**
	 * These shared instances can be changed through setAnchorID, which changes them for every
	 * user.
	 */
	public static final Anchor ANCHOR_N = new Anchor(ID_ANCHOR_N);
	public static final Anchor ANCHOR_S = new Anchor(ID_ANCHOR_S);
	public static final Anchor ANCHOR_E = new Anchor(ID_ANCHOR_E);
	public static final Anchor ANCHOR_W = new Anchor(ID_ANCHOR_W);
	public static final Anchor ANCHOR_NE = new Anchor(ID_ANCHOR_NE);
	public static final Anchor ANCHOR_NW = new Anchor(ID_ANCHOR_NW);
	public static final Anchor ANCHOR_SE = new Anchor(ID_ANCHOR_SE);
	public static final Anchor ANCHOR_SW = new Anchor(ID_ANCHOR_SW);
	public static final Anchor ANCHOR_CENTER = new Anchor(ID_ANCHOR_CENTER);
	
	public static final Anchor DEFAULT_ANCHOR = ANCHOR_S;		
	
	private int anchorID;
	
	// Anclajes
	private float anchorX;
	private float anchorY;
	
	/**
	 * Anchor point inside a box of the given size, measured from its top-left corner. Example: a
	 * 40x20 box with S gives (20, 20). Unknown ids cannot reach here because setAnchorID maps them
	 * to NW.
	 */
	protected void recalcAnchors(float sizeX, float sizeY) {
		switch (anchorID) {
			case ID_ANCHOR_CENTER:
				anchorX = 0.5f * sizeX;
				anchorY = 0.5f * sizeY;
				break;
			case ID_ANCHOR_E:
				anchorX = sizeX;
				anchorY = 0.5f * sizeY;
				break;
			case ID_ANCHOR_N:
				anchorX = 0.5f * sizeX;
				anchorY = 0;
				break;
			case ID_ANCHOR_NE:
				anchorX = sizeX;
				anchorY = 0;
				break;
			case ID_ANCHOR_NW:
				anchorX = 0;
				anchorY = 0;
				break;
			case ID_ANCHOR_S:
				anchorX = 0.5f * sizeX;
				anchorY = sizeY;
				break;
			case ID_ANCHOR_SE:
				anchorX = sizeX;
				anchorY = sizeY;
				break;
			case ID_ANCHOR_SW:
				anchorX = 0;
				anchorY = sizeY;
				break;
			case ID_ANCHOR_W:
				anchorX = 0;
				anchorY = 0.5f * sizeY;
				break;			
		}						
	}

	/**
	 * Offset added to x: minus half the width for N, S and center, minus the full width for E, NE
	 * and SE, and zero for the west-side anchors.
	 */
	protected float getAnchorDespX(float sizeX) {
		float despX = 0;
		switch (anchorID) {
			case ID_ANCHOR_CENTER:
			case ID_ANCHOR_N:
			case ID_ANCHOR_S:			
				despX = -0.5f *sizeX;
				break;
			case ID_ANCHOR_E:
			case ID_ANCHOR_NE:
			case ID_ANCHOR_SE:
				despX = -sizeX;
				break;				
		}
		return despX;
	}
	
	/**
	 * Offset added to y: zero for north-side anchors, minus the full height for south-side ones,
	 * minus half the height for W, E and center, as the x offset and updateRect do.
	 */
	protected float getAnchorDespY(float sizeY) {
		float despY;
		switch (anchorID) {
			case ID_ANCHOR_N:
			case ID_ANCHOR_NE:
			case ID_ANCHOR_NW:
				despY = 0;
				break;
			case ID_ANCHOR_S:
			case ID_ANCHOR_SE:
			case ID_ANCHOR_SW:
				despY = -sizeY;
				break;
			case ID_ANCHOR_W:
			case ID_ANCHOR_E:
			case ID_ANCHOR_CENTER:
				despY = -0.5f * sizeY;
				break;
			default:
				despY = 0;
		}	
		return despY;
	}	
	
	public Anchor(int anchorID) {
		setAnchorID(anchorID);
	}
	
	public Anchor(Anchor anchor) {
		setAnchorID(anchor.getAnchorID());
	}
	
	/** Obtiene el ID del anclaje.
	* @return ID del anclaje.
	* @see Anchor.ID_ANCHOR_N
	* @see Anchor.ID_ANCHOR_S
	* @see Anchor.ID_ANCHOR_E
	* @see Anchor.ID_ANCHOR_W
	* @see Anchor.ID_ANCHOR_NE
	* @see Anchor.ID_ANCHOR_NW
	* @see Anchor.ID_ANCHOR_SE
	* @see Anchor.ID_ANCHOR_SW
	* @see Anchor.ID_ANCHOR_CENTER
	*/
	public int getAnchorID() {
		return anchorID;
	}
	
	/** Establece el ID del anclaje.
	* @param anchorID ID del anclaje.
	* @see Anchor.ID_ANCHOR_N
	* @see Anchor.ID_ANCHOR_S
	* @see Anchor.ID_ANCHOR_E
	* @see Anchor.ID_ANCHOR_W
	* @see Anchor.ID_ANCHOR_NE
	* @see Anchor.ID_ANCHOR_NW
	* @see Anchor.ID_ANCHOR_SE
	* @see Anchor.ID_ANCHOR_SW
	* @see Anchor.ID_ANCHOR_CENTER
	*/
	public void setAnchorID(int anchorID) {
		// Unknown ids fall back to NW, so an anchor always holds one of the nine ids.
		switch (anchorID) {
			case ID_ANCHOR_CENTER:
			case ID_ANCHOR_E:
			case ID_ANCHOR_N:
			case ID_ANCHOR_NE:
			case ID_ANCHOR_NW:
			case ID_ANCHOR_S:
			case ID_ANCHOR_SE:
			case ID_ANCHOR_SW:
			case ID_ANCHOR_W:
				this.anchorID = anchorID;
				break;
				
			default:
				this.anchorID = ID_ANCHOR_NW;
		}
		// The cached anchor point is cleared here. updateRect recomputes it from the rect before
		// using it.
		anchorX = 0;
		anchorY = 0;
	}
	
	/** Aplica el anclaje a un rectangulo.
	* @param rect Rectangulo (entero) donde se aplica el anclaje.
	* @param x Posicion X.
	* @param y Posicion Y.					
	* @see Anchor.ID_ANCHOR_N
	* @see Anchor.ID_ANCHOR_S
	* @see Anchor.ID_ANCHOR_E
	* @see Anchor.ID_ANCHOR_W
	* @see Anchor.ID_ANCHOR_NE
	* @see Anchor.ID_ANCHOR_NW
	* @see Anchor.ID_ANCHOR_SE
	* @see Anchor.ID_ANCHOR_SW
	* @see Anchor.ID_ANCHOR_CENTER
	*/	
	public void updateRect(int[] rect, int x, int y) {		
		// Size is taken as right minus left before the move. With left and top at 0, right and
		// bottom hold width and height, so adding the new left and top gives the far edges.
		// Example: {0,0,40,20} at point (100,50) with S becomes {80,30,120,50}.
		recalcAnchors(rect[RenderConstants.RECT_RIGHT] - rect[RenderConstants.RECT_LEFT],
				rect[RenderConstants.RECT_BOTTOM] - rect[RenderConstants.RECT_TOP]);
		// The compound assignment truncates the float offset to int.
		rect[RenderConstants.RECT_LEFT] += x - anchorX;
		rect[RenderConstants.RECT_TOP] += y - anchorY;
		rect[RenderConstants.RECT_RIGHT] += rect[RenderConstants.RECT_LEFT];
		rect[RenderConstants.RECT_BOTTOM] += rect[RenderConstants.RECT_TOP];
	}
	
	public void updateRect(RectI rect, int x, int y) {		
		recalcAnchors(rect.getWidth(), rect.getHeight());
		rect.left += x - anchorX;
		rect.top += y - anchorY;
		rect.right += rect.left;
		rect.bottom += rect.top;
	}
	
	public void updateRect(RectF rect, float x, float y) {
		recalcAnchors(rect.getWidth(), rect.getHeight());
		rect.left += x - anchorX;
		rect.top += y - anchorY;
		rect.right += rect.left;
		rect.bottom += rect.top;
	}	
	
	/** Transforma una posicion X con respecto al anclaje.
	* @param x Posicion X.
	* @param sizeX Anchura de la imagen.					
	* @return Posicion X con el offset generado por el anclaje.
	* @see Anchor.ID_ANCHOR_N
	* @see Anchor.ID_ANCHOR_S
	* @see Anchor.ID_ANCHOR_E
	* @see Anchor.ID_ANCHOR_W
	* @see Anchor.ID_ANCHOR_NE
	* @see Anchor.ID_ANCHOR_NW
	* @see Anchor.ID_ANCHOR_SE
	* @see Anchor.ID_ANCHOR_SW
	* @see Anchor.ID_ANCHOR_CENTER
	*/
	public float transfX(float x, float sizeX) {
		return x + getAnchorDespX(sizeX);
	}
	
	/** Transforma una posicion Y con respecto al anclaje.
	* @param y Posicion Y.
	* @param sizeY Altura de la imagen.					
	* @return Posicion Y con el offset generado por el anclaje.
	* @see Anchor.ID_ANCHOR_N
	* @see Anchor.ID_ANCHOR_S
	* @see Anchor.ID_ANCHOR_E
	* @see Anchor.ID_ANCHOR_W
	* @see Anchor.ID_ANCHOR_NE
	* @see Anchor.ID_ANCHOR_NW
	* @see Anchor.ID_ANCHOR_SE
	* @see Anchor.ID_ANCHOR_SW
	* @see Anchor.ID_ANCHOR_CENTER
	*/	
	public float transfY(float y, float sizeY) {
		return y + getAnchorDespY(sizeY);
	}		
}
