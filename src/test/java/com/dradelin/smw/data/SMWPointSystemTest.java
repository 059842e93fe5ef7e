package com.dradelin.smw.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dradelin.lml.data.analytics.AndroidAnalyticsTracker;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.smw.SMWDirector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SMWPointSystemTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AbstractLogger.init(new AndroidLogger());
        GameDirector.initSingleton(new SMWDirector());
        AndroidAnalyticsTracker.init(context);
    }

    @Test
    public void firstRoundGivesOnePointThatIsSavedAndLoaded() throws Exception {
        SMWPointSystem points = new SMWPointSystem(context);
        points.processNewRound();
        assertEquals(1, points.nPoints);

        points.saveToFile();
        assertTrue(new File(context.getFilesDir(), "smw_score").exists());

        SMWPointSystem loaded = new SMWPointSystem(context);
        loaded.loadFromFile();
        assertEquals(1, loaded.nPoints);
        assertTrue(loaded.firstRound);
    }
}
