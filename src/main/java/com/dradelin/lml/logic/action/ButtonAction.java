package com.dradelin.lml.logic.action;

/**
 * Action for buttons
 * 
 */
public class ButtonAction extends AbstractUIAction {

	/*
	 * List of all possible Events
	 */
	/** A button has been pressed */
	public static final int IDEVENT_BUTTON_PRESSED = 0;
	
	/** A button has been pressed and is still down */
	public static final int IDEVENT_BUTTON_DOWN = 1;

	
	/**
	 * This is set by both constructors and tells the handler which button produced the event.
	 */
	public int buttonID;

	/**
	 *
	 * @param buttonID
	 */
	public ButtonAction(int buttonID) {
		// The event defaults to IDEVENT_BUTTON_PRESSED, sent from screen to screen.
		super(IDEVENT_BUTTON_PRESSED, IDOBJ_SCREEN, IDOBJ_SCREEN);
		this.buttonID = buttonID;
	}

	/**
	 * @param idEvent
	 * @param buttonID
	 */
	public ButtonAction(int idEvent, int buttonID) {
		super(idEvent, IDOBJ_SCREEN, IDOBJ_SCREEN);
		this.buttonID = buttonID;
	}

}
