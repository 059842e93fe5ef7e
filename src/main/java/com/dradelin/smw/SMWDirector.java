/*
 * Runs a workout timer app built from twelve exercises with get-ready, exercise, rest and finished
 * phases, and manages its three screens. Fonts, tilemaps and sounds load first in initScreens,
 * then the logo, main and trophy screens are built, with the logo shown first. Every screen change
 * writes the current screen id to the key-value game state, and beforeOnResume reads it back to
 * restore that screen. Back-key presses and screen-done actions send the user from logo to main,
 * from main to trophy or out of the game, and from trophy back to main. All assets and run state
 * are static, so screens reach them through the static getters and play methods until dispose
 * releases them.
 */
package com.dradelin.smw;

import com.dradelin.lml.audio.Sound;
import com.dradelin.lml.data.AbstractKVGameState;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.analytics.AbstractAnalyticsTracker;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.FontHandler;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;
import com.dradelin.lml.render.screen.AbstractScreen;
import com.dradelin.smw.data.SMWPointSystem;
import com.dradelin.smw.screen.BGLogoScreen;
import com.dradelin.smw.screen.MainScreen;
import com.dradelin.smw.screen.TrophyScreen;

/**
 * Extends GameDirector, using its screens array, idFirstScreen and idActualScreen, and its
 * changeScreen, postAction and notifyExitGame hooks. Every field declared here is static, so one
 * director's loaded assets are visible to all callers.
 */
public class SMWDirector extends GameDirector {


    /*
    * ***************************************************************
    * CONSTANTS
    * ***************************************************************
    * */
    public static final int N_EXERCISES = 12;
    public static final float TIME_GET_READY = 10.0f;
    public static final float TIME_EXERCISE = 30.0f;
    public static final float TIME_REST = 10.0f;
    public static final float TIME_FINISHED = 1.5f;
    /**
     * Main-screen phases, numbered 1 to 4; isIdStateValid accepts exactly these four, so 0 is
     * never a valid state. manageBackKeyAction treats BEFORE_BEGIN apart from the other three.
     */
    public static final int IDMAINSTATE_BEFORE_BEGIN = 1;
    public static final int IDMAINSTATE_DOING_EXERCISES = 2;
    public static final int IDMAINSTATE_DONE = 3;
    public static final int IDMAINSTATE_GETREADY = 4;
    /**
     * Keys into the key-value game state. This class itself reads and writes only
     * KEY_I_MAINACTIVITY_IDSCREEN.
     */
    public static final String KEY_B_MAINSCREEN_INTERRUPTED = "isInterrupted";
    public static final String KEY_I_MAINSCREEN_MAIN_STATE = "idMainState";
    public static final String KEY_I_MAINACTIVITY_IDSCREEN = "idActualScreen";
    /**
     * Screen ids double as indexes into the screens array of length N_SCREENS. They must stay
     * contiguous from 0, because beforeOnResume accepts any stored id in the range 0 to
     * screens.length - 1.
     */
    public static final int IDSCREEN_LOGO = 0;
    public static final int IDSCREEN_MAIN = 1;
    public static final int IDSCREEN_TROPHY = 2;
    public static final int N_SCREENS = 3;


    // ---- Assets filenames
    public static final String FILENAME_FONT_NORMAL = "fonts/Cicle-Fina.ttf";
    public static final String FILENAME_FONT_SPORTS = "fonts/sports.ttf";
    public static final String FILENAME_FONT_PROGRESS = "fonts/Lekton-Regular.ttf";
    public static final String FILENAME_FONT_SYMBOLS_GEL = "fonts/gel.ttf";
    public static final String FILENAME_FONT_SYMBOLS_MODERN = "fonts/modernpics.ttf";
    public static final String FILENAME_TILEMAP_MAN = "img/tilemap_man.png";
    public static final String FILENAME_TILEMAP_TROPHY = "img/tilemap_trophy.png";
    public static final String FILENAME_TILEMAP_BADGES = "img/tilemap_badges.png";
    public static final String FILENAME_SPRITE_BADGE_OFF = "img/badge_off_128.png";
    public static final String FILENAME_SPRITE_STANDING_MAN = "img/standing_man.png";
    public static final String FILENAME_SPRITE_WARNING_BAND = "img/warning_band.png";
    public static final String FILENAME_LOGO = "img/dradelin_logo.png";
    public static final String FILENAME_SOUND_TOEXERCISE = "sounds/to_exercise.ogg";
    public static final String FILENAME_SOUND_TOREST = "sounds/to_rest.ogg";
    public static final String FILENAME_SOUND_FINISH = "sounds/done.ogg";
    public static final String FILENAME_SOUND_COUNTDOWN = "sounds/countdown.ogg";
    // ----------- Tilemap man
    public static final int TILEMAP_MAN_NROWS = 1;
    public static final int TILEMAP_MAN_NCOLS = 12;
    // ----------- Tilemap trophy & badges
    public static final int TILEMAP_TROPHY_NROWS = 2;
    public static final int TILEMAP_TROPHY_NCOLS = 2;
    /**
     * The 3 x 4 badge grid holds 12 tiles, one for each achievement id from 0 to 11.
     */
    public static final int TILEMAP_BADGES_NROWS = 3;
    public static final int TILEMAP_BADGES_NCOLS = 4;

    // ---- Buttons id
    public static final int IDBTN_BEGIN = 10;
    public static final int IDBTN_CLOSE_DOEXERCISE = 11;
    public static final int IDBTN_CLOSE_DORESTING = 12;
    public static final int IDBTN_HELP = 13;
    public static final int IDBTN_BADGES = 14;
    // ---- Events id
    public static final int IDEVENT_BTN_BEGIN_PRESSED = 20;
    public static final int IDEVENT_BTN_CLOSE_PRESSED = 21;
    public static final int IDEVENT_DOEXERCISE_VISIBLE = 22;
    public static final int IDEVENT_DOEXERCISE_HIDDEN = 23;
    public static final int IDEVENT_DOEXERCISE_SELECT_FIRST = 24;
    public static final int IDEVENT_DOEXERCISE_SELECT_NEXT = 25;
    public static final int IDEVENT_DOEXERCISE_START = 26;
    public static final int IDEVENT_DOEXERCISE_DONE = 27;
    public static final int IDEVENT_DOEXERCISE_LAST_DONE = 28;
    public static final int IDEVENT_DORESTING_VISIBLE = 29;
    public static final int IDEVENT_DORESTING_HIDDEN = 30;
    public static final int IDEVENT_DORESTING_START = 31;
    public static final int IDEVENT_DORESTING_DONE = 32;
    public static final int IDEVENT_FINISHED_VISIBLE = 33;
    public static final int IDEVENT_FINISHED_HIDDEN = 34;
    public static final int IDEVENT_FINISHED_START = 35;
    public static final int IDEVENT_FINISHED_DONE = 36;
    public static final int IDEVENT_BTN_HELP_PRESSED = 37;
    /**
     * Compared against the integer parsed from the extra data of a screen-done action in
     * manageAppAction; value 38 opens the trophy screen.
     */
    public static final int IDEVENT_BTN_BADGES_PRESSED = 38;
    public static final int IDEVENT_GAME_REQUEST_USER_ATT = 39;
    public static final int IDEVENT_GAME_SHOW_HELP = 40;
    public static final int IDEVENT_GETREADY_START = 41;
    public static final int IDEVENT_GETREADY_VISIBLE = 42;
    public static final int IDEVENT_GETREADY_HIDDEN = 43;
    public static final int IDEVENT_GETREADY_DONE = 44;
    public static final int IDEVENT_SHOW_WARNING = 48;
    public static final int IDEVENT_STOP_TIME = 49;

    // ---- Layers id
    public static final int IDLAYER_BEGIN = 0;
    public static final int IDLAYER_DOEXCERCISE = 1;
    public static final int IDLAYER_DOREST = 2;
    public static final int IDLAYER_FINISHED = 3;
    public static final int IDLAYER_GETREADY = 4;
    public static final int IDLAYER_WARNING = 5;



    // ---- Achievements
    public static final int IDACHIEVEMENT_STARTER = 0;
    public static final int IDACHIEVEMENT_THOUSAND_REASONS = 1;
    public static final int IDACHIEVEMENT_MONDAY = 2;
    public static final int IDACHIEVEMENT_WEEKEND = 3;
    public static final int IDACHIEVEMENT_FRIDAY = 4;
    public static final int IDACHIEVEMENT_SUNDAY = 5;
    public static final int IDACHIEVEMENT_BIKINI = 6;
    public static final int IDACHIEVEMENT_LATIN = 7;
    public static final int IDACHIEVEMENT_BRONZE = 8;
    public static final int IDACHIEVEMENT_MORE = 9;
    public static final int IDACHIEVEMENT_SILVERADO = 10;
    public static final int IDACHIEVEMENT_NEWYEAR = 11;
    /**
     * Four parallel arrays indexed by achievement id, each with 12 entries in the same order.
     * Adding a badge means extending all four, plus the badge tilemap.
     */
    public static final int[] ARR_BADGE_ID_ACHIEVEMENT = new int[]{
            IDACHIEVEMENT_STARTER,
            IDACHIEVEMENT_THOUSAND_REASONS,
            IDACHIEVEMENT_MONDAY,
            IDACHIEVEMENT_WEEKEND,
            IDACHIEVEMENT_FRIDAY,
            IDACHIEVEMENT_SUNDAY,
            IDACHIEVEMENT_BIKINI,
            IDACHIEVEMENT_LATIN,
            IDACHIEVEMENT_BRONZE,
            IDACHIEVEMENT_MORE,
            IDACHIEVEMENT_SILVERADO,
            IDACHIEVEMENT_NEWYEAR,
    };
    public static final String[] ARR_BADGE_TITLES = new String[]{
            "STARTER",
            "A THOUSAND REASONS",
            "MONDAY, MONDAY",
            "WEEKEND LOVER",
            "FRIDAY PARTY",
            "SUNDAY GOLD",
            "OPERATION BIKINI",
            "LATIN LOVER",
            "BRONZE MINER",
            "MORE, PLEASE",
            "SILVERADO",
            "HAPPY NEW YEAR"
    };
    public static final String[] ARR_BADGE_SUBTITLES = new String[]{
            "Complete your first round",
            "Reach 1000 points",
            "1 round on monday, 5 am - 9 am",
            "2 rounds on saturday + 2 on sunday",
            "1 round on friday, 5 pm - 9 pm",
            "Win two consecutive gold trophies",
            "1 round/day on June",
            "2 rounds on February 14th",
            "Reach 20 bronze trophies",
            "3 rounds in the same day",
            "Reach 7 silver trophies",
            "1 round on December 31th"
    };
    /**
     * Target count per badge; for example index 1, A THOUSAND REASONS, needs 1000, which matches
     * its subtitle "Reach 1000 points".
     */
    public static final int[] ARR_BADGE_STEPS = new int[]{
            1,
            1000,
            1,
            4,
            1,
            2,
            30,
            2,
            20,
            3,
            7,
            1
    };

    /*
    * ***************************************************************
    * STATIC DATA
    * ***************************************************************
    * */
    public static FontHandler fontNormal;
    /**
     * Fonts stay null until loadFonts runs inside initScreens.
     */
    public static FontHandler fontSports;
    public static FontHandler fontProgress;
    public static FontHandler fontSymbolsGel;
    public static FontHandler fontSymbolsModern;
    /**
     * Shared mutable run state. warnSomeAchievement is reset to false on each afterOnStart, and
     * pointSystem is never assigned in this class.
     */
    public static int idxActualExercise;
    public static int idMainState;
    public static boolean warnSomeAchievement;
    public static SMWPointSystem pointSystem;
    /**
     * Twelve names, matching N_EXERCISES and the twelve columns of the man tilemap.
     */
    public static final String[] ARR_EXERCISE_NAMES = new String[] {
            "Jumping jacks",
            "Wall sit",
            "Push-up",
            "Abdominal crunch",
            "Step-up",
            "Squat",
            "Triceps dip",
            "Plank",
            "High knees running",
            "Lunge",
            "Push-up & rotate",
            "Side plank"
    };

    /*
    * ***************************************************************
    * RENDER DATA
    * ***************************************************************
    * */
    private static SpriteMap spmapMan;
    /**
     * One Sprite is reused for every exercise; getSprite changes its tile index instead of
     * creating a new sprite.
     */
    private static Sprite spExercise;
    private static SpriteMap spmapStandingMan;
    private static Sprite spStandingMan;
    private static SpriteMap spmapWarningBand;
    private static Sprite spWarningBand;

    /**
     * Each sound is null before loadSounds runs and again after dispose, which is why every play
     * method checks for null.
     */
    private static Sound soundToExercise;
    private static Sound soundToRest;
    private static Sound soundDone;
    private static Sound soundCountdown;




    /*
    * ***************************************************************
    * PRIVATE METHODS
    * ***************************************************************
    * */

    private void loadFonts(GameAssetsManager am) throws Exception {
        fontNormal = am.loadFont(FILENAME_FONT_NORMAL);
        fontSports = am.loadFont(FILENAME_FONT_SPORTS);
        // ---- progress
        fontProgress = am.loadFont(FILENAME_FONT_PROGRESS);
        // ---- symbols
        fontSymbolsGel = am.loadFont(FILENAME_FONT_SYMBOLS_GEL);
        fontSymbolsModern = am.loadFont(FILENAME_FONT_SYMBOLS_MODERN);
    }
    /**
     * The man tilemap is split into rows by columns, while the standing-man and warning-band
     * images use the single-bitmap SpriteMap constructor. Each sprite starts at tile 0 with a
     * centre anchor.
     */
    private void loadTilemaps(GameAssetsManager am) throws Exception {
        spmapMan = new SpriteMap(am.loadBitmap(FILENAME_TILEMAP_MAN), TILEMAP_MAN_NROWS
                , TILEMAP_MAN_NCOLS);
        spExercise = new Sprite(spmapMan, 0, Anchor.ANCHOR_CENTER);
        spmapStandingMan = new SpriteMap(am.loadBitmap(FILENAME_SPRITE_STANDING_MAN));
        spStandingMan = new Sprite(spmapStandingMan, 0, Anchor.ANCHOR_CENTER);
        spmapWarningBand = new SpriteMap(am.loadBitmap(FILENAME_SPRITE_WARNING_BAND));
        spWarningBand = new Sprite(spmapWarningBand, 0, Anchor.ANCHOR_CENTER);
    }
    /**
     * Any failed sound load throws and aborts initScreens before the screens are built.
     */
    private void loadSounds(GameAssetsManager am) throws Exception {
        soundToExercise = am.loadSound(FILENAME_SOUND_TOEXERCISE);
        soundToRest = am.loadSound(FILENAME_SOUND_TOREST);
        soundDone = am.loadSound(FILENAME_SOUND_FINISH);
        soundCountdown = am.loadSound(FILENAME_SOUND_COUNTDOWN);
    }

    /*
    * ***************************************************************
    * PROTECTED METHODS
    * ***************************************************************
    * */

    @Override
    protected void initScreens() throws Exception {
        AbstractLogger log = AbstractLogger.getInstance();
        log.logDebug("smw", "[SMWDirector.initScreens] begin");
        GameAssetsManager am = GameAssetsManager.getInstance();
        // Assets load before the screens are created, so an asset failure leaves screens unset
        // instead of half built.
        this.loadFonts(am);
        this.loadTilemaps(am);
        this.loadSounds(am);
        // Each array slot index equals its screen id, which the changeScreen and restore logic
        // depend on.
        screens = new AbstractScreen[N_SCREENS];
            // ---- id = 0
            screens[IDSCREEN_LOGO] = new BGLogoScreen();
            // ---- id = 1
            screens[IDSCREEN_MAIN] = new MainScreen();
            // ---- id = 2
            screens[IDSCREEN_TROPHY] = new TrophyScreen();
        // Recorded here but only shown later, when afterOnStart calls changeScreen(idFirstScreen).
        idFirstScreen = IDSCREEN_LOGO;
        log.logDebug("smw", "[SMWDirector.initScreens] end");
    }

    @Override
    protected void saveIdActualScreen() throws Exception {
        // With no game-state handler this does nothing, so the screen id simply isn't persisted.
        AbstractKVGameState hnd = getGameStateHandler();
        if (hnd != null) {
            hnd.putInt(KEY_I_MAINACTIVITY_IDSCREEN, idActualScreen);
        }
    }

    @Override
    protected void changeScreen(int idScreen) throws Exception {
        super.changeScreen(idScreen);
        // Saves after the base change, so the stored id is whatever idActualScreen the base call
        // leaves behind.
        this.saveIdActualScreen();
    }

    @Override
    protected boolean manageBackKeyAction() throws Exception {
        // Starts true and changes only where the base class decides. On the logo screen the key is
        // swallowed and true is returned.
        boolean result = true;
        switch (idActualScreen) {
            case IDSCREEN_MAIN:
                // While a workout is under way, back posts the same close event as the close
                // button instead of leaving the screen. Only before the workout begins does the
                // base back handling apply.
                if (idMainState != IDMAINSTATE_BEFORE_BEGIN) {
                    AppAction action = new AppAction(IDEVENT_BTN_CLOSE_PRESSED);
                    this.postAction(action);
                } else {
                    result = super.manageBackKeyAction();
                }
                break;
            case IDSCREEN_LOGO:
                break;
            case IDSCREEN_TROPHY:
                this.changeScreen(IDSCREEN_MAIN);
                break;
            default:
                result = super.manageBackKeyAction();
        }
        return result;
    }

    @Override
    protected void manageAppAction(AppAction action) throws Exception {
        super.manageAppAction(action);
        switch (action.idEvent) {
            // super.manageAppAction always runs first, so this switch only adds screen changes on
            // top of the base handling.
            case AppAction.IDEVENT_SCREEN_DONE:
                // Only the main and logo screens react to screen-done; a done action from the
                // trophy screen causes no change here.
                switch (idActualScreen) {
                    case IDSCREEN_MAIN:
                        // A null extraData means main finished without asking for another screen,
                        // which exits the game. Otherwise extraData's text is parsed as an
                        // integer: "38" opens the trophy screen, other numbers do nothing, and
                        // non-numeric text throws NumberFormatException out of this method.
                        if (action.extraData != null) {
                            switch (Integer.valueOf(action.extraData.toString())) {
                                case IDEVENT_BTN_BADGES_PRESSED:
                                    this.changeScreen(IDSCREEN_TROPHY);
                                    break;
                            }
                        } else {
                            this.notifyExitGame();
                        }
                        break;
                    case IDSCREEN_LOGO:
                        this.changeScreen(IDSCREEN_MAIN);
                        break;
                }
                break;
        }
    }

    /*
    * ***************************************************************
    * PUBLIC METHODS
    * ***************************************************************
    * */

    // ---- Validation
    public static boolean isIdStateValid(int idState) {
        boolean result;
        switch (idState) {
            case IDMAINSTATE_BEFORE_BEGIN:
            case IDMAINSTATE_DOING_EXERCISES:
            case IDMAINSTATE_DONE:
            case IDMAINSTATE_GETREADY:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }
    /**
     * Returns true only for ids 0, 1 and 2.
     */
    public static boolean isIdScreenValid(int idScreen) {
        boolean result;
        switch (idScreen) {
            case IDSCREEN_LOGO:
            case IDSCREEN_MAIN:
            case IDSCREEN_TROPHY:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }


    // ---- Assets
    public static Sprite getSprite(int idxExercise) {
        // The index isn't range-checked here. Because the same sprite is returned each time, a
        // later call with another index also changes what earlier callers hold.
        spExercise.setIdxSprite(idxExercise);
        return spExercise;
    }
    public static Sprite getSpriteStandingMan() {
        return spStandingMan;
    }
    public static Sprite getSpriteWarningBand() {
        return spWarningBand;
    }

    /**
     * Exceptions from the loaded check or from playback are caught and reported to the analytics
     * tracker with their message, so playback failures don't propagate. A sound that is null or
     * not yet loaded is skipped silently.
     */
    public static void playSoundToExercise() throws Exception {
        try {
            if (soundToExercise != null && soundToExercise.isLoaded()) {
                // Is the sound loaded already?
                soundToExercise.play();
            }
        } catch (final Exception e) {
            AbstractAnalyticsTracker analytics = AbstractAnalyticsTracker.getInstance();
            analytics.sendException(e.getMessage(), false);
        }
    }

    /**
     * Same null, loaded and exception handling as playSoundToExercise.
     */
    public static void playSoundToRest() throws Exception {
        try {
            if (soundToRest != null && soundToRest.isLoaded()) {
                // Is the sound loaded already?
                soundToRest.play();
            }
        } catch (final Exception e) {
            AbstractAnalyticsTracker analytics = AbstractAnalyticsTracker.getInstance();
            analytics.sendException(e.getMessage(), false);
        }
    }

    /**
     * Same null, loaded and exception handling as playSoundToExercise.
     */
    public static void playSoundDone() throws Exception {
        try {
            if (soundDone != null && soundDone.isLoaded()) {
                // Is the sound loaded already?
                soundDone.play();
            }
        } catch (final Exception e) {
            AbstractAnalyticsTracker analytics = AbstractAnalyticsTracker.getInstance();
            analytics.sendException(e.getMessage(), false);
        }
    }

    /**
     * Same null, loaded and exception handling as playSoundToExercise.
     */
    public static void playSoundCountdown() throws Exception {
        try {
            if (soundCountdown != null && soundCountdown.isLoaded()) {
                // Is the sound loaded already?
                soundCountdown.play();
            }
        } catch (final Exception e) {
            AbstractAnalyticsTracker analytics = AbstractAnalyticsTracker.getInstance();
            analytics.sendException(e.getMessage(), false);
        }
    }

    // ---- Getters
    public int getIdActualScreen() {
        return idActualScreen;
    }

    // ---- Setters
    public void setInitScreen(int idScreen) throws Exception {
        // Invalid ids are ignored silently. A valid id is written to idActualScreen and persisted
        // without calling changeScreen, so no screen switch happens here; the stored id takes
        // effect through beforeOnResume.
        if (SMWDirector.isIdScreenValid(idScreen)) {
            this.idActualScreen = idScreen;
            this.saveIdActualScreen();
        }
    }

    @Override
    protected void afterOnStart() throws Exception {
        // Clears the achievement warning flag on every start, then shows the first screen; that
        // changeScreen call also persists the id.
        warnSomeAchievement = false;
        this.changeScreen(idFirstScreen);
    }

    /**
     * Nothing to save on pause, because the screen id is already written on every change.
     */
    @Override
    protected void afterOnPause() throws Exception {
        // Nothing

    }

    @Override
    protected void afterOnRestart() throws Exception {
        // Nothing
    }


    @Override
    protected void beforeOnResume() throws Exception {
        // Restores the screen saved in the game state. A missing handler, a missing key or an
        // out-of-range id is only logged, leaving idActualScreen unchanged.
        AbstractLogger log = AbstractLogger.getInstance();
        log.logDebug("smw", "[SMWDirector.beforeOnResume] begin");
        AbstractKVGameState hnd = this.getGameStateHandler();
        if (hnd != null) {
            Integer idScr = hnd.getInt(KEY_I_MAINACTIVITY_IDSCREEN);
            if (idScr != null) {
                int id = idScr;
                // Checks the range instead of calling isIdScreenValid; both agree while ids are 0
                // to 2 and screens has length 3. For example, a stored 2 selects the trophy
                // screen, while a stored 7 is just logged.
                if (id >= 0 && id < screens.length) {
                    // idActualScreen is set before changeScreenFromUI, so the base call already
                    // sees the restored id.
                    idActualScreen = id;
                    this.changeScreenFromUI(idActualScreen);
                } else {
                    log.logDebug("smw"
                            , String.format("[SMWDirector.beforeOnResume]"
                                    + " GameState -> idScreen = %d"
                            , id));
                }
            } else {
                log.logDebug("smw", "[SMWDirector.beforeOnResume]"
                        + " getGameStateHandler().getInt() returned null");
            }
        } else {
            log.logDebug("smw", "[SMWDirector.beforeOnResume]"
                    + " getGameStateHandler() returned null");
        }
        log.logDebug("smw", "[SMWDirector.beforeOnResume] end");
    }

    /**
     * All activity results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data) throws Exception {
    }


    @Override
    public void dispose() throws Exception {
        // Calls the base dispose first, then releases the sprite maps and sounds. Nulling each
        // field makes a second dispose skip them and makes the play methods skip sounds that were
        // disposed.
        super.dispose();
        if (spmapMan != null) {
            spmapMan.dispose();
            spmapMan = null;
        }
        if (spmapStandingMan != null) {
            spmapStandingMan.dispose();
            spmapStandingMan = null;
        }
        if (spmapWarningBand != null) {
            spmapWarningBand.dispose();
            spmapWarningBand = null;
        }
        // ---- Sounds
        if (soundToExercise != null) {
            soundToExercise.dispose();
            soundToExercise = null;
        }
        if (soundToRest != null) {
            soundToRest.dispose();
            soundToRest = null;
        }
        if (soundDone != null) {
            soundDone.dispose();
            soundDone = null;
        }
        if (soundCountdown != null) {
            soundCountdown.dispose();
            soundCountdown = null;
        }
    }
}
