package com.dradelin.lml.logic.action;

/**
 * Action Keyboard / keypad
 * 
 */
public class KeyAction extends AbstractUIAction {

	/** Key pressed */
	public static final int IDEVENT_KEY_PRESS = 0;
	public static final int IDEVENT_KEY_RELEASE = 1;
	
	/**
	 * Special keys use negative ids.
	 */
	public static final int KEY_BACK = -1;
	public static final int KEY_MENU = -2;

	/** Normal press */
	public static final int PRESS_NORMAL = 0;
	/** Long press */
	public static final int PRESS_LONG = 1;

	/**
	 * Key ID to which state has changed
	 */
	public int key;

	/**
	 * How the key was pressed (PRESS_NORMAL if single click, PRESS_LONG if long
	 * click, etc.)
	 */
	public int press;

	/**
	 * Constructor
	 */
	public KeyAction(int eventID) {
		// Defaults to app-to-director. key and press stay 0, so press reads as PRESS_NORMAL until
		// set.
		this(eventID, IDOBJ_APP, IDOBJ_DIRECTOR);
	}

	/**
	 * Constructor
	 */
	public KeyAction(int eventID, int idFrom, int idTo) {
		super(eventID, idFrom, idTo);
	}

}
