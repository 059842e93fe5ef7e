/*
 * A touch button drawn as one sprite, whose frame switches between an on and an off index as the
 * pressed flag changes. A touch down inside fires the button-down event. Moving updates the
 * pressed look without events. Lifting inside fires the pressed event and clears the flag. Each
 * handler reports the touch as managed only when it falls inside the visible sprite.
 */
package com.dradelin.lml.render.gui;

import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;

public class SpriteButton extends AbstractButton {
	
	/**
	 * Holds layout and frame indices; with preserveAspectRatio, a width of -1 sizes the sprite by
	 * height instead.
	 */
	public static class SpriteButtonInfo {
		public float posX;
		public float posY;
		public int width;
		public int height;
		public boolean preserveAspectRatio;
		public int idxSpriteOn;
		public int idxSpriteOff;
		public int idButton;
	}
	
	protected Sprite sprite;
	protected SpriteButtonInfo info;
	
	/**
	 * Called after every flag change, so the drawn frame always matches bPressed.
	 */
	protected void updateIdxSprite() {
		if (bPressed) {
			sprite.setIdxSprite(info.idxSpriteOn);
		} else {
			sprite.setIdxSprite(info.idxSpriteOff);
		}
	}
	
	@Override
	protected boolean handleTouchActionDown(TouchAction action) throws Exception {
		boolean managed = false;

		bPressed = testInside(action.x, action.y);
		if (bPressed) {
			fireButtonDown();
			managed = true;
		}

		updateIdxSprite();
		
		return managed;
	}
	
	@Override
	protected boolean handleTouchActionMove(TouchAction action) throws Exception {
		boolean managed = false;

		// Dragging out clears the pressed look and dragging back in restores it, without firing
		// events.
		bPressed = testInside(action.x, action.y);
		if (bPressed) {
			managed = true;
		}
		
		updateIdxSprite();
		
		return managed;
	}
	
	@Override
	protected boolean handleTouchActionUp(TouchAction action) throws Exception {
		boolean managed = false;
		
		bPressed = testInside(action.x, action.y);
		if (bPressed) {
			fireButtonPressed();
			// The flag is cleared so the sprite returns to the off frame after release.
			bPressed = false;
			managed = true;
		}
		
		updateIdxSprite();
		
		return managed;
	}
	
	/**
	 * Creates a button drawn with sprites from the given sprite map.
	 * 
	 * @param spriteMap
	 * @param anchor
	 * @param info
	 * @throws Exception
	 *             if any of the parameters is null.
	 */
	public SpriteButton(SpriteMap spriteMap, Anchor anchor, SpriteButtonInfo info) throws Exception {
		//@formatter:off
		if (spriteMap == null) {
			throw new Exception("[SpriteButton.SpriteButton] Parameter 'spriteMap' cannot be null");
		}
		if (anchor == null) {
            throw new Exception("[SpriteButton.SpriteButton] Parameter 'anchor' cannot be null");
		}
		if (info == null) {
			throw new Exception("[SpriteButton.SpriteButton] Parameter 'info' cannot be null");
		}
		
        // Frame 0 is only a start; updateIdxSprite picks the real frame at the end of the
        // constructor.
        sprite = new Sprite(spriteMap, 0, anchor);
        this.info = info;
        this.idButton = info.idButton;
        
        // With preserved aspect ratio, a width of -1 means "size by height"
        if (info.preserveAspectRatio) {
        	if (info.width == -1) {
        		sprite.setHeight(info.height, true);
        	} else {
        		sprite.setWidth(info.width, true);
        	}
        } else {
        	// Without aspect preservation, width and height are both applied as given.
        	sprite.setSize(info.width, info.height);
        }
        
        sprite.setPos(info.posX, info.posY);
        updateIdxSprite();
	}

	public Sprite getSprite() {
		return sprite;
	}
	
	@Override
	public void render(Renderer r) throws Exception {
		if (isVisible()) {
			r.render(sprite);
		}
	}
	
	@Override
	public boolean testInside(float x, float y) {
		// An invisible button never tests inside, so it neither draws nor takes touches.
		return isVisible() && sprite.testInside(x, y);
	}
}
