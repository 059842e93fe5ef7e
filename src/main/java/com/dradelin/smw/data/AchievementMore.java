/*
 * Tracks today's rounds up to three, checked both before a round starts and after it ends.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

public class AchievementMore extends AbstractAchievement {

	public AchievementMore() {
		super(SMWDirector.IDACHIEVEMENT_MORE, 3, "more-please");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		// For example, nRoundsToday 2 gives 2 of 3 steps, and 4 before unlocking resets the count
		// to 0.
		if (pointSys.nRoundsToday <= 3)
			setNStepsDone(pointSys.nRoundsToday);
		else
			reset();
	}
	
	@Override
	public void checkBeforeStart(SMWPointSystem pointSys) {
		super.checkBeforeStart(pointSys);
		// An unlocked achievement stays unlocked, as in the after-round check.
		if (!isUnlocked())
			doCheck(pointSys);
	}
}
