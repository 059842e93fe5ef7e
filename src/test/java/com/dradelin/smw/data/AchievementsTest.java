/*
 * Tests the point system's achievements under Robolectric. It covers unlocking through rounds,
 * keeping an unlock across a save and a load into a new instance, sending each unlock to analytics
 * once, the step counts of the thousand-points and bikini achievements, and every badge's
 * threshold. setUp reuses SMWPointSystemTest's helper to install the logger, director and tracker,
 * and dates come from its daysAgo and lastRound helpers.
 */
package com.dradelin.smw.data;

import static com.dradelin.smw.data.SMWPointSystemTest.daysAgo;
import static com.dradelin.smw.data.SMWPointSystemTest.lastRound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dradelin.smw.SMWDirector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The achievements and the badges that show them. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = SMWPointSystemTest.setUpPointSystem();
    }

    @Test
    public void morePleaseStaysUnlockedOnTheNextDay() throws Exception {
        SMWPointSystem points = threeRoundsToday();
        assertTrue(points.getAchievement(SMWDirector.IDACHIEVEMENT_MORE).isUnlocked());

        // Both dates go back to yesterday, so the saved state has no round today; the instance
        // loaded from the file must still report the unlock, not only the instance that earned it.
        points.dateToday = daysAgo(1);
        points.dateLastKnownCompletion = daysAgo(1);
        points.saveToFile();
        SMWPointSystem nextDay = new SMWPointSystem(context);
        nextDay.loadFromFile();
        assertTrue(nextDay.getAchievement(SMWDirector.IDACHIEVEMENT_MORE).isUnlocked());
    }

    @Test
    public void eachUnlockIsSentToAnalyticsOnce() throws Exception {
        threeRoundsToday();
        // Three rounds ran, yet each label appears once, so an unlock is not sent again on later
        // rounds. The trailing comma matters: the stub tracker logs a sorted map in which tid
        // always follows label, so the comma stops a longer label with the same start from
        // counting.
        assertEquals(1, sentEvents("label=achievement_starter,"));
        assertEquals(1, sentEvents("label=achievement_more-please,"));
    }

    private SMWPointSystem threeRoundsToday() throws Exception {
        SMWPointSystem points = new SMWPointSystem(context);
        for (int round = 0; round < 3; round++) {
            points.processNewRound();
        }
        return points;
    }

    /**
     * ShadowLog keeps what android.util.Log printed during the test, and the stub Tracker logs
     * each hit under the tag analytics.
     */
    private static long sentEvents(String label) {
        return ShadowLog.getLogsForTag("analytics").stream().filter(log -> log.msg.contains(label)).count();
    }

    @Test
    public void aThousandReasonsUnlocksWhenThePointsPassTheTarget() throws Exception {
        // One round was already played today, so the next round earns 1 point plus the day's
        // second-round bonus of 1: 999 + 1 + 1 = 1001.
        SMWPointSystem points = lastRound(context, daysAgo(0), daysAgo(0));
        points.nPoints = 999;
        points.processNewRound();
        assertEquals(1001, points.nPoints);
        AbstractAchievement thousand = points.getAchievement(SMWDirector.IDACHIEVEMENT_THOUSAND_REASONS);
        assertTrue(thousand.isUnlocked());
        // The steps stop at the 1000 target though the points reached 1001.
        assertEquals(1000, thousand.getNStepsDone());
    }

    @Test
    public void operationBikiniHoldsAStreakBegunBeforeJune() throws Exception {
        // The last round falls on June 30 of the current year, in a streak begun May 31.
        // checkAfterRoundCompleted runs on that state without a new round and must return true
        // with 30 steps.
        int year = new GregorianCalendar().get(Calendar.YEAR);
        SMWPointSystem points = lastRound(context, new GregorianCalendar(year, Calendar.JUNE, 30, 10, 0),
                new GregorianCalendar(year, Calendar.MAY, 31, 10, 0));
        AbstractAchievement bikini = points.getAchievement(SMWDirector.IDACHIEVEMENT_BIKINI);
        assertTrue(bikini.checkAfterRoundCompleted(points));
        assertEquals(30, bikini.getNStepsDone());
    }

    @Test
    public void eachBadgeShowsEarnedExactlyWhenItsAchievementIsUnlocked() throws Exception {
        SMWPointSystem points = new SMWPointSystem(context);
        // The three ARR_BADGE arrays are read by the same index, so they must match in length and
        // order. One step short stays locked and the exact count unlocks, so the threshold counts
        // at equality; the title names a failing badge.
        for (int i = 0; i < SMWDirector.ARR_BADGE_ID_ACHIEVEMENT.length; i++) {
            AbstractAchievement ach = points.getAchievement(SMWDirector.ARR_BADGE_ID_ACHIEVEMENT[i]);
            ach.setNStepsDone(SMWDirector.ARR_BADGE_STEPS[i] - 1);
            assertFalse(SMWDirector.ARR_BADGE_TITLES[i], ach.isUnlocked());
            ach.setNStepsDone(SMWDirector.ARR_BADGE_STEPS[i]);
            assertTrue(SMWDirector.ARR_BADGE_TITLES[i], ach.isUnlocked());
        }
    }
}
