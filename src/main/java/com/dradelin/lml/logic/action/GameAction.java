package com.dradelin.lml.logic.action;

/**
 * Any action for the game. Shared accross all games
 * 
 */
public class GameAction extends AbstractAction {

	public static final int IDEVENT_NEW_GAME = 0;
	public static final int IDEVENT_WRONG_MOVE = 1;
	public static final int IDEVENT_WIN_GAME = 2;
	
	/**
	 * Defaults to screen-to-screen addressing, like the one-argument AppAction.
	 */
	public GameAction(int eventID) {
		super(eventID, IDOBJ_SCREEN, IDOBJ_SCREEN);
	}

	public GameAction(int eventID, int idObjFrom, int idObjTo) {
		super(eventID, idObjFrom, idObjTo);
	}

}
