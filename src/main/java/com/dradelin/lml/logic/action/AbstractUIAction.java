package com.dradelin.lml.logic.action;

/**
 * Abstract super-class for all UI-specific actions.
 * 
 * Whatever is using User Interface should implement this type because it is
 * platform related only (Android, iPhone, Windows, etc.)
 * 
 */
public abstract class AbstractUIAction extends AbstractAction {

	/**
	 * UI actions are built without extra data; extraData starts null.
	 */
	protected AbstractUIAction(int idEvent, int idObjFrom, int idObjTo) {
		super(idEvent, idObjFrom, idObjTo);
	}
}
