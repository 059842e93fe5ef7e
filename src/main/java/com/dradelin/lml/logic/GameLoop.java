package com.dradelin.lml.logic;

import android.app.Activity;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.ActionManager;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.money.ads.AbstractAdAndroidFactory;
import com.dradelin.lml.money.ads.AbstractAdParams;
import com.dradelin.lml.money.ads.AdManager;
import com.dradelin.lml.render.GameView;
import com.google.android.gms.ads.AdView;

/**
 * 
 * GameLoop - Manage the 'game threads' for animation, rendering, game logic,
 * etc.
 * 
 */
public class GameLoop extends Thread implements ActionManager {

	/**
	 * 0: game is paused
	 */
	public static final int STATE_PAUSE = 0;

	/**
	 * 1: game is ready to run again
	 */
	public static final int STATE_READY = 1;

	/**
	 * 2: game is running and rendering animation 
	 */
	public static final int STATE_RUN = 2;

	/**
	 * 3: game is exiting (end of game)
	 */
	public static final int STATE_END = 3;

	/**
	 * Variable to set if this loop should stop
	 */
	private boolean exitLoop;

	/**
	 * Variable to manage the paused state of our game
	 */
	private boolean paused;

	/**
	 * Variable to know the activity is returning from paused state
	 */
	private boolean restarting;

	/**
	 * Surface holder (canvas)
	 */
	private SurfaceHolder surfaceHolder;

	/**
	 * Game View (if on single mode)
	 */
	private GameView gameView;

	/**
	 * Activity used to initialise the Layout with Google AdView
	 */
	private Activity parentActivity;

	/**
	 * RelativeLayout used if Google AdsView is active
	 */
	private RelativeLayout layout;

	/**
	 * AdView from Admob
	 */
	private View adView;

	/**
	 * Current game state (ready, running, finished)
	 */
	private int gameState;

	/**
	 * Helper method. Change visibility of Admob Banner (Admob ad, different
	 * from interstitial ads)
	 * 
	 * @param mode
	 *            true to set visible, false to set invisible
	 */
	private void admobSetVisible(boolean mode) {
		AbstractLogger log = AbstractLogger.getInstance();

		// adView is non-null only when ads were enabled in initView, so with ads disabled showing
		// or hiding does nothing.
		if (adView != null) {
			AdManager adMngr = GameDirector.getInstance().adManager;

			if (mode) {
				adView.setVisibility(View.VISIBLE);
				((AbstractAdAndroidFactory) adMngr.getAdFactory())
						.startAd(adView);

				// The size is read before the relayout requested below has run, so it is the last
				// laid-out size and can be 0 the first time the banner is shown.
				int w = adView.getWidth();
				int h = adView.getHeight();

				GameDirector.getInstance().adsWidth = w;
				GameDirector.getInstance().adsHeight = h;
				log.logDebug("lml", String.format(
						"[GameLoop.admobSetVisible] AdView visible ON [%d x %d px]",
						w, h));
			} else {
				adView.setVisibility(View.GONE);
				((AbstractAdAndroidFactory) adMngr.getAdFactory())
						.stopAd(adView);
			}

			// layout is non-null here because initView creates it together with adView.
			layout.requestLayout();
		}
	}

	/**
	 * Helper method. Sends a new Ad request
	 */
	private void admobSendRequest() {

		AdManager adMngr = GameDirector.getInstance().adManager;

		((AbstractAdAndroidFactory) adMngr.getAdFactory()).loadNewAd(adView);
	}

	/**
	 * Finish this loop
	 */
	private void finishLoop() {

		Log.d("lml", "[GameLoop.finishLoop] begin");

		// Only the state changes here. Disposal and exit happen on the loop thread, in the
		// STATE_END branch of run() on its next pass.
		setGameState(STATE_END);

		Log.d("lml", "[GameLoop.finishLoop] end");
	}

	/**
	 * Tell the Director this game loop is done.
	 */
	private void notifyOnGameLoopDone() {

		Log.d("lml", "[GameLoop.finishLoop] begin");

		// Errors are logged and reported but not rethrown, since this runs as the last step of
		// run().
		try {
			GameDirector.getInstance().notifyGameLoopFinished();
		} catch (Exception ex) {
			Log.e("lml",
					"[GameLoop.notifyOnGameLogicDone] " + ex.getMessage());
			GameDirector.analyticsSendError("GameLoop.notifyOnGameLoopDone",
					ex.getMessage());
		}

		Log.d("lml", "[GameLoop.finishLoop] end");
	}

	/**
	 * Event sent when the Android GameView is created and the surface holder is
	 * ready
	 * 
	 * @param gameView
	 */
	private void onGameViewSurfaceCreated(GameView gameView) {
		AbstractLogger log = AbstractLogger.getInstance();

		log.logDebug("lml",
				"[GameLoop.notifyOnGameViewSurfaceCreated] begin");

		/*
		 * Initialize the surface holder
		 */
		surfaceHolder = gameView.getHolder();

		// The holder is stored before the state becomes RUN, so the render branch never sees it
		// unset.
		try {
			/*
			 * Prepare the game (first time only)
			 */
			if (restarting) {
				gameView.onRestart();
				gameView.onResume();
			} else {
				AbstractLogger.getInstance().logDebug("lml", 
										"[GameLoop.onGameViewSurfaceCreated] starting GameDirector");
				GameDirector.getInstance().onStart();
			}

			/*
			 * Now when everything is ready, set game state to 'running'
			 */
			AbstractLogger.getInstance().logDebug("lml", 
											"[GameLoop.onGameViewSurfaceCreated] setting game state to RUN");
			// The state is set last, so rendering starts only after start or resume succeeded.
			setGameState(STATE_RUN);
			
			Log.d("lml",
					"[GameLoop.onGameViewSurfaceCreated] end");
		} catch (Exception ex) {
			log.logError("lml",
					"[GameLoop.onGameViewSurfaceCreated] error!", ex);
			GameDirector.analyticsSendError(
					"GameLoop.onGameViewSurfaceCreated", ex.getMessage());

			// Any failure ends the loop, and run() then disposes the views and exits.
			setGameState(STATE_END);
		} finally {
			Log.d("lml",
					"[GameLoop.notifyOnGameViewSurfaceCreated] end");
		}
	}

	/**
	 * Constructor.
	 * 
	 */
	public GameLoop(Activity parentActivity) throws Exception {

		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("lml", "[GameLoop.GameLoop] begin");

		// This must be set before initView, which builds the views with it.
		this.parentActivity = parentActivity;
		GameDirector.getInstance().setGameLoop(this);

		this.restarting = false;
		this.paused = false;

		initView();

		log.logDebug("lml", "[GameLoop.GameLoop] end");
	}

	/**
	 * Set the listeners to AdView. Supports Admob.
	 */
	protected void initAdViewListener() {
		// Only Admob views get a listener; other ad view types are left without one.
		if ((adView != null) && (adView instanceof com.google.android.gms.ads.AdView)) {
			com.google.android.gms.ads.AdView v = (com.google.android.gms.ads.AdView) adView;

			v.setAdListener(new com.google.android.gms.ads.AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					/*
					 * Send an action to redo the relative layout.
					 */
					try {
						GameDirector.logDebug("[GameLoop.AdListener.onAdLoaded] requesting relayout Views"); 
									
						// The listener does not relayout directly. It posts an action from the
						// loop to the app object through the director.
						GameDirector.getInstance().postAction(
								new AppAction(AppAction.IDEVENT_APP_RELAYOUT_VIEWS,
										AbstractAction.IDOBJ_LOOP, AbstractAction.IDOBJ_APP));
					} catch (Exception ex) {
						// Failures are only logged, so the listener never throws.
						GameDirector.logDebug("[GameLoop.AdListener.onAdLoaded] !!! " + ex.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Ask Android to redo the layout
	 */
	public void layoutViews() {
		// Expects ads enabled; without them layout is null.
		layout.requestLayout();
	}

	/**
	 * Initialize view
	 */
	public void initView() throws Exception {
		AbstractLogger log = AbstractLogger.getInstance();

		log.logDebug("lml", "[GameLoop.initView] begin");

		AdManager adMngr = GameDirector.getInstance().adManager;
		// With ads, the game view and the banner share a RelativeLayout; without them the game
		// view is used alone.
		if (adMngr.isEnabled()) {
			/*
			 * Get ads view with proper layout
			 */
			AbstractAdAndroidFactory factory = (AbstractAdAndroidFactory) adMngr
					.getAdFactory();
			AbstractAdParams adsParams = factory.getParams();

			layout = new RelativeLayout(parentActivity);
			gameView = new GameView(parentActivity);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

			// The game view is added first and fills the parent, so the banner added later is
			// drawn above it.
			layout.addView(gameView, params);

			/*
			 * Create adsview and set properties
			 */
			adView = factory.getView(parentActivity);
			// The banner starts hidden until an IDEVENT_APP_SHOW_ADS action calls
			// admobSetVisible(true).
			adView.setVisibility(View.GONE);
			adView.setClickable(true);
			adView.setFocusableInTouchMode(true);
			adView.setFocusable(true);

			/*
			 * Initialize listeners
			 */
			initAdViewListener();

			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Other location and align values add no rule, leaving RelativeLayout's default
			// top-left placement.
			switch (adsParams.adsviewLocation) {
				case AbstractAdParams.ADSVIEW_LOCATION_TOP:
					params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					break;
	
				case AbstractAdParams.ADSVIEW_LOCATION_BOTTOM:
					params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					break;
	
				default:
					break;
			}

			switch (adsParams.adsviewAlign) {
				case AbstractAdParams.ADSVIEW_ALIGN_LEFT:
					params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					break;
	
				case AbstractAdParams.ADSVIEW_ALIGN_RIGHT:
					params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
	
				default:
					break;
			}

			layout.addView(adView, params1);
		} else {
			// Without ads only the bare game view exists, and getView returns it.
			layout = null;
			adView = null;
			gameView = new GameView(parentActivity);
		}

		// Every (re)build starts paused with exitLoop cleared. Rendering waits for
		// IDEVENT_GAMEVIEW_CREATED.
		setGameState(GameLoop.STATE_PAUSE);
		exitLoop = false;

		log.logDebug("lml", "[GameLoop.initView] end");
	}

	public boolean isViewInit() {
		// gameView is null before initView and after the STATE_END branch of run() disposed it.
		return (gameView != null);
	}

	/**
	 * Return the current view
	 */
	public View getView() {
		// Both are checked because layout is null whenever ads are disabled.
		if (GameDirector.getInstance().adManager.isEnabled() && (layout != null)) {
			return layout;
		} else {
			return gameView;
		}
	}

	/**
	 * 
	 * @return the current game state (0 to 3)
	 */
	public int getGameState() {
		return gameState;
	}

	/**
	 * 
	 * @param gameState
	 *            the new game stage (0 to 3)
	 */
	public void setGameState(int gameState) {
		// There is no range check; run() resets values outside 0 to 3 to STATE_PAUSE.
		this.gameState = gameState;
	}

	/**
	 * Pause the Admob ad view
	 */
	protected void adsPause() {
		if ((adView != null) && (adView instanceof com.google.android.gms.ads.AdView)) {
			((com.google.android.gms.ads.AdView) (adView)).pause();
		}
	}

	public void onPause() {
		AbstractLogger log = AbstractLogger.getInstance();

		log.logDebug("lml", "[GameLoop.onPause] begin");

		adsPause();

		if (gameView != null) {
			gameView.onPause();
		}

		// restarting is cleared here so that only an onRestart between this pause and the next
		// resume marks a restart.
		paused = true;
		restarting = false;

		log.logDebug("lml", "[GameLoop.onPause] end");
	}

	public void onRestart() {
		AbstractLogger log = AbstractLogger.getInstance();

		log.logDebug("lml", "[GameLoop.onRestart] begin");

		// The next surface creation then resumes the game view instead of starting the director
		// again.
		restarting = true;

		log.logDebug("lml", "[GameLoop.onRestart] end");
	}

	/**
	 * Resume the Admob ad view
	 */
	protected void adsResume() {
		if ((adView != null) && (adView instanceof com.google.android.gms.ads.AdView)) {
			((AdView) adView).resume();
		}
	}

	public void onResume() {

		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("lml", "[GameLoop.onResume] begin");

		log.logDebug("lml",
				String.format(
						"[GameLoop.onResume] paused: %s, restarting: %s",
						paused ? "TRUE" : "FALSE", restarting ? "TRUE"
								: "FALSE"));

		/*
		 * When application is started, we need to create the view
		 */
		if (!isViewInit()) {
			// After STATE_END, run() has nulled gameView, so resuming rebuilds the views here.
			try {
				initView();
			} catch (Exception ex) {
				
				log.logError("lml",
						"[GameLoop.onResume]", ex);
				GameDirector.analyticsSendError(
						"GameLoop.onResume", ex.getMessage());

				setGameState(GameLoop.STATE_END);
				return;
			}
		} else {
			if (paused) {
				// After onRestart the game view is resumed by the surface-created handler instead,
				// so it is not resumed twice.
				if (!restarting) {
					log.logDebug("lml",
							"[GameLoop.onResume] calling 'gameView.onResume()'");
					gameView.onResume();
				}
			}
		}
		adsResume();

		paused = false;

		log.logDebug("lml", "[GameLoop.onResume] end");
	}

	/**
	 * Main loop for managing animation, rendering, etc.
	 */
	@Override
	public void run() {

		Log.d("lml", "[GameLoop.run] thread started!");

		Canvas canvas;

		GameDirector gd = GameDirector.getInstance();

		try {
			// Each pass handles queued actions first, then acts on the state. In STATE_PAUSE
			// nothing is drawn, but actions keep being polled.
			while (!exitLoop) {
				try {
					// A failing action is logged and the loop carries on.
					gd.manageActions();
				} catch (Exception ex) {
					Log.e("lml", ex.getMessage(), ex);
				}

				switch (gameState) {
					case STATE_PAUSE:
						break;
	
					case STATE_RUN:
						canvas = null;
						try {
							// lockCanvas can return null; the finally block only posts a canvas
							// that was actually locked.
							canvas = surfaceHolder.lockCanvas();
							synchronized (surfaceHolder) {
								gameView.render(canvas);
							}
						} finally {
							if (canvas != null) {
								surfaceHolder.unlockCanvasAndPost(canvas);
							}
						}
						break;
	
					case STATE_END:
						/*
						 * End Google advertization (if Admob is enabled)
						 */
						if (adView != null) {
							((AbstractAdAndroidFactory)gd.adManager.getAdFactory())
								.dispose(adView);
						}
						// The ad view is disposed before the game view. exitLoop then ends the
						// loop after this pass.
						adView = null;

						if (gameView != null) {
							gameView.dispose();
						}
						gameView = null;

						layout = null;
						/*
						 * Set end loop flag
						 */
						exitLoop = true;
						
						Log.d("lml", "[GameLoop.run] exiting loop!");
						
						break;
	
					default:
						// Unknown states fall back to STATE_PAUSE.
						setGameState(GameLoop.STATE_PAUSE);
						break;
				}
			}

		} catch (Exception ex) {
			// An exception outside the per-action try, such as from render, ends the loop without
			// the STATE_END cleanup.
			AbstractLogger.getInstance().logError("lml",
					"[GameLoop.run] error!", ex);
			GameDirector.analyticsSendError("GameLoop.run", ex.getMessage());
		}

		// The director is told in both cases: normal exit or exception.
		notifyOnGameLoopDone();
	}

	@Override
	public void manageAction(AbstractAction action) throws Exception {

		AbstractLogger log = AbstractLogger.getInstance();

		// Non-AppAction actions and unlisted event ids are ignored.
		if (action instanceof AppAction) {
			switch (action.idEvent) {
				case AppAction.IDEVENT_GAMEVIEW_CREATED: {
					log.logDebug("lml",
							"[GameLoop.manageAction] GAMEVIEW_CREATED received");
					// extraData must be a GameView; any other type throws ClassCastException to
					// the caller.
					onGameViewSurfaceCreated((GameView) action.extraData);
					break;
				}
	
				case AppAction.IDEVENT_FINISH_LOOP: {
					log.logDebug("lml",
							"[GameLoop.manageAction] FINISH_LOOP received");
					finishLoop();
					break;
				}
	
				case AppAction.IDEVENT_APP_SHOW_ADS: {
					log.logDebug("lml",
							"[GameLoop.manageAction] ADS : SHOW");
					admobSetVisible(true);
					break;
				}
	
				case AppAction.IDEVENT_APP_HIDE_ADS: {
					log.logDebug("lml",
							"[GameLoop.manageAction] ADS : HIDE");
					admobSetVisible(false);
					break;
				}
	
				case AppAction.IDEVENT_APP_SEND_ADS_REQUEST: {
					log.logDebug("lml",
							"[GameLoop.manageAction] ADS : SEND REQUEST");
					admobSendRequest();
					break;
				}
	
				default:
					break;
			}
		}
	}
}
