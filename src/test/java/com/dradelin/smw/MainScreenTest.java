/*
 * Robolectric tests of the main screen, driven through GameHost with taps at screen coordinates on
 * a 480x800 layout and checks on the texts of the last frame. setUp starts the app and waits past
 * the logo to BEGIN, and tearDown stops the host. START, the idle main screen's text in drawing
 * order, and startOnMainScreen are shared with the other activity tests. A whole round is followed
 * by waiting for its progress labels with large time limits.
 */
package com.dradelin.smw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradelin.lml.GameHost;
import com.dradelin.lml.logic.GameDirector;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The main screen: its buttons and a whole round. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dradelin", qualifiers = "w480dp-h800dp", shadows = GameHost.GameSurface.class)
public class MainScreenTest {

    /**
     * Compared with assertEquals, so both the texts and their drawing order must match.
     */
    static final List<String> START = Arrays.asList("d", "7", "MINUTES", "WORKOUT", "BEGIN", "?", ")");

    private GameHost host;

    @Before
    public void setUp() throws Exception {
        host = startOnMainScreen();
    }

    /** Starts the app and waits past the logo for the main screen. */
    static GameHost startOnMainScreen() throws Exception {
        // Static so the other test classes can start the app the same way; 3000 covers the logo.
        GameHost host = GameHost.start(MainActivity.class);
        assertTrue(host.advanceUntilShown("BEGIN", 3000));
        return host;
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void roundRunsToWellDoneIsScoredAndShowsTheAdAgain() throws Exception {
        View ad = host.findView(AdView.class);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // (240,360) is the begin button; the ad is hidden as soon as the round gets ready.
        host.tap(240, 360);
        assertTrue(host.advanceUntilShown("GET READY!", 500));
        assertEquals(View.GONE, ad.getVisibility());

        // The round shows "1 / 12" with Jumping jacks, then a rest showing "2 / 12" and Wall sit,
        // then "12 / 12" with Side plank, and finally WELL DONE. Each wait has its own upper
        // bound, the longest for the run through all twelve.
        assertTrue(host.advanceUntilShown("1 / 12", 11000, 250));
        assertTrue(GameHost.frame().contains("Jumping jacks"));
        assertTrue(host.advanceUntilShown("REST", 31000, 250));
        assertTrue(GameHost.frame().containsAll(Arrays.asList("2 / 12", "Wall sit")));
        assertTrue(host.advanceUntilShown("12 / 12", 500000, 250));
        assertTrue(GameHost.frame().contains("Side plank"));
        assertTrue(host.advanceUntilShown("WELL", 60000, 250));
        assertTrue(GameHost.frame().contains("DONE"));

        // After the end screen the app is back on the idle main screen. The point count has gone
        // to 1 and is saved to "smw_score", and the ad is visible again.
        host.advance(3000, 250);
        assertEquals(START, GameHost.frame());
        assertEquals(1, SMWDirector.pointSystem.nPoints);
        assertTrue(new File(host.activity.getFilesDir(), "smw_score").exists());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // the round's events reach the analytics tracker
        assertTrue(ShadowLog.getLogsForTag("analytics").stream()
                .anyMatch(log -> log.msg.contains("action=earn") && log.msg.contains("label=points")));
    }

    /**
     * Taps begin and waits for the given text, with a limit long enough to reach the first rest.
     */
    private void beginAndWaitFor(String text) throws Exception {
        host.tap(240, 360);
        assertTrue(host.advanceUntilShown(text, 45000, 250));
    }

    @Test
    public void closeOrBackStopsTheRound() throws Exception {
        beginAndWaitFor("1 / 12");
        // the close button acts on a release inside it only
        host.drag(440, 40, 240, 400);
        host.advance(500);
        assertTrue(GameHost.frame().contains("1 / 12"));
        // A tap on close ends the round from an exercise; below, close also ends it from a rest
        // and back ends it from GET READY, each time returning the main state to BEFORE_BEGIN.
        host.tap(440, 40);
        host.advance(1500);
        assertEquals(START, GameHost.frame());

        beginAndWaitFor("REST");
        host.tap(440, 40);
        host.advance(1500);
        assertEquals(START, GameHost.frame());

        beginAndWaitFor("GET READY!");
        host.back();
        host.advance(1500);
        assertEquals(START, GameHost.frame());
        assertEquals(SMWDirector.IDMAINSTATE_BEFORE_BEGIN, SMWDirector.idMainState);
    }

    @Test
    public void leavingWhileExercisingShowsTheWarningUntilATouch() throws Exception {
        beginAndWaitFor("1 / 12");
        // A pause and resume in the middle of an exercise leads to the OOPS warning, which stays
        // until a tap and then returns to the idle main screen.
        host.controller.pause();
        host.controller.resume();
        assertTrue(host.advanceUntilShown("OOPS!", 1000));
        assertTrue(GameHost.frame().containsAll(Arrays.asList("EXERCISE INTERRUPTED", "TRY AGAIN")));
        host.tap(240, 400);
        host.advance(500);
        assertEquals(START, GameHost.frame());
    }

    @Test
    public void oneTapOnHelpOpensOneHelpActivity() throws Exception {
        // (165,495) is the help button; one tap must start exactly one HelpActivity.
        host.tap(165, 495);
        Intent help = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertNull(shadowOf(host.activity).getNextStartedActivity());

        // coming back from help sets the main screen as the one to show
        shadowOf(host.activity).receiveResult(help, Activity.RESULT_OK, null);
        assertEquals(SMWDirector.IDSCREEN_MAIN, ((SMWDirector) GameDirector.getInstance()).getIdActualScreen());
        assertEquals(Integer.valueOf(SMWDirector.IDSCREEN_MAIN),
                GameDirector.getInstance().getGameStateHandler().getInt(SMWDirector.KEY_I_MAINACTIVITY_IDSCREEN));
    }

    @Test
    public void beginActsOnlyOnAReleaseInside() throws Exception {
        // Pressing begin and releasing off it at (240,700) does not start the round.
        host.drag(240, 360, 240, 700);
        host.advance(500);
        assertFalse(GameHost.frame().contains("GET READY!"));
    }
}
