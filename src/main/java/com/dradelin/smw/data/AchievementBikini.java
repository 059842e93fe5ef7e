package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

import java.util.GregorianCalendar;

public class AchievementBikini extends AbstractAchievement{

	public AchievementBikini() {
		super(SMWDirector.IDACHIEVEMENT_BIKINI, 30, "bikini");
		
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		long countDays = pointSys.countConsecutiveDays();
		// MONTH is zero-based, so 5 is June.
		int month = pointSys.dateToday.get(GregorianCalendar.MONTH);
		int day = pointSys.dateToday.get(GregorianCalendar.DATE);
		
		// Every day of June must have been played so far: the streak, today included, is at
		// least as long as the day number
		if (month != 5 || (countDays+1) < day) {
			reset();
			return;
		}

		// The day number is the step count, so playing on 30 June completes it.
		setNStepsDone(day);
	}

}
