/*
 * Unlocks on a round completed on a Monday early morning, and other checks leave progress
 * unchanged.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

import java.util.GregorianCalendar;

public class AchievementMonday extends AbstractAchievement {

	public AchievementMonday() {
		super(SMWDirector.IDACHIEVEMENT_MONDAY, 1, "monday-monday");
	}
	
	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		GregorianCalendar today = pointSys.dateToday;
		int dayOfWeek = today.get(GregorianCalendar.DAY_OF_WEEK);
		int hours = today.get(GregorianCalendar.HOUR_OF_DAY);
		// HOUR_OF_DAY runs 0 to 23, so 5 through 9 inclusive covers 05:00 to 09:59, five full
		// hours.
		if (dayOfWeek == GregorianCalendar.MONDAY && (hours >= 5 && hours <= 9)) {
			setNStepsDone(1);
		}
	}

}
