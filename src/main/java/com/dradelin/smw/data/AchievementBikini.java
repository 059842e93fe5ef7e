package com.dradelin.smw.data;

import java.util.GregorianCalendar;

public class AchievementBikini extends AbstractAchievement{

	public AchievementBikini() {
		super(6, 30, "bikini");
		
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		long countDays = pointSys.countConsecutiveDays();
		// MONTH is zero-based, so 5 is June.
		int month = pointSys.dateToday.get(GregorianCalendar.MONTH);
		int day = pointSys.dateToday.get(GregorianCalendar.DATE);
		
		// Every day of June must have been played so far
		if (month != 5 || day != (countDays+1)) {
			reset();
			return;
		}

		// The day number is the step count, so playing on 30 June completes it.
		setNStepsDone(day);
	}

}
