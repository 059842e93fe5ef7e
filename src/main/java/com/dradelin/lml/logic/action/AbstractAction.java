package com.dradelin.lml.logic.action;

/**
 * Abstract class used as super-class for all Actions classes
 * 
 * An action is a POJO used to perform any kind of Action. They are managed by a
 * great single dispatcher who decides where the action goes.
 * 
 * The dispatcher is the GameDirector.
 * 
 */
abstract public class AbstractAction {

	/**
	 * Unique ID to identify the action
	 */
	public int id;

	/**
	 * Action ID sent by the emitter
	 */
	public int idEvent;

	/**
	 * Which AbstractAction object has emitted this action
	 */
	public int idObjFrom;

	/**
	 * Which AbstractAction object can manage this action
	 */
	public int idObjTo;

	/**
	 * Some optional data to transmit (whatever Object kind)
	 */
	public Object extraData;

	/**
	 * Object application
	 */
	public static final int IDOBJ_APP = 0;

	/**
	 * Object Game Loop
	 */
	public static final int IDOBJ_LOOP = 1;

	/**
	 * Object View
	 */
	public static final int IDOBJ_VIEW = 2;

	/**
	 * Object director (GameDirector)
	 */
	public static final int IDOBJ_DIRECTOR = 3;

	/**
	 * Object Screen/logic
	 */
	public static final int IDOBJ_SCREEN = 4;

	/**
	 * Constructor
	 * 
	 * @protected
	 */
	protected AbstractAction(int idEvent, int idObjFrom, int idObjTo) {
		// This form carries no extra data, so extraData stays null.
		this(idEvent, idObjFrom, idObjTo, null);
	}

	/**
	 * Constructor
	 * 
	 * @protected
	 */
	protected AbstractAction(int idEvent, int idObjFrom, int idObjTo,
			Object extraData) {
		// id is set by neither constructor and keeps its default of 0. idObjFrom and idObjTo take
		// IDOBJ_* values.
		this.idEvent = idEvent;
		this.idObjFrom = idObjFrom;
		this.idObjTo = idObjTo;
		this.extraData = extraData;
	}

}
