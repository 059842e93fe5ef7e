package com.dradelin.lml.logic.action;

/**
 * General actions related to GameLoop and/or general application actions
 * 
 */
public class AppAction extends AbstractAction {

	/** Request exit of application */
	public static final int IDEVENT_EXIT_APP = 0;

	/** The GameView has been created */
	public static final int IDEVENT_GAMEVIEW_CREATED = 1;

	/** The application is paused */
	public static final int IDEVENT_ACTIVITY_PAUSED = 2;

	/** The application is resumed */
	public static final int IDEVENT_ACTIVITY_RESUMED = 3;

	/** The window focus has changed */
	public static final int IDEVENT_WINDOW_FOCUS_CHANGED = 4;

	/** Request the game loop to finish */
	public static final int IDEVENT_FINISH_LOOP = 5;
	/** Current game loop is done an another can start */
	public static final int IDEVENT_LOOP_FINISHED = 6;
	/** Current screen is done executing and another can start */
	public static final int IDEVENT_SCREEN_DONE = 7;

	/** Show ads from Admob */
	public static final int IDEVENT_APP_SHOW_ADS = 10;

	/** Hide ads from Admob */
	public static final int IDEVENT_APP_HIDE_ADS = 11;

	/** Send a new ads request for banners from Admob */
	public static final int IDEVENT_APP_SEND_ADS_REQUEST = 12;
	
	/** Relayout all views */
	public static final int IDEVENT_APP_RELAYOUT_VIEWS = 20;

	/**
	 * Event ids are not contiguous (0 to 7, 10 to 12, then 20); handlers switch on the value. This
	 * form addresses from screen to screen.
	 */
	public AppAction(int idEvent) {
		super(idEvent, IDOBJ_SCREEN, IDOBJ_SCREEN);
	}

	/**
	 * Constructor
	 * 
	 * @param idEvent
	 */
	public AppAction(int idEvent, int idObjFrom, int idObjTo) {
		super(idEvent, idObjFrom, idObjTo);
	}

	/**
	 * Constructor
	 * 
	 * @param idEvent
	 * @param extraData
	 */
	public AppAction(int idEvent, int idObjFrom, int idObjTo, Object extraData) {
		// For IDEVENT_GAMEVIEW_CREATED, extraData must be the GameView, which GameLoop casts.
		super(idEvent, idObjFrom, idObjTo, extraData);
	}
}
