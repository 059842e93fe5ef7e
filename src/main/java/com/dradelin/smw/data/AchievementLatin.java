/*
 * Counts rounds played on 14 February and unlocks at the second one, while checks on other days
 * leave progress as it is.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

import java.util.GregorianCalendar;

public class AchievementLatin extends AbstractAchievement {

	public AchievementLatin() {
		super(SMWDirector.IDACHIEVEMENT_LATIN, 2, "latin-lover");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		int month = pointSys.dateToday.get(GregorianCalendar.MONTH);
		int dayOfMonth = pointSys.dateToday.get(GregorianCalendar.DATE);
		if (month == GregorianCalendar.FEBRUARY && dayOfMonth == 14) {
			// Counts above two are skipped, and setNStepsDone would cap them at 2 anyway.
			if (pointSys.nRoundsToday <= 2)
				setNStepsDone(pointSys.nRoundsToday);
		}
	}

}
