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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dradelin", qualifiers = "w480dp-h800dp", shadows = GameHost.GameSurface.class)
public class MainActivityTest {

    private GameHost host;

    @Before
    public void setUp() throws Exception {
        host = GameHost.start(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void startShowsLogoThenMainScreen() throws Exception {
        assertTrue(GameHost.frame().isEmpty());
        assertTrue(host.advanceUntilShown("BEGIN", 3000));
        assertEquals(Arrays.asList("d", "7", "MINUTES", "WORKOUT", "BEGIN", "?", ")"), GameHost.frame());
    }
}
