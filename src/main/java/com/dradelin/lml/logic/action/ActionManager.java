package com.dradelin.lml.logic.action;

/**
 * Interface mentioning which method must be implemented in order to manage
 * actions.
 * An action Manager is able to manage any kind of action.
 * 
 */
public interface ActionManager {
	/**
	 * 
	 * @param action
	 *            What to do with that action
	 */
	public void manageAction(AbstractAction action) throws Exception;
}
