/*
 * Unlocks on any round completed on 31 December, and progress is otherwise left unchanged.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

import java.util.GregorianCalendar;

public class AchievementNewYear extends AbstractAchievement {

	public AchievementNewYear() {
		super(SMWDirector.IDACHIEVEMENT_NEWYEAR, 1, "happy-new-year");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		int month = pointSys.dateToday.get(GregorianCalendar.MONTH);
		int day = pointSys.dateToday.get(GregorianCalendar.DATE);
		// MONTH and DECEMBER are both zero-based calendar values, so they compare directly.
		if (month == GregorianCalendar.DECEMBER && day == 31) {
			setNStepsDone(1);
		}
	}

}
