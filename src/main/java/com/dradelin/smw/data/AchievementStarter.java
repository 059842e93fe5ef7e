/*
 * Unlocks when a round completes while the point system's firstRound flag is set, and progress
 * stays zero otherwise.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

public class AchievementStarter extends AbstractAchievement {

	public AchievementStarter() {
		super(SMWDirector.IDACHIEVEMENT_STARTER, 1, "starter");
	}
	
	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		if (pointSys.firstRound) {
			setNStepsDone(1);
		}
	}
}
