/*
 * Tests the director's screen switching with two screens that count their start and dispose calls,
 * and the rule that AdManager cannot be enabled without an ads factory. The counts show that
 * changing to the first screen restarts it, while changing to the screen already shown does
 * nothing.
 */
package com.dradelin.lml.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.money.ads.AdManager;
import com.dradelin.lml.render.screen.AbstractScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The director's screen changes and the ads manager's rules. */
@RunWith(RobolectricTestRunner.class)
public class GameDirectorTest {

    /** A screen that counts its starts and disposals. */
    static class CountingScreen extends AbstractScreen {
        /**
         * Raised on each start call.
         */
        int starts;
        /**
         * Raised on each dispose call.
         */
        int disposals;

        CountingScreen() throws Exception {
        }

        @Override
        public void start() {
            starts++;
        }

        @Override
        public void render() {
        }

        @Override
        public void dispose() {
            disposals++;
        }

        @Override
        protected void saveGameState() {
        }

        @Override
        protected void loadGameState() {
        }
    }

    /** A director of two counting screens, the first one first. */
    static class TwoScreenDirector extends GameDirector {
        @Override
        protected void initScreens() throws Exception {
            // Two separate instances, so the counts are kept per index.
            screens = new AbstractScreen[] {new CountingScreen(), new CountingScreen()};
            idFirstScreen = 0;
        }

        @Override
        protected void afterOnStart() throws Exception {
            changeScreen(idFirstScreen);
        }

        @Override
        protected void afterOnRestart() {
        }

        @Override
        protected void afterOnPause() {
        }

        @Override
        protected void beforeOnResume() {
        }

        @Override
        public void onActivityResult(int request, int response, Object data) {
        }

        CountingScreen screen(int id) {
            // The cast holds because initScreens stores only CountingScreen objects.
            return (CountingScreen) screens[id];
        }
    }

    @Test
    public void changeScreenRestartsTheFirstScreenAndIgnoresTheSameOtherScreen() throws Exception {
        // The logger is set up before init.
        AbstractLogger.init(new AndroidLogger());
        TwoScreenDirector director = new TwoScreenDirector();
        director.init();
        // onStart runs afterOnStart, whose changeScreen(0) gives the first start.
        director.onStart();
        assertEquals(1, director.screen(0).starts);
        // Changing to the current first screen disposes it and starts it again: 2 starts, 1
        // disposal.
        director.changeScreen(0);
        assertEquals(2, director.screen(0).starts);
        assertEquals(1, director.screen(0).disposals);

        // Moving to screen 1 disposes screen 0 a second time and starts screen 1.
        director.changeScreen(1);
        assertEquals(2, director.screen(0).disposals);
        assertEquals(1, director.screen(1).starts);
        // A second change to screen 1 changes no count, and screen 1 stays the current screen.
        director.changeScreen(1);
        assertEquals(1, director.screen(1).starts);
        assertEquals(0, director.screen(1).disposals);
        assertEquals(director.screen(1), director.getActualScreen());
    }

    @Test
    public void adsCannotBeEnabledWithoutAFactory() throws Exception {
        AdManager ads = new AdManager();
        try {
            // With no factory set, enabling is expected to throw and leave ads disabled.
            ads.setEnabled(true);
            fail("ads were enabled without a factory");
        } catch (Exception expected) {
            assertFalse(ads.isEnabled());
        }
    }
}
