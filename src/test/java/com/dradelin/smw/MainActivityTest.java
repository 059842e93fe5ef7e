/*
 * Robolectric tests of MainActivity driven through GameHost, which starts the activity, advances
 * game time, sends taps, drags and back presses, and reports the texts of the last frame. The
 * Config instruments the app packages, fixes a 480x800 dp screen and installs GameHost.GameSurface
 * as a shadow. Most tests start on the main screen through MainScreenTest.startOnMainScreen and
 * compare frames with MainScreenTest.START. Saved state is read back from the "game_state"
 * key-value file and from the SMWDirector singleton.
 */
package com.dradelin.smw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dradelin.lml.GameHost;
import com.dradelin.lml.file.AndroidKVFile;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.smw.data.SMWPointSystem;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.GregorianCalendar;

/** The app's activity: start, exit, leaving and coming back, keys, Google Play and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dradelin", qualifiers = "w480dp-h800dp", shadows = GameHost.GameSurface.class)
public class MainActivityTest {

    /**
     * Every test must assign this, because tearDown calls stop on it without a null check.
     */
    private GameHost host;

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Opens and loads the file again on each call, so the values are the ones last saved by the
     * activity.
     */
    private AndroidKVFile gameState() throws Exception {
        AndroidKVFile file = new AndroidKVFile(host.activity, "game_state");
        file.load();
        return file;
    }

    /**
     * Only valid once the app has started and installed its director.
     */
    private SMWDirector director() {
        return (SMWDirector) GameDirector.getInstance();
    }

    @Test
    public void startShowsLogoThenMainScreenWithTheSavedPointsAndTheAd() throws Exception {
        AbstractLogger.init(new AndroidLogger());
        // Points are saved before the activity starts: 42 points, first round, and today for both
        // dates, so the main screen must load them from the file.
        SMWPointSystem saved = new SMWPointSystem(RuntimeEnvironment.getApplication());
        saved.nPoints = 42;
        saved.firstRound = true;
        saved.dateToday = new GregorianCalendar();
        saved.dateLastKnownCompletion = new GregorianCalendar();
        saved.saveToFile();

        host = GameHost.start(MainActivity.class);
        // Right after start the logo is showing and no text has been drawn yet; BEGIN must appear
        // within 3000.
        assertTrue(GameHost.frame().isEmpty());
        assertTrue(host.advanceUntilShown("BEGIN", 3000));
        // The whole frame, in drawing order, is that of the idle main screen.
        assertEquals(MainScreenTest.START, GameHost.frame());
        assertEquals(42, SMWDirector.pointSystem.nPoints);
        // The ad is visible once a little more time has passed.
        host.advance(200);
        assertEquals(View.VISIBLE, host.findView(AdView.class).getVisibility());
        // the ad request's loaded ad asks for a relayout of the views
        assertTrue(ShadowLog.getLogsForTag("lml").stream()
                .anyMatch(log -> log.msg.contains("[GameActivity.manageAction] requesting layout of views")));
    }

    @Test
    public void backOnTheLogoIsSwallowed() throws Exception {
        host = GameHost.start(MainActivity.class);
        // Back during the logo does not finish the activity, and the app still goes on to the main
        // screen.
        host.back();
        assertTrue(host.advanceUntilShown("BEGIN", 3000));
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void backOnTheIdleMainScreenExits() throws Exception {
        host = MainScreenTest.startOnMainScreen();
        // On the idle main screen, back finishes the activity.
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void leavingSavesTheStateComingBackRestoresTheScreenAndDestroyDeletesIt() throws Exception {
        host = MainScreenTest.startOnMainScreen();
        // Pausing writes the current screen id and main state to "game_state".
        host.controller.pause();
        assertEquals(Integer.valueOf(SMWDirector.IDSCREEN_MAIN), gameState().getInt("idActualScreen"));
        assertEquals(Integer.valueOf(SMWDirector.IDMAINSTATE_BEFORE_BEGIN), gameState().getInt("idMainState"));
        host.controller.resume();

        // (315,495) is the badges button, which opens the trophy screen.
        host.tap(315, 495);
        assertTrue(host.advanceUntilShown("THIS WEEK", 1000));
        // Paused on the trophy screen, the saved id is the trophy screen's, and after resuming the
        // trophy screen is drawn again.
        host.controller.pause();
        assertEquals(Integer.valueOf(SMWDirector.IDSCREEN_TROPHY), gameState().getInt("idActualScreen"));
        host.controller.resume();
        host.advance(500);
        assertTrue(GameHost.frame().contains("THIS WEEK"));
        assertEquals(SMWDirector.IDSCREEN_TROPHY, director().getIdActualScreen());

        // Running the lifecycle through to destroy deletes the saved state file.
        host.controller.pause().stop().destroy();
        assertFalse(new File(host.activity.getFilesDir(), "game_state").exists());
    }

    @Test
    public void resumeWithAStoredScreenOutOfRangeKeepsTheScreen() throws Exception {
        host = MainScreenTest.startOnMainScreen();
        host.controller.pause();
        AndroidKVFile state = gameState();
        // N_SCREENS is stored as the screen id, which the test treats as out of range; after
        // resuming, the main screen must still be current and drawn.
        state.putInt("idActualScreen", SMWDirector.N_SCREENS);
        state.save();
        host.controller.resume();
        host.advance(500);
        assertEquals(MainScreenTest.START, GameHost.frame());
        assertEquals(SMWDirector.IDSCREEN_MAIN, director().getIdActualScreen());
    }

    @Test
    public void menuKeyAndFocusReachTheGameWithoutLeavingTheScreen() throws Exception {
        host = MainScreenTest.startOnMainScreen();
        // Menu down, long press and up are all reported as handled, and losing and regaining focus
        // changes nothing: the same screen stays and the activity does not finish.
        KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
        assertTrue(host.activity.onKeyLongPress(KeyEvent.KEYCODE_MENU, menu));
        assertTrue(host.activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        host.activity.onWindowFocusChanged(false);
        host.activity.onWindowFocusChanged(true);
        host.advance(200);
        assertEquals(MainScreenTest.START, GameHost.frame());
        assertEquals(SMWDirector.IDSCREEN_MAIN, director().getIdActualScreen());
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void googlePlayIsSignedOutAndShareOpensTheSharePages() throws Exception {
        host = MainScreenTest.startOnMainScreen();
        // With no user signed in, none of these calls starts an activity and the user stays signed
        // out.
        GameDirector.gplayBeginUserSignIn();
        GameDirector.gplayShowLeaderboards();
        GameDirector.gplaySendToLeaderboard(7);
        GameDirector.gplayShowAchievements();
        host.advance(200);
        assertFalse(GameDirector.gplayIsUserSignedIn());
        assertNull(shadowOf(host.activity).getNextStartedActivity());

        // Each share call starts one ACTION_VIEW intent. The intents are compared as a set, so
        // their order is not checked, against the three pages built from the director's game link
        // and tags.
        GameDirector.socialShareTwitter();
        GameDirector.socialShareFacebook();
        GameDirector.socialShareGooglePlus();
        host.advance(200);
        String link = director().socialGetGameLink();
        String[] pages = {
            "http://www.twitter.com/intent/tweet?url=" + link + "&via=examplestudio&hashtags=" + director().socialGetTwitterTags(),
            "http://www.facebook.com/sharer.php?u=" + link,
            "https://plus.google.com/share?url=" + link};
        Set<String> shown = new HashSet<String>();
        // Reads exactly one started intent per page; if fewer were started, the next read returns
        // null and the test fails on getAction.
        for (int i = 0; i < pages.length; i++) {
            Intent share = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, share.getAction());
            shown.add(share.getDataString());
        }
        assertEquals(new HashSet<String>(Arrays.asList(pages)), shown);
    }
}
