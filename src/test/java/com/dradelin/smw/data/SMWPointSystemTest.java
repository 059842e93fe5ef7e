/*
 * Tests the point rules of SMWPointSystem under Robolectric: points per round and the day's
 * second-round bonus, the week's seven progress marks, streaks counted in calendar days, the
 * bronze trophy, and saving and loading. Its static helpers are shared with AchievementsTest.
 * setUpPointSystem installs what a point system uses, daysAgo and daysAgoAt build dates relative
 * to now, and lastRound builds a system that looks as if one round was played on a given date.
 * Each test then runs processNewRound and reads package-visible fields directly.
 */
package com.dradelin.smw.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dradelin.lml.data.analytics.AbstractAnalyticsTracker;
import com.dradelin.lml.data.analytics.AndroidAnalyticsTracker;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.smw.SMWDirector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Point rules: points, the week's progress, streaks and their trophies, saving and loading. */
@RunWith(RobolectricTestRunner.class)
public class SMWPointSystemTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = setUpPointSystem();
    }

    /** Installs what a point system uses, as MainActivity does: logger, director and tracker. */
    static Context setUpPointSystem() throws Exception {
        // Static so that AchievementsTest's setUp can run the same installation before its tests.
        Context context = RuntimeEnvironment.getApplication();
        AbstractLogger.init(new AndroidLogger());
        GameDirector.initSingleton(new SMWDirector());
        AndroidAnalyticsTracker.init(context);
        return context;
    }

    /** Now, moved back by the given days. */
    static GregorianCalendar daysAgo(int days) {
        GregorianCalendar date = new GregorianCalendar();
        // The time of day is kept, and add rolls across month and year ends, so on March 1
        // daysAgo(1) is the last day of February.
        date.add(Calendar.DAY_OF_MONTH, -days);
        return date;
    }

    /** The given days ago, at the given time of day. */
    static GregorianCalendar daysAgoAt(int days, int hour, int minute, int second) {
        GregorianCalendar date = daysAgo(days);
        // HOUR_OF_DAY runs 0 to 23, so daysAgoAt(2, 23, 59, 59) is one second before the start of
        // the following day.
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, second);
        return date;
    }

    /** A point system whose last round was the given days ago, in a streak begun on lastStart. */
    static SMWPointSystem lastRound(Context context, GregorianCalendar last, GregorianCalendar lastStart) throws Exception {
        SMWPointSystem points = new SMWPointSystem(context);
        // firstRound and one round on dateToday make the system look as if a round was played on
        // last. dateLastKnownCompletion carries the streak's start.
        points.firstRound = true;
        points.nRoundsToday = 1;
        points.dateToday = last;
        points.dateLastKnownCompletion = lastStart;
        return points;
    }

    @Test
    public void anEventWithoutAValueStillReachesTheTracker() {
        // The value is null, and the tracker must still log the hit with its label.
        AbstractAnalyticsTracker.getInstance().sendEvent("point_system", "earn", "no_value", null);
        assertTrue(ShadowLog.getLogsForTag("analytics").stream().anyMatch(log -> log.msg.contains("label=no_value")));
    }

    @Test
    public void roundsAreSavedAndLoadedWithTheDaysSecondRoundBonus() throws Exception {
        SMWPointSystem points = new SMWPointSystem(context);
        points.processNewRound();
        // The day's first round gives 1 point.
        assertEquals(1, points.nPoints);

        points.saveToFile();
        assertTrue(new File(context.getFilesDir(), "smw_score").exists());

        SMWPointSystem loaded = new SMWPointSystem(context);
        loaded.loadFromFile();
        assertEquals(1, loaded.nPoints);
        // firstRound comes back from the file, so the next round today counts as the day's second:
        // 1 + 1 + 1 = 3.
        assertTrue(loaded.firstRound);

        // the day's second round, after a restart: 1 point and 1 bonus point
        loaded.processNewRound();
        assertEquals(3, loaded.nPoints);
    }

    @Test
    public void weekProgressCountsThisWeeksStreakAndStartsOverAfterAMissedDay() throws Exception {
        // Index 0 is Monday. On a Wednesday idxToday is 2: the streak starts two days ago, slots 0
        // and 1 are marked, and today's round makes 3. On a Monday all seven slots hold last
        // week's marks, which must give way to today's alone, so the progress is 1.
        int idxToday = SMWPointSystem.dayToIdx(new GregorianCalendar().get(Calendar.DAY_OF_WEEK));
        // a streak from this week's Monday to yesterday (on a Monday: all of last week)
        SMWPointSystem streak = lastRound(context, daysAgo(1), daysAgo(idxToday == 0 ? 7 : idxToday));
        for (int i = 0; i < (idxToday == 0 ? 7 : idxToday); i++) {
            streak.arrWeekProgress[i] = 1;
        }
        streak.processNewRound();
        assertEquals(idxToday + 1, streak.getWeekProgress());

        // The last round was two days ago, so yesterday was missed. Every mark is cleared and only
        // today's slot is set again.
        SMWPointSystem missed = lastRound(context, daysAgo(2), daysAgo(2));
        Arrays.fill(missed.arrWeekProgress, 1);
        missed.processNewRound();
        int[] onlyToday = new int[7];
        onlyToday[idxToday] = 1;
        assertArrayEquals(onlyToday, missed.arrWeekProgress);
    }

    @Test
    public void bronzeComesOnTheStreaksThirdDayAndNotAfterABreak() throws Exception {
        // The last round was yesterday in a streak begun two days ago, so today is the streak's
        // third day. Yesterday's date means no second-round bonus, so the points are the round's 1
        // plus 5 with the bronze.
        SMWPointSystem third = lastRound(context, daysAgo(1), daysAgo(2));
        third.processNewRound();
        assertEquals(1, third.nBronze);
        assertEquals(1 + 5, third.nPoints);

        // The streak began four days ago, but yesterday was missed, so no bronze is given.
        SMWPointSystem afterBreak = lastRound(context, daysAgo(2), daysAgo(4));
        afterBreak.processNewRound();
        assertEquals(0, afterBreak.nBronze);
    }

    @Test
    public void streakCountsCalendarDaysWhateverTheTimeOfDay() throws Exception {
        // yesterday at 00:00 is more than 24 h ago, yet the streak holds
        SMWPointSystem kept = lastRound(context, daysAgoAt(1, 0, 0, 0), daysAgoAt(2, 0, 0, 0));
        kept.processNewRound();
        // This is the same count of 2 that the bronze case reaches with a streak begun two days
        // ago.
        assertEquals(2, kept.countConsecutiveDays());

        // two days ago at 23:59:59 may be less than 36 h ago, yet a day was missed
        SMWPointSystem broken = lastRound(context, daysAgoAt(2, 23, 59, 59), daysAgoAt(3, 23, 59, 59));
        broken.processNewRound();
        assertEquals(0, broken.countConsecutiveDays());
    }
}
