package com.dradelin.lml.render.gui;

import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.ButtonAction;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.render.Renderer;

/**
 * Base class for any button.
 */
public abstract class AbstractButton 
{
	//ID of the pointer that is operating the button.
	protected int 		pointerID = -1;
	
	/**
	 * -1 means no ID has been assigned. This value is sent in every ButtonAction the button posts.
	 */
	protected int		idButton = -1;
	
	protected boolean	bPressed = false;
	
	protected boolean 	bVisible = true;
	
	protected boolean	bEnabled = true;
	
	/**
	 * Check if the given pointer is the one operating the button.
	 * 
	 * @param pointId		The pointer ID to check.
	 * 
	 * @return True if the given pointer ID is the one currently operating the button.
	 */
	protected boolean isValidPointerID(int pointId) 
	{
		// pointerID is -1 while no pointer holds the button, so any real pointer ID fails this
		// test until a touch-down claims it.
		return (this.pointerID == pointId);
	}
	
	/**
	 * Get the unique numerical ID for this button.
	 * 
	 * @return 	The ID of the button.
	 */
	public int getButtonID() 
	{
		return idButton;
	}
	
	/**
	 * Set an ID value to the button.
	 * 
	 * @param id		The ID value to assign to the button (It will be 
	 * 				returned in the Button Pressed Action).
	 */
	public void setButtonID(int id) 
	{
		this.idButton = id;
	}
	
	/**
	 * Check if the button is currently pressed.
	 * 
	 * @return True if the button is pressed.
	 */
	public boolean isPressed() 
	{
		return bPressed;
	}
	
	public void setPressed(boolean pressed) 
	{
		this.bPressed = pressed;
	}

	/**
	 * Check the visibility status of the button.
	 * 
	 * @return True if the button is visible, false otherwise.
	 */
	public boolean isVisible() 
	{
		return bVisible;
	}

	public void setVisible(boolean bVisible) 
	{
		this.bVisible = bVisible;
	}
	
	/**
	 * Check if the button is enabled.
	 * 
	 * @return True if the button is enabled, false otherwise.
	 */
	public boolean isEnabled() 
	{
		return bEnabled;
	}

	public void setEnabled(boolean bEnabled) 
	{
		this.bEnabled = bEnabled;
	}
	
	/**
	 * Test if the given X-Y pair in screen coordinates is inside the button.
	 *  
	 * @param x		X-coordinate in screen coordinate.
	 * @param y		Y-coordinate in screen coordinate.
	 * 
	 * @return	True if the given X-Y pair in screen coords is inside the button.
	 */
	public abstract boolean testInside(float x, float y);
	
	/**
	 * Fire the action for pushing down the button.
	 * 
	 * @throws Exception
	 */
	public void fireButtonDown() throws Exception 
	{
		// Posted on touch-down. It differs from fireButtonPressed only by its event,
		// IDEVENT_BUTTON_DOWN.
		GameDirector.getInstance().postAction(new ButtonAction(ButtonAction.IDEVENT_BUTTON_DOWN, this.idButton));
	}
	
	/**
	 * Fire the action for releasing the button (i.e. user pressed it).
	 * 
	 * @throws Exception
	 */
	public void fireButtonPressed() throws Exception 
	{
		GameDirector.getInstance().postAction(new ButtonAction(this.idButton));
	}
	
	protected abstract boolean handleTouchActionDown(TouchAction action) throws Exception;
	protected abstract boolean handleTouchActionMove(TouchAction action) throws Exception;
	protected abstract boolean handleTouchActionUp(TouchAction action) throws Exception;
	
	/**
	 * Manage a received action through Game Director: true if event is managed here-in.
	 * 
	 * @param action		The TouchAction to manage.
	 * 
	 * @return				True if event is managed here-in.
	 */
	public boolean manageAction(TouchAction action) throws Exception 
	{
		boolean ret = false;

		// A hidden or disabled button ignores every touch and returns false, including the up of a
		// pointer that pressed it earlier.
		if (this.isVisible() && this.isEnabled()) {
			
			switch (action.type) {
			case TouchAction.TYPE_DOWN:
				// Touch down: only if no other pointer is already operating the button
				if (this.testInside(action.x, action.y) && (this.pointerID == -1)) {
					// The pointer is claimed before the handler runs, so moves and ups from other
					// pointers are ignored while this one holds the button.
					this.pointerID = action.pointerId;
					ret = handleTouchActionDown(action);
				}
				break;
			case TouchAction.TYPE_MOVE:
				// Touch move
				if (isValidPointerID(action.pointerId)) {
					ret = handleTouchActionMove(action);
				}
				break;
			case TouchAction.TYPE_UP:
				// Touch up
				if (isValidPointerID(action.pointerId)) {
					// The pointer is released before the handler runs, so the button can be
					// grabbed again even if handleTouchActionUp throws.
					this.pointerID = -1;
					ret = handleTouchActionUp(action);
				}
				break;
			default:
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Render the button.
	 * 
	 * @param r			The Renderer to use.
	 * 
	 * @throws Exception
	 */
	public abstract void 	render(Renderer r) throws Exception;
}
