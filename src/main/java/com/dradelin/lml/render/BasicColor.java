/*
 * Holds an RGBA color as four public integer channels and offers shared color constants. Integer
 * setters and constructors store channel values as given, while the float setters clamp each input
 * to 0..1 and scale it by 255. Every path that takes only red, green and blue sets alpha to 255,
 * so three-channel colors are always opaque.
 */
package com.dradelin.lml.render;

/**
 *	Color RGBA con componentes enteras (0 a 255).
 */
public class BasicColor
{
	/**
	 * These are shared instances, and copy() gives a separate color that can be changed without
	 * altering the constant.
	 */
	public static final BasicColor	WHITE = new BasicColor(255, 255, 255);
	public static final BasicColor	BLACK = new BasicColor(0, 0, 0);
	
	public static final BasicColor	RED	= new BasicColor(255, 0, 0);
	public static final BasicColor	GREEN = new BasicColor(0, 255, 0);
	public static final BasicColor	BLUE = new BasicColor(0, 0, 255);
	public static final BasicColor	YELLOW = new BasicColor(255, 255, 0);
	
	public static final BasicColor	GRAY_1 = new BasicColor(50, 50, 50);
	public static final BasicColor	GRAY_2 = new BasicColor(100, 100, 100);
	public static final BasicColor	GRAY_3 = new BasicColor(150, 150, 150);
	public static final BasicColor	GRAY_4 = new BasicColor(200, 200, 200);
	
	/**
	 * Each hue family has four levels, and its strongest channel rises with the suffix; for
	 * example, red goes from 119 at RED_1 to 255 at RED_4.
	 */
	public static final BasicColor	YELLOW_1 = new BasicColor(158, 162, 50);
	public static final BasicColor	YELLOW_2 = new BasicColor(195, 201, 40);
	public static final BasicColor	YELLOW_3 = new BasicColor(228, 235, 28);
	public static final BasicColor	YELLOW_4 = new BasicColor(248, 255, 77);
	public static final BasicColor	ORANGE_1 = new BasicColor(137, 116, 52);
	public static final BasicColor	ORANGE_2 = new BasicColor(175, 141, 35);
	public static final BasicColor	ORANGE_3 = new BasicColor(236, 185, 24);
	public static final BasicColor	ORANGE_4 = new BasicColor(255, 207, 57);
	public static final BasicColor	RED_1 = new BasicColor(119, 26, 27);
	public static final BasicColor	RED_2 = new BasicColor(171, 24, 26);
	public static final BasicColor	RED_3 = new BasicColor(236, 23, 25);
	public static final BasicColor	RED_4 = new BasicColor(255, 68, 72);
	public static final BasicColor	PINK_1 = new BasicColor(109, 23, 101);
	public static final BasicColor	PINK_2 = new BasicColor(165, 24, 152);
	public static final BasicColor	PINK_3 = new BasicColor(229, 17, 209);
	public static final BasicColor	PINK_4 = new BasicColor(244, 67, 227);
	public static final BasicColor	BLUE_1 = new BasicColor(31, 24, 108);
	public static final BasicColor	BLUE_2 = new BasicColor(28, 15, 164);
	public static final BasicColor	BLUE_3 = new BasicColor(15, 42, 233);
	public static final BasicColor	BLUE_4 = new BasicColor(35, 76, 255);
	public static final BasicColor	CYAN_1 = new BasicColor(26, 74, 97);
	public static final BasicColor	CYAN_2 = new BasicColor(18, 115, 160);
	public static final BasicColor	CYAN_3 = new BasicColor(17, 154, 218);
	public static final BasicColor	CYAN_4 = new BasicColor(56, 181, 240);
	public static final BasicColor	GREEN_1 = new BasicColor(34, 96, 42);
	public static final BasicColor	GREEN_2 = new BasicColor(30, 166, 49);
	public static final BasicColor	GREEN_3 = new BasicColor(4, 232, 35);
	public static final BasicColor	GREEN_4 = new BasicColor(54, 247, 79);
	
	/**
	 * Meant to hold 0 to 255 per channel, but only the float setters enforce that range; the int
	 * paths keep any value.
	 */
	public int	r, g, b, a;
	
	public		BasicColor() {
		set(0, 0, 0);
	}
	public		BasicColor(int r, int g, int b) {
		set(r, g, b);
	}
	public		BasicColor(int r, int g, int b, int a) {
		set(r, g, b, a);
	}
	/**
	 * A null source gives opaque black (0, 0, 0, 255) instead of throwing.
	 */
	public		BasicColor(BasicColor bc) {
		if (bc != null) {
			set(bc.r, bc.g, bc.b, bc.a);
		}
		else {
			set(0, 0, 0, 255);
		}
	}
	
	public BasicColor		copy() {
		return new BasicColor(r, g, b, a);
	}
	
	/**
	 * Alpha is reset to 255 even if the color was translucent before.
	 */
	public void	set(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
		a = 255;
	}
	
	public void	set(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
	
	/**
	 * Alpha is forced to 255 here, unlike setRGBA, which also scales a given alpha.
	 */
	public void	setRGB(float r, float g, float b) {
		setR(r);
		setG(g);
		setB(b);
		a = 255;
	}
	
	public void	setRGBA(float r, float g, float b, float a) {
		setR(r);
		setG(g);
		setB(b);
		setA(a);
	}
	
	/**
	 *	Copia los valores RGBA del color pasado por parámetro.
	 *
	 *	@param	color			- Color desde el que se copian los valores RGBA.
	 */
	public void		set(BasicColor color) {
		// Reads the fields directly, so a null color throws NullPointerException.
		r = color.r;
		g = color.g;
		b = color.b;
		a = color.a;
	}
	
	public void	setR(float r) {
		if (r < 0.0f)
			r = 0.0f;
		else if (r > 1.0f)
			r = 1.0f;
		// Truncates instead of rounding: 0.5f gives 127.5 and stores 127, 1.5f is clamped to 1 and
		// stores 255, and -0.2f stores 0.
		this.r = (int) (255.0f * r);
	}
	
	public void	setG(float g) {
		if (g < 0.0f)
			g = 0.0f;
		else if (g > 1.0f)
			g = 1.0f;
		this.g = (int) (255.0f * g);
	}
	
	public void	setB(float b) {
		if (b < 0.0f)
			b = 0.0f;
		else if (b > 1.0f)
			b = 1.0f;
		this.b = (int) (255.0f * b);
	}
	
	public void	setA(float a) {
		if (a < 0.0f)
			a = 0.0f;
		else if (a > 1.0f)
			a = 1.0f;
		// Uses the same clamp and truncation as the color channels, so 0 is fully transparent and
		// 1 gives 255.
		this.a = (int) (255.0f * a);
	}
}
