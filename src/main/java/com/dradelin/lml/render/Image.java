/*
 * Loads one bitmap through the assets manager into a SpriteMap and shows it as a single
 * center-anchored sprite at index 0; size, position and drawing are passed on to that sprite.
 */
package com.dradelin.lml.render;

import com.dradelin.lml.data.GameAssetsManager;

public class Image
{
	protected SpriteMap		spriteMap;
	protected Sprite		sprite;

	public		Image(GameAssetsManager am, String filename)
				throws Exception
	{
		spriteMap = new SpriteMap(am.loadBitmap(filename));
		sprite = new Sprite(spriteMap, 0, Anchor.ANCHOR_CENTER);
	}

	public Sprite	getSprite() {
		return sprite;
	}

	public void	setSize(int size) {
		sprite.setSize(size, size);
	}
	
	public void	setSize(int width, int height) {
		sprite.setSize(width, height);
	}
	
	public void	setPos(float x, float y) {
		sprite.getStatComp().set(x, y);
	}
	
	public void	render(Renderer r)
		throws Exception
	{
		r.render(sprite);
	}
	
	public void	dispose()
		throws Exception
	{
		// Nulls the map after disposing it, so a second call does nothing.
		if (spriteMap != null) {
			spriteMap.dispose();
			spriteMap = null;
		}
	}
}
