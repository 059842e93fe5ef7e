package com.dradelin.lml.logic.action;

/**
 * Action performed on screen only
 * 
 */
public class TouchAction extends AbstractUIAction {

	/** Main first touch */
	public static final int ID_POINTER_1 = 0;
	/** Second touch (second finger) */
	public static final int ID_POINTER_2 = 1;
	/** Third etc. */
	public static final int ID_POINTER_3 = 2;
	/** 4th etc. */
	public static final int ID_POINTER_4 = 3;

	/** Some touch (any of above) */
	public static final int IDEVENT_TOUCH = 0;

	/** Finger down event */
	public static final int TYPE_DOWN = IDEVENT_TOUCH;
	/** Finger move event */
	public static final int TYPE_MOVE = IDEVENT_TOUCH + 1;
	/** Finger up event */
	public static final int TYPE_UP = IDEVENT_TOUCH + 2;

	/**
	 * Pointer ID. There can be one or more pointer and they are identified by
	 * this ID (ID_POINTERx)
	 */
	public int pointerId;

	/**
	 * X, left = start
	 */
	public float x;

	/**
	 * Y, Top = start
	 */
	public float y;

	/**
	 * Down, Up or Move touch action
	 */
	public int type;

	/**
	 * Constructor
	 */
	public TouchAction() {
		// Defaults to app-to-director. pointerId and type stay 0, meaning ID_POINTER_1 and
		// TYPE_DOWN until set.
		this(IDEVENT_TOUCH, IDOBJ_APP, IDOBJ_DIRECTOR);
	}

	/**
	 * Constructor
	 */
	public TouchAction(int idObjFrom, int idObjTo) {
		this(IDEVENT_TOUCH, idObjFrom, idObjTo);
	}

	/**
	 * Constructor
	 */
	public TouchAction(int eventID, int idObjFrom, int idObjTo) {
		super(eventID, idObjFrom, idObjTo);
	}

	public String toString() {
		// Any type other than DOWN or MOVE prints as UP. Example: pointer 1 moving at (12.5, 3)
		// gives "[1] MOVE : (12.50, 3.00) ".
		return String.format("[%d] %4s : (%3.2f, %3.2f) ", pointerId,
				(type == TYPE_DOWN ? "DOWN" : (type == TYPE_MOVE ? "MOVE"
						: "UP")), x, y);
	}

}
