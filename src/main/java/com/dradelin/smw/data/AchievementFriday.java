/*
 * Unlocks on a round completed on a Friday evening, and checks at any other time leave progress
 * unchanged.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

import java.util.GregorianCalendar;

public class AchievementFriday extends AbstractAchievement {

	public AchievementFriday() {
		super(SMWDirector.IDACHIEVEMENT_FRIDAY, 1, "friday-party");
	}
	
	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		int day = pointSys.dateToday.get(GregorianCalendar.DAY_OF_WEEK);
		int hour = pointSys.dateToday.get(GregorianCalendar.HOUR_OF_DAY);
		// HOUR_OF_DAY runs 0 to 23, so 17 through 21 inclusive covers 17:00 to 21:59.
		if (day == GregorianCalendar.FRIDAY && (hour >= 17 && hour <= 21)) {
			setNStepsDone(1);
		}
	}

}
