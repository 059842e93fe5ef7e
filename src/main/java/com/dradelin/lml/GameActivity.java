package com.dradelin.lml;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.AbstractKVGameState;
import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.data.AndroidTmpFileGameState;
import com.dradelin.lml.data.analytics.AbstractAnalyticsTracker;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.GameLoop;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.ActionManager;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.KeyAction;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.AndroidRenderer;
import com.google.android.gms.games.Games;
import com.google.games.utils.BaseGameActivity;

import java.util.concurrent.Semaphore;

/**
 * Base activity that links Android callbacks to the game loop. Input becomes actions posted to
 * GameDirector, and actions addressed to the activity arrive in manageAction.
 */
public abstract class GameActivity extends BaseGameActivity implements ActionManager
{
	/**
	 * Per-pointer touch state, indexed by pointer index rather than pointer ID.
	 */
	protected static class PointerTrack
	{
		public boolean isDown;

		/**
		 * Position recorded at touch down. Moves never update it, so the DELTA_TOUCH check
		 * measures distance from the down point.
		 */
		public Vector2 lastPos;

		public PointerTrack()
		{
			this.isDown = false;

			this.lastPos = new Vector2();
		}

		@Override
		public String toString()
		{
			return String.format("{ isDown : %s, lastPos : %s }", this.isDown ? "true" : "false", this.lastPos.toString());
		}
	}

	/**
	 * When true, small moves of a pressed pointer are dropped. The constructor turns it off.
	 */
	protected boolean bUseDELTATOUCH;
	protected PointerTrack[] arrPointerTrack;

	protected boolean bWaitingForResult;

	protected boolean exitFromGame;

	protected GameLoop gameLoop = null;

	protected TouchAction[] arrTouchActions;

	/**
	 * Starts with no permits, so disposeResources blocks on it until onGameLoopDone releases one
	 * after LOOP_FINISHED.
	 */
	protected Semaphore sem;

	private static final int ADS_SEND_REQUEST = 0;

	private static final int ADS_SET_VISIBILITY = 1;

	private static final int RELAYOUT_VIEWS = 2;

	/**
	* Message handler that does stuff for us on the UI thread, where we can do this. Currently it handles
	* - showing & hiding of Ads View
	* - ads requests
	* - relayout of views
	*/
	private static GameActivityMsgHandler handler;

	/**
	 * Built with the no-argument Handler constructor, so it runs on the constructing thread. For
	 * an activity constructor that is the UI thread, so the view and ads work posted here happens
	 * there.
	 */
	private static class GameActivityMsgHandler extends Handler
	{
		private GameActivity gameActivity;

		public GameActivityMsgHandler(GameActivity p_gameActivity)
		{
			gameActivity = p_gameActivity;
		}

		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				// Any failure, including a null gameLoop after onGameLoopDone, is logged and the
				// message is dropped.
				switch (msg.what)
				{
					case ADS_SEND_REQUEST:
					case ADS_SET_VISIBILITY:
					{
						// Both ads messages carry the action itself, so the game loop reads show
						// or hide from it. The action is re-addressed before it is handed on.
						AbstractAction action = (AbstractAction) msg.obj;
						action.idObjFrom = AbstractAction.IDOBJ_APP;
						action.idObjTo = AbstractAction.IDOBJ_LOOP;
						gameActivity.gameLoop.manageAction(action);
					}
					break;
					
					case RELAYOUT_VIEWS:
					{
						// The target activity travels in msg.obj, while the ads messages use the
						// activity captured at construction.
						GameActivity ga = (GameActivity)msg.obj;
						ga.gameLoop.layoutViews();
					}
					break;
				}
			} catch (Exception ex)
			{
				AbstractLogger.getInstance().logError("lml", ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Constructor.<br/>
	 * Inits the logger, the message handler and the pointer tracks.<br/>
	 * <br/>
	 */
	public GameActivity()
	{
		try
		{
			// The logger comes first because everything after this logs through AbstractLogger. If
			// it fails, android Log is used instead.
			AbstractLogger.init(new AndroidLogger());
		} catch (Exception e)
		{
			Log.d("lml", e.getMessage());
		}

		this.sem = new Semaphore(0);

		// The handler field is static, so each new instance replaces it and messages go to the
		// most recent activity.
		handler = new GameActivityMsgHandler(this);

		initPointerTracks();

		this.bUseDELTATOUCH = false;

		// requested Google Play clients (bit mask)
		setRequestedClients(3);

		this.exitFromGame = false;
	}
	
	/**
	 * Init game state handler.<br/>
	 * <br/>
	 * 
	 */
	protected void initGameStateHandler(Context context) throws Exception
	{
		GameDirector.getInstance().setGameStateHandler(new AndroidTmpFileGameState(context));
	}

	/**
	 * Called before layout is generated/create.<br/>
	 * Subclass may override to correct parameter(s) of GameLoop -> Views, ...<br/>
	 * <br/>
	 * 
	 * @param context
	 *            Android Context.
	 * @throws Exception
	 *             Any Exception that may happen.
	 */
	protected void preCreate(Context context) throws Exception
	{
		// no code ...
	}

	private void initPointerTracks()
	{
		// Room for 10 simultaneous pointers. An index of 10 or more throws, and onTouchEvent
		// catches and reports it.
		this.arrPointerTrack = new PointerTrack[10];
		for (int i = 0; i < this.arrPointerTrack.length; i++)
			this.arrPointerTrack[i] = new PointerTrack();
	}

	private void clearPointerTracks(MotionEvent event)
	{
		// Uses the index of the pointer that changed state, so only that pointer's track is reset.
		int idx = event.getActionIndex();

		arrPointerTrack[idx].isDown = false;
		arrPointerTrack[idx].lastPos.clear();
	}

	private void setPointerTracks(MotionEvent event)
	{
		int idx = event.getActionIndex();

		arrPointerTrack[idx].isDown = true;
		arrPointerTrack[idx].lastPos.set(event.getX(idx), event.getY(idx));
	}

	/**
	 * Check to see if the pointer movement was larger then DELTA_TOUCH (only when bUseDELTATOUCH is on).<br/>
	 * 
	 * @param event
	 *            MotionEvent received
	 * @param i
	 *            Pointer Index (number of pointer)
	 * @return TRUE if event is OK and should be managed, FALSE if event is not good (and should be discarded)
	 */
	private boolean checkPointerTrack(MotionEvent event, int i)
	{
		boolean ret = true;

		// Only pointers already down are filtered, and only when bUseDELTATOUCH is on. Example:
		// down at (100,100) and a move to (103,104) gives distance 5, dropped if DELTA_TOUCH is
		// greater than 5.
		if (arrPointerTrack[i].isDown)
		{
			float d = arrPointerTrack[i].lastPos.distTo(event.getX(i), event.getY(i));
			if (bUseDELTATOUCH && d < RenderConstants.DELTA_TOUCH)
			{
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Send a message to the handler to set the Visibility of Ads view.<br/>
	 * The action is handled by the GameLoop.<br/>
	 * <br/>
	 * 
	 * @param action
	 *            AbstractAction (AdsAction) to be used.
	 */
	private void setAdsVisible(AbstractAction action)
	{
		// Posted rather than run here so the ads view is only touched on the UI thread.
		Message msg = new Message();
		msg.what = GameActivity.ADS_SET_VISIBILITY;
		msg.obj = action;
		handler.sendMessage(msg);
	}

	/**
	 * Send a message to the handler to ask for an Ads Refresh.<br/>
	 * <br/>
	 * 
	 * @param action
	 *            AbstractAction (AdsAction) to be used.
	 */
	private void sendAdsRequest(AbstractAction action)
	{
		Message msg = new Message();
		msg.what = GameActivity.ADS_SEND_REQUEST;
		msg.obj = action;
		handler.sendMessage(msg);
	}
	
	/**
	 * Send an message to the GameActivityMsgHandler for layout relayout view<br/>
	 * 
	 */
	private void sendRelayoutViews()
	{
		Message msg = new Message();
		msg.what = GameActivity.RELAYOUT_VIEWS;
		msg.obj = this;
		handler.sendMessage(msg);
	}

	private void postAction(AbstractAction action) throws Exception
	{
		GameDirector.getInstance().postAction(action);
	}

	private void exitApp()
	{
		Log.i("lml", "[GameActivity.exitApp] begin");

		Log.i("lml", "[GameActivity.exitApp] disposing resources");

		// Runs before finish(). On the live-game path it blocks until the loop reports it has
		// finished.
		disposeResources();

		Log.i("lml", "[GameActivity.exitApp] end");

		Log.i("lml", "[GameActivity.exitApp] calling Activity.finish() ...");

		// THE GOOD, STANDARD WAY TO QUIT THE APP !! :)
		finish();
	}

	private void disposeResources()
	{
		Log.i("lml", "[GameActivity.disposeResources] begin");

		try
		{
			// is it exiting from game (EXIT_APP received) ?
			if (!exitFromGame)
			{
				// no, exiting from live game, so we have to autosave and dispose gameloop!
				// Notify GameDirector that we are finishing the Game Loop with autoSave ...
				GameDirector.getInstance().notifyFinishGameLoop(true);

				Log.i("lml", "[GameActivity.disposeResources] wait for GameLoop to finish (waiting sempahore) ...");
				// Blocks the calling thread until onGameLoopDone releases a permit. onGameLoopDone
				// skips the release when exitFromGame is true, which is why that path does not
				// wait here.
				sem.acquire();
			}
			else
			{
				// Tell GameLoop (if it's alive) that we are finishing the application with autoSave off!
				GameDirector.getInstance().notifyFinishGameLoop(false);
			}
		} catch (Exception ex)
		{
			// An interrupted wait or a failed notify is only logged, and exitApp still calls
			// finish().
			Log.e("lml", ex.getMessage(), ex);
			GameDirector.analyticsSendError("GameActivity.disposeResources", ex.getMessage());
		}

		Log.i("lml", "[GameActivity.disposeResources] end");
	}

	/**
	 * Manage the end of the GameLoop. Called from manageAction() when "LOOP_FINISHED" is received.<br/>
	 * Releases the Semaphore that disposeResources() is waiting for (unless exiting from game).<br/>
	 * Removes self as 'home' for this app (if we were using it this way). Calls Dispose for Analytics.<br/>
	 * <br/>
	 * 
	 */
	private void onGameLoopDone()
	{
		Log.d("lml", "[GameActivity.onGameLoopDone] begin");

		GameDirector gd = GameDirector.getInstance();

		// if we are using this app a "home" replacement, we will remove self as "home" when closing
		if (gd.usingAsHomeReplacement)
		{
			Log.d("lml", "[GameActivity.onGameLoopDone] removes self as 'home' replacement");
			// Clears every preferred-activity default held by this package, not only the home one.
			getPackageManager().clearPackagePreferredActivities(getPackageName());
		}

		// are we using Analytics at all ?
		if (gd.usingAnalytics)
		{
			// get analytics tracker and dispose it ...
			Log.d("lml", "[GameActivity.onGameLoopDone] analytics.dispose()");
			AbstractAnalyticsTracker.getInstance().dispose();
		}

		Log.d("lml", "[GameActivity.onGameLoopDone] setting gameLoop = null");
		// A null gameLoop makes the next onStart, onResume or onRestart build a fresh one through
		// initApp.
		this.gameLoop = null;

		if (!exitFromGame)
		{
			Log.d("lml", "[GameActivity.onGameLoopDone] releasing semaphore");
			// Only the live-game path waits on the semaphore, so only that path gets a permit. A
			// release on the other path would leave a stray permit for the next wait.
			this.sem.release();
		}

		Log.d("lml", "[GameActivity.onGameLoopDone] end");
	}

	private void initView() throws Exception
	{
		this.setContentView(this.gameLoop.getView());
	}

	private void initApp()
	{
		Log.i("lml", "[GameActivity.initApp] begin");

		try
		{
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

			GameDirector gd = GameDirector.getInstance();
			// The director gets the app before the loop is built.
			gd.setGameApp(this);

			// The loop must exist before initView, because its view becomes the content view, and
			// the view must be set before the loop starts. If a later step fails, gameLoop stays
			// set, so later lifecycle calls do not retry initApp.
			this.gameLoop = new GameLoop(this);

			initView();

			this.gameLoop.start();
		} catch (Exception ex)
		{
			Log.e("lml", ex.getMessage());
			GameDirector.analyticsSendError("GameActivity.initApp", ex.getMessage());
		} finally
		{
			Log.i("lml", "[GameActivity.initApp] end");
		}
	}

	private void initManagers() throws Exception
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logDebug("lml", "[GameActivity.initManagers] AndroidAssetsManager.init()");
		// Needs this activity's AssetManager. onRestart runs this again.
		AndroidAssetsManager.init(this.getAssets());

		log.logDebug("lml", "[GameActivity.initManagers] AndroidRenderer.init()");
		AndroidRenderer.init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logInfo("lml", "[GameActivity.onCreate] begin");

		super.onCreate(savedInstanceState);

		Context context = this.getApplicationContext();

		// create managers (Asset, Renderer, ...).
		try
		{
			// Order matters. Managers come before preCreate so the hook can use them. preCreate
			// comes before GameDirector.init so corrected parameters are in place. The state
			// handler comes last. A failure skips the remaining steps, but onCreate still
			// completes.
			initManagers();

			// Hook for Main classes (the one extending GameActivity) to correct
			// parameter(s) of GameLoop -> Views, ...
			preCreate(context);

			Log.d("lml", "[GameActivity.init] GameDirector.init()");
			GameDirector.getInstance().init();

			initGameStateHandler(context);
		} catch (Exception ex)
		{
			log.logError("lml", "[GameActivity.onCreate] error!", ex);

			GameDirector.analyticsSendError("GameActivity.onCreate", ex.getMessage());

			// nothing, just continue with remaining initializations ...
		}

		log.logInfo("lml", "[GameActivity.onCreate] end");
	}

	@Override
	protected void onStart()
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logInfo("lml", "[GameActivity.onStart] begin");

		super.onStart();

		// A fresh start is never an exit requested by the game, so disposeResources will wait for
		// the loop again.
		this.exitFromGame = false;

		bWaitingForResult = false;

		// On a restart onRestart has already run, so gameLoop is normally set here and only the
		// view is reattached.
		if (this.gameLoop == null)
		{
			log.logInfo("lml", "[GameActivity.onStart] gameLoop == null -> initApp()");

			initApp();
		} else
		{
			try
			{
				// The loop rebuilds its view before it is set as content again.
				gameLoop.initView();
				initView();
			} catch (Exception ex)
			{
				log.logError("lml", "[GameActivity.onStart]", ex);
				GameDirector.analyticsSendError("GameActivity.onStart", ex.getMessage());

				// we cannot go on, so we will just quit ...
				exitApp();
			}
		}

		log.logInfo("lml", "[GameActivity.onStart] end");
	}

	@Override
	protected void onPause()
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logInfo("lml", "[GameActivity.onPause] begin");

		super.onPause();

		// gameLoop is null after LOOP_FINISHED, or if initApp failed before creating it.
		if (this.gameLoop != null)
		{
			this.gameLoop.onPause();
		} else
			log.logError("lml", "[GameActivity.onPause] 'gameLoop' is null !?");

		log.logInfo("lml", "[GameActivity.onPause] end");
	}

	@Override
	protected void onResume()
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logInfo("lml", "[GameActivity.onResume] begin");

		super.onResume();

		// Normally already set by onStart. This covers an initApp that failed before assigning
		// gameLoop.
		if (this.gameLoop == null)
		{
			log.logInfo("lml", "[GameActivity.onResume] gameLoop == null -> initApp()");

			initApp();
		} else
			this.gameLoop.onResume();

		log.logInfo("lml", "[GameActivity.onResume] end");
	}

	@Override
	protected void onRestart()
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logInfo("lml", "[GameActivity.onRestart] begin");

		super.onRestart();

		try
		{
			// In the restart sequence this runs before onStart.
			initManagers();

		} catch (Exception ex)
		{
			log.logError("lml", "[GameActivity.onRestart] error with re-init of Managers", ex);

			GameDirector.analyticsSendError("GameActivity.onRestart", ex.getMessage());
		}

		if (this.gameLoop == null)
		{
			log.logInfo("lml", "[GameActivity.onRestart] gameLoop == null -> initApp()");

			initApp();
		} else
			this.gameLoop.onRestart();

		log.logInfo("lml", "[GameActivity.onRestart] end");
	}

	@Override
	protected void onStop()
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logInfo("lml", "[GameActivity.onStop] begin");

		try
		{
			AbstractKVGameState hndGameState = GameDirector.getInstance().getGameStateHandler();
			if (hndGameState != null)
			{
				// Saved before super.onStop(). A null handler is only logged.
				hndGameState.saveState();

				log.logDebug("lml", "[GameActivity.onStop] GameState saved");
			} else
				log.logDebug("lml", "[GameActivity.onStop] getGameStateHandler() returns null");
		} catch (Exception ex)
		{
			log.logError("lml", "[GameActivity.onStop] Error saving game state", ex);
			GameDirector.analyticsSendError("GameActivity.onStop", ex.getMessage());
		}

		super.onStop();

		log.logInfo("lml", "[GameActivity.onStop] end");
	}

	@Override
	protected void onDestroy()
	{
		AbstractLogger log = AbstractLogger.getInstance();

		log.logInfo("lml", "[GameActivity.onDestroy] bye, bye");

		super.onDestroy();

		try
		{

			// Disposed after super.onDestroy(). Failures are only reported.
			GameDirector.getInstance().disposeGameStateHandler();

		} catch (Exception ex)
		{
			log.logError("lml", "[GameActivity.onDestroy] Error disposing GameStateHandler", ex);

			GameDirector.analyticsSendError("GameActivity.onDestroy", ex.getMessage());
		}
	}

	// @formatter:off
/* EXTRA ANDROID FUNCTIONS */
//----------------------------------------------------------------------    
	// @formatter:on

	/**
	 * 
	 * Subclass hook for the onPreExit() before exit.<br/>
	 * <br/>
	 */
	protected void onPreExitApp()
	{
		// nothing in base class, override to your needs in the inherited one.
	}

	// @formatter:off
/* GOOGLE PLAY RELATED FUNCTIONS */
//----------------------------------------------------------------------    
	// @formatter:on

	protected void gplayShowLeaderboards() throws Exception
	{
		if (GameDirector.gplayIsUserSignedIn())
		{
			// Blocks back-key handling until onActivityResult clears it.
			this.bWaitingForResult = true;
			Intent i = Games.Leaderboards.getLeaderboardIntent(getApiClient(), GameDirector.getInstance().gplayGetGooglePlayLeaderboardID());
			startActivityForResult(i, GameDirector.REQUEST_GOOGLEPLAY_LEADERBOARD);
		}
	}

	protected void gplaySendLeaderboardValue(AbstractAction action) throws Exception
	{
		if (GameDirector.gplayIsUserSignedIn())
		{
			// extraData must be an Integer score. Anything else, or null, throws to the caller of
			// manageAction.
			int dist = (Integer) action.extraData;
			GameDirector.logDebug(">>> Send leaderboard: " + dist);
			Games.Leaderboards.submitScore(getApiClient(), GameDirector.getInstance().gplayGetGooglePlayLeaderboardID(), dist);
		}
	}

	protected void gplayShowAchievements() throws Exception
	{
		GameDirector.logDebug(">>> Show achievements");
	}

	// @formatter:off
/* SOCIAL PLATFORMS RELATED FUNCTIONS */
//----------------------------------------------------------------------    
	// @formatter:on

	protected void socialShareOnTwitter() throws Exception
	{
		// The hashtags are appended to the format pattern itself, so they must not contain '%'.
		String sTwitterUrl = "http://www.twitter.com/intent/tweet?url=%s&via=examplestudio&hashtags=" + GameDirector.getInstance().socialGetTwitterTags();
		String sUrlTwitter = String.format(sTwitterUrl, GameDirector.getInstance().socialGetGameLink());
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse(sUrlTwitter));
		startActivityForResult(i, GameDirector.REQUEST_SHARE_SOCIAL);
	}

	protected void socialShareOnFacebook() throws Exception
	{
		String sUrlFacebook = "http://www.facebook.com/sharer.php?u=%s";
		String sUrlF = String.format(sUrlFacebook, GameDirector.getInstance().socialGetGameLink());
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse(sUrlF));
		startActivityForResult(i, GameDirector.REQUEST_SHARE_SOCIAL);
	}

	protected void socialShareOnGooglePlus() throws Exception
	{
		String sUrlGPlus = "https://plus.google.com/share?url=%s";
		String sUrlG = String.format(sUrlGPlus, GameDirector.getInstance().socialGetGameLink());
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse(sUrlG));
		startActivityForResult(i, GameDirector.REQUEST_SHARE_SOCIAL);
	}

	// @formatter:off
/* INHERITED FUNCTIONS FROM ACTIVITY */
//----------------------------------------------------------------------    
	// @formatter:on

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any result re-enables the back key, even for a request that did not set the flag.
		this.bWaitingForResult = false;

		GameDirector director = GameDirector.getInstance();

		try
		{
			switch (requestCode)
			{
			case GameDirector.REQUEST_GOOGLEPLAY_LEADERBOARD:
			case GameDirector.REQUEST_GOOGLEPLAY_ACHIEVEMENT:
			case GameDirector.REQUEST_SHARE_SOCIAL:
				// Known request codes pass through unchanged. Any other code reaches the director
				// as REQUEST_NULL.
				director.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				// generic action
				director.onActivityResult(GameDirector.REQUEST_NULL, resultCode, data);
				break;
			}
		} catch (Exception ex)
		{
			GameDirector.logDebug("[MainActivity.onActivityResult] Exception: " + ex.getMessage());

			GameDirector.analyticsSendError("NWOIDirector.onActivityResult", ex.getMessage());
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		try
		{
			// handle focus action
			AppAction action = new AppAction(AppAction.IDEVENT_WINDOW_FOCUS_CHANGED,
					AbstractAction.IDOBJ_APP, AbstractAction.IDOBJ_SCREEN, Boolean.valueOf(hasFocus));
			// Focus changes reach the game as an AppAction with the focus flag as a Boolean.
			GameDirector.getInstance().postAction(action);
		} catch (Exception ex)
		{
			AbstractLogger.getInstance().logError("lml", ex.getMessage(), ex);
			GameDirector.analyticsSendError("GameActivity.onWindowsFocusChanged", ex.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try
		{
			// access current pointer index and ID
			int idx = event.getActionIndex();

			TouchAction action = null;

			// Anything that is neither down nor up, such as ACTION_CANCEL, is sent as a touch up.
			// ACTION_MOVE also gets an action here, but the second switch handles it and posts one
			// move per pointer instead.
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = new TouchAction();
				action.type = TouchAction.TYPE_DOWN;
				setPointerTracks(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				clearPointerTracks(event);
				// fall through
			default:
				action = new TouchAction();
				action.type = TouchAction.TYPE_UP;
				break;
			}

			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_MOVE:
				// just send moves if the finger has moved more than DELTA_TOUCH (when bUseDELTATOUCH is on)
				int n = event.getPointerCount();
				// A move reports every pointer, not just the one at idx.
				for (int i = 0; i < n; i++)
				{
					if (this.checkPointerTrack(event, i))
					{
						TouchAction act = new TouchAction();
						act.type = TouchAction.TYPE_MOVE;
						act.pointerId = event.getPointerId(i);
						act.x = event.getX(i);
						act.y = event.getY(i);
						this.postAction(act);
					}
				}
				break;
			default:
				// Uses idx, the pointer whose state changed.
				action.pointerId = event.getPointerId(idx);
				action.x = event.getX(idx);
				action.y = event.getY(idx);
				this.postAction(action);
				break;
			}
		} catch (Exception ex)
		{
			Log.e("lml", ex.getMessage(), ex);
			GameDirector.analyticsSendError("GameActivity.onTouchEvent", ex.getMessage());
		}
		// The event is always consumed, even when posting failed.
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// don't recognize event while an activity for result is pending
		if (!this.bWaitingForResult)
		{
			// super is not called, so Back never finishes the activity by default and the game
			// decides. If posting fails, the app exits instead.
			try
			{
				// sets key action for "Back Key Pressed"
				KeyAction action = new KeyAction(KeyAction.IDEVENT_KEY_PRESS);
				action.key = KeyAction.KEY_BACK;
				this.postAction(action);
			} catch (Exception ex)
			{
				Log.e("lml", ex.getMessage());
				GameDirector.analyticsSendError("GameActivity.onBackKeyPressed", ex.getMessage());
				this.exitApp();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;

		// restricting to Key: MENU
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// Needed so that Android delivers onKeyLongPress for this key.
			event.startTracking();

			try
			{
				// sets key action for "Menu Key Pressed" (key down, menu key, short press)
				KeyAction action = new KeyAction(KeyAction.IDEVENT_KEY_PRESS);
				action.key = KeyAction.KEY_MENU;
				action.press = KeyAction.PRESS_NORMAL;
				this.postAction(action);
			} catch (Exception ex)
			{
				Log.e("lml", ex.getMessage());
				GameDirector.analyticsSendError("GameActivity.onKeyDown", ex.getMessage());
			}
			// Menu is always reported as handled, even if posting failed.
			b = true;
		} else
		{
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		boolean b = false;

		// restricting to Key: MENU
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{

			b = true;

			try
			{
				// sets key action for "Menu Key Pressed Long" (key down, menu key, long press)
				KeyAction action = new KeyAction(KeyAction.IDEVENT_KEY_PRESS);
				action.key = KeyAction.KEY_MENU;
				action.press = KeyAction.PRESS_LONG;
				this.postAction(action);
			} catch (Exception ex)
			{
				Log.e("lml", ex.getMessage());
				GameDirector.analyticsSendError("GameActivity.onKeyLongPress", ex.getMessage());
			}
		} else
		{
			b = super.onKeyLongPress(keyCode, event);
		}

		return b;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean b = false;

		// restricting to Key: MENU
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			b = true;

			try
			{
				// sets key action for "Menu Key Pressed UP" (from activity to main view)
				KeyAction action = new KeyAction(KeyAction.IDEVENT_KEY_RELEASE);
				// Unlike the down and long-press actions, the up action is addressed explicitly.
				action.idObjFrom = AbstractAction.IDOBJ_APP;
				action.idObjTo = AbstractAction.IDOBJ_DIRECTOR;
				action.key = KeyAction.KEY_MENU;
				action.press = KeyAction.PRESS_NORMAL;
				this.postAction(action);
			} catch (Exception ex)
			{
				Log.e("lml", ex.getMessage());
				GameDirector.analyticsSendError("GameActivity.onKeyUp", ex.getMessage());
			}
		} else
		{
			b = super.onKeyUp(keyCode, event);
		}

		return b;
	}

	// @formatter:off
/* TARGET FUNCTIONS */
//----------------------------------------------------------------------    
	// @formatter:on

	/**
	 * Manage an AbstractAction addressed to the Activity.<br/>
	 * <br/>
	 * 
	 */
	@Override
	public void manageAction(AbstractAction action) throws Exception
	{
		AbstractLogger log = AbstractLogger.getInstance();

		if (action instanceof AppAction)
		{
			GameDirector.logDebug(String.format(">>> [activity] AppAction.idEvent: %d", action.idEvent));

			// Only AppAction is handled. Other action types and unknown idEvent values are
			// ignored.
			switch (action.idEvent)
			{

			case AppAction.IDEVENT_EXIT_APP:
				log.logDebug("lml", "[GameActivity.manageAction] EXIT_APP received");

				log.logDebug("lml", "[GameActivity.manageAction] calling 'onPreExitApp'...");
				onPreExitApp();

				// mark that the exit was requested by the game itself
				log.logDebug("lml", "[GameActivity.manageAction] exiting app...");
				// Must be set before exitApp, so that disposeResources does not wait on a permit
				// that onGameLoopDone would not release in this case.
				this.exitFromGame = true;

				this.exitApp();
				break;

			case AppAction.IDEVENT_LOOP_FINISHED:
				log.logDebug("lml", "[GameActivity.manageAction] LOOP_FINISHED received");

				this.onGameLoopDone();
				break;

			case AppAction.IDEVENT_APP_SHOW_ADS:
				log.logDebug("lml", "[GameLoop.manageAction] ADS : SHOW");

				// Show and hide share one path, and the action tells the game loop which it is.
				this.setAdsVisible(action);
				break;

			case AppAction.IDEVENT_APP_HIDE_ADS:
				log.logDebug("lml", "[GameLoop.manageAction] ADS : HIDE");

				this.setAdsVisible(action);
				break;

			case AppAction.IDEVENT_APP_SEND_ADS_REQUEST:
				log.logDebug("lml", "[GameLoop.manageAction] ADS : SEND REQUEST");

				this.sendAdsRequest(action);
				break;

			case AppAction.IDEVENT_APP_RELAYOUT_VIEWS:
				log.logDebug("lml", "[GameActivity.manageAction] requesting layout of views");

				this.sendRelayoutViews();
				break;
				
/* Google Play Management */
//------------------            
			case GameDirector.IDEVENT_GOOGLEPLAY_START_LOGIN:
				// Sign-in is only started when not already signed in.
				if (!isSignedIn())
				{
					beginUserInitiatedSignIn();
				}
				break;

			case GameDirector.IDEVENT_GOOGLEPLAY_START_LOGOUT:
				// The director's flag is cleared before the client signs out.
				GameDirector.gplaySetUserIsSignedIn(false);
				signOut();
				break;

			case GameDirector.IDEVENT_GOOGLEPLAY_SHOW_LEADERBOARDS:
				gplayShowLeaderboards();
				break;

			case GameDirector.IDEVENT_GOOGLEPLAY_SHOW_ACHIEVEMENTS:
				gplayShowAchievements();
				break;

			case GameDirector.IDEVENT_GOOGLEPLAY_SEND_LEADERBOARD_VALUE:
				gplaySendLeaderboardValue(action);
				break;
/* Social Share */
//------------------            
			case GameDirector.IDEVENT_SHARE_TWITTER:
				socialShareOnTwitter();
				break;

			case GameDirector.IDEVENT_SHARE_FACEBOOK:
				socialShareOnFacebook();
				break;

			case GameDirector.IDEVENT_SHARE_GOOGLE_PLUS:
				socialShareOnGooglePlus();
				break;
			}
		}
	}
}
