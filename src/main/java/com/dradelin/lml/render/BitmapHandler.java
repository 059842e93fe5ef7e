package com.dradelin.lml.render;

/**
 * Interfaz para manejar un mapa de bits (Bitmap).
 *
 * <p>Esta clase es un <i>wrapper/envoltorio</i> e interfaz para el manejo de
 * mapas de bits.</p>
 *
 * <p>Esta clase es "abstracta" y sirve de interfaz para implementar en las
 * subclases, dependiendo de la plataforma, los métodos correspondientes de
 * para que pueda funcionar.</p>
 */
public abstract class BitmapHandler
{
    /**
     * Subclasses wrap the platform bitmap. Global alpha uses a 0..1 float, unlike the 0..255
     * integers of BasicColor, so a value from one must be scaled by 255 to use it in the other.
     */
    public BitmapHandler() {
    }

    /**
     * Liberación de recursos utilizados por el BitmapHandler
     */
    public abstract void	dispose();

    /**
     * Devuelve si el BitmapHandler es válido y puede utilizarse.
     *
     * @return true si es válido o false en otro caso
     */
    public abstract boolean	isValid();

    /**
     * Devuelve el ancho de la textura en píxeles.
     *
     * @return entero con el ancho en píxeles
     */
    public abstract int		getWidth();

    /**
     * Devuelve el alto de la textura en píxeles.
     *
     * @return entero con el alto en píxeles
     */
    public abstract int		getHeight();

    /**
     * Establece el alfa global con el que pintar la textura.
     *
     * @param alpha	- alfa global (0=transparente . 1=opaco)
     */
    public abstract void	setGlobalAlpha(float alpha);

    /**
     * Devuelve el alfa global actual con el que se pintará la textura.
     *
     * @return	alfa global (0=transparente . 1=opaco)
     */
    public abstract float	getGlobalAlpha();
}
