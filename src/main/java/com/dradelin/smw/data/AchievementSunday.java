/*
 * Counts gold results reached on Sundays during a streak, and two steps unlock it.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

import java.util.GregorianCalendar;

public class AchievementSunday extends AbstractAchievement {

	public AchievementSunday() {
		super(SMWDirector.IDACHIEVEMENT_SUNDAY, 2, "sunday-gold");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		int day = pointSys.dateToday.get(GregorianCalendar.DAY_OF_WEEK);
		long countDays = pointSys.countConsecutiveDays();
		// A streak count below six clears all progress, even a step earned on an earlier Sunday.
		if (countDays < 6) {
			reset();
			return;
		}
			
		// Each qualifying check adds one step, so for example step 1 becomes 2 and unlocks.
		if (pointSys.achievedGoldToday && day == GregorianCalendar.SUNDAY) {
			addStepDone();
		}
	}
}
