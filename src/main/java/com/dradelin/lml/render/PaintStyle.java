package com.dradelin.lml.render;

/**
 *	Estilo para pintados genéricos.
 */
public class PaintStyle
{
	public BasicColor	colorStroke;	// color del trazo
	public BasicColor	colorFill;		// color de rellenado
	
	public float	sizeStroke;		// tamaño lápiz
	public boolean	antialias;		// si suaviza
	public boolean	stroked;		// si dibuja el trazo
	public boolean	filled;			// si dibuja el relleno
	
	// Valores para el tipo de cap
	public static final int	CAP_BUTT	= 0;
	public static final int	CAP_ROUND	= 1;
	public static final int	CAP_SQUARE	= 2;
	private int	cap;
	
	public	PaintStyle() {
		// The colors are copies, so editing a style never changes the shared BasicColor constants.
		colorStroke			= BasicColor.WHITE.copy();
		colorFill			= BasicColor.BLACK.copy();
		sizeStroke		= 1.0f;
		antialias		= true;
		stroked			= true;
		filled			= false;
		cap				= CAP_BUTT;
	}
	
	/**
	 *	Constructor de copia
	 */
	public	PaintStyle(PaintStyle style) {
		set(style);
	}
	
	/**
	 *	Establecimiento desde otro objeto
	 */
	public void	set(PaintStyle style) {
		// A null source leaves every field as it was. Through the copy constructor, that means
		// Java defaults: null colors, 0 size, false flags and cap 0.
		if (style != null) {
			colorStroke		= style.colorStroke.copy();
			colorFill		= style.colorFill.copy();
			sizeStroke	= style.sizeStroke;
			antialias	= style.antialias;
			stroked		= style.stroked;
			filled		= style.filled;
			cap			= style.cap;
		}
	}
	
	public int		getCap() {
		return cap;
	}
	
	public void		setCap(int cap) {
		// Any value other than the three CAP_ constants is ignored, and the current cap is kept.
		switch (cap) {
		case CAP_BUTT:
		case CAP_ROUND:
		case CAP_SQUARE:
			this.cap = cap;
			break;
		}
	}
}
