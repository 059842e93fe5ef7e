/*
 * Routes game actions between the app, loop and view managers, the director itself and the current
 * screen, and drives that screen through the frame and lifecycle calls. Any thread may post
 * actions to a concurrent queue, and manageActions drains it, dispatching each action by its
 * target id. A one-permit semaphore, semScreen, guards the current screen, so a frame call, a
 * screen change and a dispose never overlap. Static helpers reach the shared instance through the
 * singleton and post Google Play, social and ad requests. The gameDone and disposed flags stop
 * frame calls once the loop ends or the screens are released.
 */
package com.dradelin.lml.logic;

import com.dradelin.lml.data.AbstractKVGameState;
import com.dradelin.lml.data.analytics.AbstractAnalyticsTracker;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.ActionManager;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.KeyAction;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.money.ads.AdManager;
import com.dradelin.lml.render.SpriteMap;
import com.dradelin.lml.render.screen.AbstractScreen;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * Class that manages all the game logic
 * A thread (update thread?) should be in charge of calling the update/render functions
 */
public abstract class GameDirector {

    /**
     * Shared instance set by initSingleton; it stays null until then, and every static helper and
     * the lifecycle state handling read it.
     */
    protected static GameDirector gd = null;

    /**
     * Replaces any earlier instance without disposing it. Until this is called, getInstance
     * returns null and the helpers that throw fail with a NullPointerException.
     */
    public static void initSingleton(GameDirector concreteGD) {
        gd = concreteGD;
    }

    public static GameDirector getInstance() {
        return gd;
    }

    public static void logDebug(String msg) {
        AbstractLogger.getInstance().logDebug("lml", msg);
    }

    /**
     * Prefixes the message with the tag in brackets; tag "GameDirector.onPause" and message "io"
     * are sent as "[GameDirector.onPause] io", marked non-fatal.
     */
    public static void analyticsSendError(String tag, String exMsg) {
        AbstractAnalyticsTracker.getInstance().sendException(String.format("[%s] %s", tag, exMsg), false);
    }

    /**
     * A null map is skipped, so callers may pass a map that was never loaded.
     */
    public static void disposeSpriteMap(SpriteMap spm) throws Exception {
        if (spm != null) {
            spm.dispose();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Google Play services>
    ///////////////////////////////
    public static final int IDEVENT_GOOGLEPLAY_START_LOGIN = 101;
    public static final int IDEVENT_GOOGLEPLAY_LOGIN_OK = 102;
    public static final int IDEVENT_GOOGLEPLAY_LOGIN_FAIL = 103;
    public static final int IDEVENT_GOOGLEPLAY_START_LOGOUT = 104;
    public static final int IDEVENT_GOOGLEPLAY_SHOW_LEADERBOARDS = 105;
    public static final int IDEVENT_GOOGLEPLAY_SHOW_ACHIEVEMENTS = 106;
    public static final int IDEVENT_GOOGLEPLAY_SEND_LEADERBOARD_VALUE = 107;

    public static final int IDEVENT_SHARE_TWITTER = 108;
    public static final int IDEVENT_SHARE_FACEBOOK = 109;
    public static final int IDEVENT_SHARE_GOOGLE_PLUS = 110;

    /**
     * Only queues the request; the app manager sees it the next time manageActions drains the
     * queue. Unlike the notify helpers below, this one lets any failure reach the caller,
     * including a missing singleton.
     */
    public static void gplayBeginUserSignIn() throws Exception {
        getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_START_LOGIN, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP));
    }
    public static void gplayBeginUserSignOut() throws Exception {
        getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_START_LOGOUT, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP));
    }
    public static void gplayNotifyScreenUserSignedInOk() {
        // Any failure, including a missing instance, is logged and dropped instead of thrown.
        try {
            getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_LOGIN_OK, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_SCREEN));
        } catch(Exception e) {
            logDebug("[GameDirector.gplayNotifyScreenUserSignedInOk] Error posting action :S");
        }
    }
    public static void gplayNotifyScreenUserSignedInFailed() {
        try {
            getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_LOGIN_FAIL, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_SCREEN));
        } catch(Exception e) {
            logDebug("[GameDirector.gplayNotifyScreenUserSignedInFailed] Error posting action :S");
        }
    }
    /**
     * The two director-targeted results are handled by manageAppAction. Its default case ignores
     * both login events, so a subclass must override it to react to them.
     */
    public static void gplayNotifyDirectorUserSignedInOk() {
        try {
            getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_LOGIN_OK, AbstractAction.IDOBJ_APP, AbstractAction.IDOBJ_DIRECTOR));
        } catch(Exception e) {
            logDebug("[GameDirector.gplayNotifyDirectorUserSignedInOk] Error posting action :S");
        }
    }
    public static void gplayNotifyDirectorUserSignedInFailed() {
        try {
            getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_LOGIN_FAIL, AbstractAction.IDOBJ_APP, AbstractAction.IDOBJ_DIRECTOR));
        } catch(Exception e) {
            logDebug("[GameDirector.gplayNotifyDirectorSignedInFailed] Error posting action :S");
        }
    }
    /**
     * Static and shared by all code; posting login events does not change it, only
     * gplaySetUserIsSignedIn does.
     */
    protected static boolean bUserIsSignedIn = false;
    public static boolean gplayIsUserSignedIn() {
        return bUserIsSignedIn;
    }
    public static void gplaySetUserIsSignedIn(boolean bUserIsSignedIn) {
        GameDirector.bUserIsSignedIn = bUserIsSignedIn;
    }

    protected static String strAccountFullName;
    protected static String strAccountUserName;
    /**
     * Keeps the full name and, as the user name, the text before the first "@". A value with "@"
     * at index 4 keeps its first four characters, one without "@" is kept whole, and null throws
     * at indexOf.
     */
    public static void gplaySetUserAccountName(String strAccountName) {
        strAccountFullName = strAccountName;
        int idx = strAccountFullName.indexOf("@");
        if (idx != -1) {
            strAccountUserName = strAccountFullName.substring(0, idx);
        } else {
            strAccountUserName = strAccountFullName;
        }
    }
    public static String gplayGetUserAccountName() {
        return strAccountUserName;
    }
    /**
     * The score travels as a boxed Integer payload of the action. Errors are logged and dropped,
     * so a failed post gives the caller no sign.
     */
    public static void gplaySendToLeaderboard(int newValue) {
        try {
            getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_SEND_LEADERBOARD_VALUE, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP, Integer.valueOf(newValue)));
        } catch(Exception ex) {
            logDebug("[GameDirector.sendToLeaderboard] Exception posting action: " + ex.getMessage());
        }
    }
    public static void gplayShowLeaderboards() throws Exception {
        getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_SHOW_LEADERBOARDS, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP));
    }
    public static void gplayShowAchievements() throws Exception {
        getInstance().postAction(new AppAction(IDEVENT_GOOGLEPLAY_SHOW_ACHIEVEMENTS, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP));
    }

    public String gplayGetGooglePlayLeaderboardID() { return "?"; }
    ////////////////////////////
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Facebook & Twitter>
    ///////////////////////////
    public static final int REQUEST_SHARE_SOCIAL = 122;

    public static void socialShareTwitter() throws Exception {
        logDebug(">>> [director] share on twitter");
        getInstance().postAction(new AppAction(IDEVENT_SHARE_TWITTER, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP));
    }
    public static void socialShareFacebook() throws Exception {
        getInstance().postAction(new AppAction(IDEVENT_SHARE_FACEBOOK, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP));
    }
    public static void socialShareGooglePlus() throws Exception {
        getInstance().postAction(new AppAction(IDEVENT_SHARE_GOOGLE_PLUS, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP));
    }

    public String socialGetGameLink() { return "http://?"; }
    public String socialGetTwitterTags() { return "dradelin"; }
    //////////////////////////
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="private/protected members">
    protected AbstractScreen[] screens;
    /**
     * -2 is neither a screen index nor the -1 "no screen" value. Until a subclass sets it, the
     * unconditional branch of changeScreen is taken only when forceChange is true.
     */
    protected int idFirstScreen = -2;
    /**
     * -1 means no screen has been chosen; any call that reaches getActualScreen while it is -1
     * throws ArrayIndexOutOfBoundsException.
     */
    protected int idActualScreen = -1;
    protected ActionManager gameApp;
    protected ActionManager gameLoop;
    protected ActionManager gameView;
    protected boolean gameDone = false;
    protected boolean disposed = false;
    /**
     * One permit, not reentrant: a thread that holds it and asks again blocks itself.
     */
    protected Semaphore semScreen;
    /**
     * Filled by postAction from any thread and emptied only by manageActions.
     */
    protected ConcurrentLinkedQueue<AbstractAction> actionQueue;
    protected AbstractKVGameState gameStateHandler;

    /**
     * Builds the queue and semaphore that every other method relies on, so subclasses must call
     * this constructor.
     */
    protected GameDirector() {
        idActualScreen = -1;
        semScreen = new Semaphore(1);
        actionQueue = new ConcurrentLinkedQueue<AbstractAction>();

        // analytics
        usingAsHomeReplacement = false;
        // Analytics starts off, with sending allowed and an empty tracker id. The AdManager made
        // below means isAdsEnabled depends only on its own enabled flag.
        usingAnalytics = false;
        analyticsDebugModeOn = false;
        analyticsSendEnabled = true;
        analyticsTrackerID = "";

        // ads
        adManager = new AdManager();
    }

	// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Action handlers">
    protected void resendToScreen(AbstractAction action) throws Exception {
        // Rewrites the ids on the same action object, from director to screen, and queues
        // it again. It is handled later in the same manageActions drain, not immediately.
        action.idObjFrom = AbstractAction.IDOBJ_DIRECTOR;
        action.idObjTo = AbstractAction.IDOBJ_SCREEN;
        postAction(action);
    }

    /**
     * IDEVENT_EXIT_APP is the only event handled here; the default case silently drops every other
     * event aimed at the director.
     */
    protected void manageAppAction(AppAction action) throws Exception {
        switch(action.idEvent) {
            case AppAction.IDEVENT_EXIT_APP:
                notifyExitGame();
                break;

            default:
                break;
        }
    }

    /**
     * The default returns true, so the menu key is consumed and never reaches the screen unless a
     * subclass returns false.
     */
    protected boolean manageMenuKeyAction() throws Exception {
        // returning false means "not managed :S"
        return true;
    }

    /**
     * By default back always exits the game and is never forwarded to the screen.
     */
    protected boolean manageBackKeyAction() throws Exception {
        notifyExitGame();
        return true;
    }

    /**
     * Key press events carry KEY_BACK for back and KEY_MENU for menu. Any event not handled here,
     * including other keys, is forwarded to the current screen.
     */
    protected void manageKeyAction(KeyAction action) throws Exception {
        boolean managed = false;

        // Only key presses are checked. Any other key event, and any pressed key other than back
        // or menu, leaves managed false and is forwarded.
        switch(action.idEvent) {
            case KeyAction.IDEVENT_KEY_PRESS:
                switch(action.key) {
                    case KeyAction.KEY_BACK:
                        if (manageBackKeyAction()) {
                            managed = true;
                        }
                        break;

                    case KeyAction.KEY_MENU:
                        if (manageMenuKeyAction()) {
                            managed = true;
                        }
                        break;
                }
                break;
        }

        if (!managed) {
            resendToScreen(action);
        }
    }

    /**
     * Touches are never handled by the director itself; each one is re-queued for the current
     * screen.
     */
    protected void manageTouchAction(TouchAction action) throws Exception {
        resendToScreen(action);
    }

    /**
     * Dispatches by idObjTo. The app, loop and view managers must already be set, or the matching
     * case throws a NullPointerException. Unknown targets fall to the default case and are
     * dropped.
     */
    protected void manageAction(AbstractAction action) throws Exception {
        switch(action.idObjTo) {
            case AbstractAction.IDOBJ_APP:
                gameApp.manageAction(action);
                break;

            case AbstractAction.IDOBJ_LOOP:
                gameLoop.manageAction(action);
                break;

            case AbstractAction.IDOBJ_VIEW:
                gameView.manageAction(action);
                break;

            case AbstractAction.IDOBJ_DIRECTOR:
                // A director-targeted action of any other type matches no branch and is discarded.
                if (action instanceof AppAction) {
                    manageAppAction((AppAction)action);
                } else if (action instanceof KeyAction) {
                    manageKeyAction((KeyAction)action);
                } else if (action instanceof TouchAction) {
                    manageTouchAction((TouchAction)action);
                }
                break;

            case AbstractAction.IDOBJ_SCREEN:
                // Held while the screen handles the action, so that screen code must switch
                // screens with changeScreen rather than changeScreenFromUI.
                semScreen.acquire();
                try {

                    getActualScreen().manageAction(action);

                } finally {
                    semScreen.release();
                }
                break;

            default:
                break;
        }
    }
	// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Screen handlers">
    protected void saveIdActualScreen() throws Exception {
        // With no handler set, the id is not stored at all.
        AbstractKVGameState hnd = getGameStateHandler();
        if (hnd != null) {
            hnd.putInt(KEY_I_MAINACTIVITY_IDSCREEN, idActualScreen);
        }
    }

    /**
     * semScreen is a Semaphore(1), which is not reentrant. Screen code reached from manageAction
     * target IDOBJ_SCREEN or from the frame methods already holds it. Calling this from there
     * would block forever, so such code must use changeScreen instead.
     */
    protected void changeScreenFromUI(int idScreen) throws Exception {
        semScreen.acquire();
        try {

            changeScreen(idScreen, true);

        } finally {
            semScreen.release();
        }
    }

    /**
     * Switches only if the id differs, unless the current screen is the first screen.
     */
    protected void changeScreen(int idScreen) throws Exception {
        changeScreen(idScreen, false);
    }

    /**
     * With forceChange true, or while on the first screen, the same id still disposes and restarts
     * that screen. From screen 3, changeScreen(3) only logs, but changeScreenFromUI(3) disposes
     * screen 3 and starts it again. No index is checked, so a bad id throws at screens[idScreen].
     */
    protected void changeScreen(int idScreen, boolean forceChange) throws Exception {
        if (forceChange || (idActualScreen == idFirstScreen)){

            // release old screen
            if (idActualScreen != -1) {
                screens[idActualScreen].dispose();
            }

            idActualScreen = idScreen;
            // The new id is stored before start runs, so a failing start still leaves the new id
            // saved and current.
            saveIdActualScreen();

            // start the new screen
            screens[idActualScreen].start();

        } else {
            if (idScreen != idActualScreen) {

                // release old screen
                if (idActualScreen != -1) {
                    screens[idActualScreen].dispose();
                }

                idActualScreen = idScreen;
                saveIdActualScreen();

                // start the new screen
                screens[idActualScreen].start();

            } else {
                logDebug(String.format("[GameDirector.changeScreen] Nothing change, it's the same screen (%d)", idScreen));
            }
        }
    }

    protected abstract void afterOnStart() throws Exception;
    protected abstract void afterOnRestart() throws Exception;
    protected abstract void afterOnPause() throws Exception;
    protected abstract void beforeOnResume() throws Exception;
	// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="public functions">
    public static final String KEY_I_MAINACTIVITY_IDSCREEN = "idActualScreen";

    public static final int REQUEST_NULL = -1;
    public static final int REQUEST_GOOGLEPLAY_LEADERBOARD = 120;
    public static final int REQUEST_GOOGLEPLAY_ACHIEVEMENT = 121;

    /**
     * Clears both stop flags before the subclass builds the screens, so frame calls run again
     * after a previous dispose.
     */
    public void init() throws Exception {
        gameDone = false;
        disposed = false;
        initScreens();
    }

    /**
     * Sets disposed and disposes every screen under the semaphore. Any frame call already running
     * finishes first, and later ones see the flag and skip the screen. Null array slots are
     * skipped.
     */
    public void dispose() throws Exception {
        AbstractLogger log = AbstractLogger.getInstance();

        log.logDebug("lml", "[GameDirector.dispose] begin");
        semScreen.acquire();
        try {
            disposed = true;
            if (screens != null) {
                for(AbstractScreen scr : screens) {
                    if (scr != null) {
                        scr.dispose();
                    }
                }
            }

        } finally {
            semScreen.release();
        }
        log.logDebug("lml", "[GameDirector.dispose] end");
    }

    public void disposeGameStateHandler() throws Exception {
        AbstractLogger log = AbstractLogger.getInstance();

        log.logDebug("lml", "[GameDirector.disposeGameStateHandler] begin");
        // Disposing the handler does not clear the field, so getGameStateHandler still returns the
        // disposed object afterwards.
        AbstractKVGameState hndGS = getGameStateHandler();
        if (hndGS != null) {
            hndGS.dispose();
        }
        log.logDebug("lml", "[GameDirector.disposeGameStateHandler] end");
    }

    protected abstract void initScreens() throws Exception;
    public abstract void onActivityResult(int request, int response, Object data) throws Exception;

    /**
     * Takes no lock itself; callers that need the screen to stay current must hold semScreen.
     */
    public AbstractScreen getActualScreen() throws Exception {
        return screens[idActualScreen];
    }

    public AbstractKVGameState getGameStateHandler() {
        return gameStateHandler;
    }

    /**
     * Null is ignored, so once set, the handler can only be replaced and never cleared.
     */
    public void setGameStateHandler(AbstractKVGameState gameStateHandler) {
        if (gameStateHandler != null) {
            this.gameStateHandler = gameStateHandler;
        }
    }

    public void notifyExitGame() throws Exception {
        AbstractLogger.getInstance().logDebug("lml", "[GameDirector.notifyExitGame] begin");

        // Targets the app, not the director, so handling it does not re-enter manageAppAction
        // in a loop.
        AppAction action = new AppAction(AppAction.IDEVENT_EXIT_APP, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_APP);

        postAction(action);

        AbstractLogger.getInstance().logDebug("lml", "[GameDirector.notifyExitGame] end");
    }

    /**
     * With async true the loop sees the request at the next drain of the queue. With async false
     * it is handled at once on the calling thread, skipping the queue.
     */
    public void notifyFinishGameLoop(boolean async) throws Exception {
        AbstractLogger.getInstance().logDebug("lml", "[GameDirector.notifyFinishGameLoop] begin");

        AppAction action = new AppAction(AppAction.IDEVENT_FINISH_LOOP, AbstractAction.IDOBJ_DIRECTOR, AbstractAction.IDOBJ_LOOP);

        if (async) {
            postAction(action);
        } else {
            gameLoop.manageAction(action);
        }

        AbstractLogger.getInstance().logDebug("lml", "[GameDirector.notifyFinishGameLoop] end");
    }

    public void notifyGameLoopFinished() throws Exception {
        AbstractLogger.getInstance().logDebug("lml", "[GameDirector.notifyGameLoopFinished] begin");

        AppAction action = new AppAction(AppAction.IDEVENT_LOOP_FINISHED, AbstractAction.IDOBJ_LOOP, AbstractAction.IDOBJ_APP);

        // Set before the app is told, so frame calls stop touching the screen even while the app
        // is still handling the event.
        gameDone = true;

        gameApp.manageAction(action);

        AbstractLogger.getInstance().logDebug("lml", "[GameDirector.notifyGameLoopFinished] end");
    }

    /**
     * Both checks are needed because adManager is a protected field that a subclass may set to
     * null.
     */
    public boolean isAdsEnabled() {
        return ((adManager != null) && adManager.isEnabled());
    }

    protected AdManager adManager;

    public AdManager getAdsManager() {
        return adManager;
    }

    /**
     * The three ad requests are posted as if sent by the screen, and only when ads are enabled;
     * otherwise nothing is queued.
     */
    public void notifyAdsShow() throws Exception {
        if (isAdsEnabled()) {
            postAction(new AppAction(AppAction.IDEVENT_APP_SHOW_ADS, AbstractAction.IDOBJ_SCREEN, AbstractAction.IDOBJ_APP));
        }
    }

    public void notifyAdsHide() throws Exception {
        if (isAdsEnabled()) {
            postAction(new AppAction(AppAction.IDEVENT_APP_HIDE_ADS, AbstractAction.IDOBJ_SCREEN, AbstractAction.IDOBJ_APP));
        }
    }

    public void notifyAdsRefresh() throws Exception {
        if (isAdsEnabled()) {
            postAction(new AppAction(AppAction.IDEVENT_APP_SEND_ADS_REQUEST, AbstractAction.IDOBJ_SCREEN, AbstractAction.IDOBJ_APP));
        }
    }

    /**
     * Each manager must be set before manageActions sees an action aimed at it; null is refused
     * here with an exception.
     */
    public void setGameApp(ActionManager gameApp) throws Exception {
        if (gameApp == null) {
            throw new Exception("[GameDirector.setGameApp] Parameter 'gameApp' cannot be null");
        }
        this.gameApp = gameApp;
    }
    public void setGameLoop(ActionManager gameLoop) throws Exception {
        if (gameLoop == null) {
            throw new Exception("[GameDirector.setGameLoop] Parameter 'gameLoop' cannot be null");
        }
        this.gameLoop = gameLoop;
    }
    public void setGameView(ActionManager gameView) throws Exception {
        if (gameView == null) {
            throw new Exception("[GameDirector.setGameView] Parameter 'gameView' cannot be null");
        }
        this.gameView = gameView;
    }

    /**
     * Only adds the action to the queue; nothing is handled until the next manageActions call. A
     * null action throws instead of being queued.
     */
    public void postAction(AbstractAction action) throws Exception {
        if (action == null) {
            throw new Exception("[GameDirector.postAction] Parameter 'action' cannot be null");
        }
        if (!actionQueue.add(action)) {
            AbstractLogger.getInstance().logDebug("lml", "[GameDirector.postAction] Falied to add action to actionQueue :(");
        }
    }

    /**
     * The size check skips locking when the queue is empty. Actions posted while it drains,
     * including those re-queued by resendToScreen, are handled in the same loop, and the lock
     * stops two threads from draining at once.
     */
    public void manageActions() throws Exception {
        if (actionQueue.size() > 0) {
            synchronized(actionQueue) {
                AbstractAction action;

                while((action = actionQueue.poll()) != null) {
                    manageAction(action);
                }
            }
        }
    }

    /**
     * Clears the stop flags before the subclass hook runs, so the hook can already rely on frame
     * calls reaching the screen.
     */
    public void onStart() throws Exception {
        AbstractLogger log = AbstractLogger.getInstance();

        log.logDebug("lml", "[GameDirector.onStart] begin");

        gameDone = false;
        disposed = false;

        afterOnStart();

        log.logDebug("lml", "[GameDirector.onStart] end");
    }

    public void onRestart() throws Exception {
        AbstractLogger log = AbstractLogger.getInstance();

        log.logDebug("lml", "[GameDirector.onRestart] begin");

        // Forgets the current screen, so afterOnRestart must choose one before any frame call or
        // the index of -1 throws.
        idActualScreen = -1;

        // load game state
        try {
            // Reads the handler through the singleton, which matches this object only if
            // initSingleton was given it. A failed load is logged and reported, and the restart
            // goes on.
            AbstractKVGameState hndGameState = getInstance().getGameStateHandler();
            if (hndGameState != null) {
                hndGameState.loadState();
            }
        } catch(Exception ex) {
            AbstractLogger.getInstance().logError("lml", "[GameDirector.onRestart] Error loading game state", ex);
            analyticsSendError("GameDirector.onRestart", ex.getMessage());
        }
        gameDone = false;
        disposed = false;

        afterOnRestart();

        log.logDebug("lml", "[GameDirector.onRestart] end");
    }

    public void onPause() throws Exception {
        AbstractLogger log = AbstractLogger.getInstance();

        log.logDebug("lml", "[GameDirector.onPause] begin");

        // The screen is paused only while the game is running; after the loop ends or after
        // dispose, only the hook and the state save run.
        if (!gameDone && !disposed) {
            semScreen.acquire();
            try {
                AbstractScreen scr = getActualScreen();
                if (scr != null) {
                    scr.pause();
                }

            } finally {
                semScreen.release();
            }
        }

        // The subclass hook runs after the screen is paused and before the state is saved; a save
        // failure is logged and reported but never thrown.
        afterOnPause();

        // save game state
        try {
            AbstractKVGameState hndGameState = getInstance().getGameStateHandler();
            if (hndGameState != null) {
                hndGameState.saveState();
            }
        } catch(Exception ex) {
            AbstractLogger.getInstance().logError("lml", "[GameDirector.onPause] Error saving game state", ex);
            analyticsSendError("GameDirector.onPause", ex.getMessage());
        }

        log.logDebug("lml", "[GameDirector.onPause] end");
    }

    public void onResume() throws Exception {
        AbstractLogger log = AbstractLogger.getInstance();

        log.logDebug("lml", "[GameDirector.onResume] begin");

        // load game state
        try {
            // State is loaded first, so beforeOnResume and the resumed screen both see the loaded
            // values; a load failure is logged and the resume continues.
            AbstractKVGameState hndGameState = getInstance().getGameStateHandler();
            if (hndGameState != null) {
                hndGameState.loadState();
            }
        } catch(Exception ex) {
            AbstractLogger.getInstance().logError("lml", String.format("[GameDirector.onResume] Error loading game state: %s", ex.getMessage()));
            analyticsSendError("GameDirector.onResume", ex.getMessage());
        }

        beforeOnResume();

        // Mirrors onPause: the screen is resumed only while neither stop flag is set.
        if (!gameDone && !disposed) {
            semScreen.acquire();
            try {
                AbstractScreen scr = getActualScreen();
                if (scr != null) {
                    scr.resume();
                }
            } finally {
                semScreen.release();
            }
        }

        log.logDebug("lml", "[GameDirector.onResume] end");
    }

    /**
     * This and the three frame methods below hold semScreen for the whole call, so the screen
     * cannot be swapped by changeScreenFromUI or disposed while it is running. After the loop
     * finishes or after dispose they do nothing.
     */
    public void elapsedTime(float dt) throws Exception {
        semScreen.acquire();
        try {

            if (!gameDone && !disposed) {
                getActualScreen().elapsedTime(dt);
            }

        } finally {
            semScreen.release();
        }
    }

    public void updatePhysics(float dt) throws Exception {
        semScreen.acquire();
        try {

            if (!gameDone && !disposed) {
                getActualScreen().updatePhysics(dt);
            }

        } finally {
            semScreen.release();
        }
    }

    public void interpolateUpdatedState(float alpha) throws Exception {
        semScreen.acquire();
        try {

            if (!gameDone && !disposed) {
                getActualScreen().interpolateUpdatedState(alpha);
            }

        } finally {
            semScreen.release();
        }
    }

    /**
     * The flag check is made under the lock, so a render never reaches a screen that dispose has
     * already released.
     */
    public void render() throws Exception {
        semScreen.acquire();
        try {
            if (!gameDone && !disposed) {
                getActualScreen().render();
            }

        } finally {
            semScreen.release();
        }
    }
	// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Analytics>
    ///////////////////////////
    public boolean usingAnalytics;
    public boolean analyticsDebugModeOn;
    public boolean analyticsSendEnabled;
    public String analyticsTrackerID;
    public boolean usingAsHomeReplacement;
    ///////////////////////////
    //</editor-fold>

    public int adsWidth;
    public int adsHeight;
}
