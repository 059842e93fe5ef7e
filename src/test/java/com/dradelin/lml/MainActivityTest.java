/*
 * Starts MainActivity, lets 500 ms of game time pass and expects the drawing to hold a bitmap at
 * the origin filling the 480 x 800 screen set by the qualifier. It then presses back and expects
 * the activity to be finishing. tearDown stops the game loop after every test.
 */
package com.dradelin.lml;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Instrumenting the engine package and shadowing SurfaceView with GameSurface is what makes
 * GameHost's frame capture work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dradelin", qualifiers = "w480dp-h800dp", shadows = GameHost.GameSurface.class)
public class MainActivityTest {

    private GameHost host;

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void logoScreenIsDrawnFullScreenAndBackEndsIt() throws Exception {
        host = GameHost.start(MainActivity.class);
        host.advance(500);
        assertTrue(GameHost.drawing(), GameHost.drawing().contains("Bitmap at (0,0) with height=800 and width=480"));
        host.back();
        assertTrue(host.activity.isFinishing());
    }
}
