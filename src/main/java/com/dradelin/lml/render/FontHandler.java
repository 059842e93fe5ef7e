package com.dradelin.lml.render;

import com.dradelin.lml.math.RectI;

/**
 * Interfaz para manejar las fuentes (Font)
 *
 * <p>Esta clase (abstracta), como su propio nombre indica, especifica la
 * interfaz de las fuentes y que soportan en los diferentes renderizadores.</p>
 */
public abstract class FontHandler
{

    /**
     * Font height is a float, while text height is in int pixels. calcTextBounds writes into the
     * RectI the caller supplies instead of returning a new one.
     */
    public FontHandler() {
    }

    /**
     * Aplica un cierto estilo de fuente.
     *
     * @param style		- estilo de fuente a aplicar
     */
    public abstract void	applyStyle(TextStyle style);

    /**
     * Devuelve la altura de la fuente actual.
     *
     * @return	altura de la fuente
     */
    public abstract float	getFontHeight();

    /**
     * Devuelve la altura del texto que se pasa como parámetro.
     *
     * @param text	- el texto del que averiguar la altura
     * @return	la altura en píxeles
     */
    public abstract int		getTextHeight(String text);

    /**
     * Devuelve la anchura del texto indicado.
     *
     * @param text	- el texto del que averiguar el ancho
     * @return	el ancho en píxeles/unidades
     */
    public abstract float	getTextWidth(String text);

    /**
     * Calcula los aspectos necesarios para renderizar un texto junto con los
     * límites ("bounding-box") que tendrá.
     *
     * @param boundsOut	- OUT: límites (rectángulo) (llenados al terminar)
     * @param text		- texto a tener en cuenta
     */
    public abstract void	calcTextBounds(RectI boundsOut, String text);
}
