/*
 * Robolectric tests of the trophy screen, reached in setUp by starting on the main screen and
 * tapping the badges button at (315,495) until THIS WEEK is drawn. The tests read the last frame's
 * texts, where a text is placed with GameHost.place, and the last drawn line, which is the scroll
 * bar. Drags and waits then check badge swipes, scrolling and back.
 */
package com.dradelin.smw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradelin.lml.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The trophy screen, opened with the main screen's badges button. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dradelin", qualifiers = "w480dp-h800dp", shadows = GameHost.GameSurface.class)
public class TrophyScreenTest {

    private GameHost host;

    @Before
    public void setUp() throws Exception {
        host = MainScreenTest.startOnMainScreen();
        host.tap(315, 495);
        assertTrue(host.advanceUntilShown("THIS WEEK", 1000));
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void showsTrophiesWeekPointsAndBadgesWhoseSwipeShowsTheirSubtitleAndBackReturns() throws Exception {
        assertTrue(GameHost.frame().containsAll(Arrays.asList("THIS WEEK", "POINTS")));
        assertTrue(GameHost.frame().containsAll(Arrays.asList(SMWDirector.ARR_BADGE_TITLES)));
        // gold, silver and bronze counts, and the points
        assertEquals(Arrays.asList("0", "0", "0"), GameHost.frame().subList(0, 3));
        // Each screen shown is reported to analytics, the main screen first and then the trophy
        // screen.
        assertTrue(ShadowLog.getLogsForTag("analytics").stream().anyMatch(log -> log.msg.contains("screen=Main")));
        assertTrue(ShadowLog.getLogsForTag("analytics").stream().anyMatch(log -> log.msg.contains("screen=Trophy")));

        String subtitle = SMWDirector.ARR_BADGE_SUBTITLES[0];
        // The first badge's subtitle starts beyond the 480-wide screen; a left swipe along the
        // bottom brings it on screen and a right swipe sends it back off.
        assertTrue(GameHost.place(subtitle).x > 480);
        host.drag(400, 780, 100, 780);
        host.advance(1000);
        assertTrue(GameHost.place(subtitle).x < 480);
        host.drag(100, 780, 400, 780);
        host.advance(1000);
        assertTrue(GameHost.place(subtitle).x > 480);

        // Back returns to the main screen.
        host.back();
        assertTrue(host.advanceUntilShown("BEGIN", 1000));
    }

    @Test
    public void dragsScrollBothWaysWithABarATenthOfTheScreen() throws Exception {
        // the scroll bar is the frame's last line: x, top, x, bottom
        assertEquals(0, GameHost.lastLine()[1], 0.01);
        // Dragging up by 500 scrolls down: the bar is 80 long, a tenth of the 800 screen height,
        // and its top moves below 0.
        host.drag(240, 700, 240, 200);
        host.advance(1000);
        float[] bar = GameHost.lastLine();
        assertEquals(80, bar[3] - bar[1], 0.01);
        assertTrue(bar[1] > 0);

        // A second upward drag moves the bar further down, and a downward drag then moves it back
        // up.
        host.drag(240, 700, 240, 200);
        host.advance(1000);
        float barTop = GameHost.lastLine()[1];
        assertTrue(barTop > bar[1]);

        host.drag(240, 200, 240, 700);
        host.advance(1000);
        assertTrue(GameHost.lastLine()[1] < barTop);
    }
}
