/*
 * Counts rounds over one weekend: up to two on Saturday, then Sunday rounds lift it to three or
 * four, and any weekday check clears it.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

import java.util.GregorianCalendar;

public class AchievementWeekend extends AbstractAchievement {

	public AchievementWeekend() {
		super(SMWDirector.IDACHIEVEMENT_WEEKEND, 4, "weekend-lover");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		int dayOfWeek = pointSys.dateToday.get(GregorianCalendar.DAY_OF_WEEK);
		int nRoundsToday = pointSys.nRoundsToday;
		
		if (dayOfWeek == GregorianCalendar.SATURDAY) {
			if (nRoundsToday <= 2)
				setNStepsDone(nRoundsToday);
		} else if (dayOfWeek == GregorianCalendar.SUNDAY) {
			// Sunday counts only after both Saturday rounds. For example, Saturday 2 then Sunday's
			// first round gives 3, and the second gives 4 and unlocks.
			if (nStepsDone < 2) {
				reset();
			} else if (nRoundsToday == 1) {
				setNStepsDone(3);
			} else if (nRoundsToday >= 2) {
				setNStepsDone(4);
			}
			
		} else {
			reset();
		}
	}

}
