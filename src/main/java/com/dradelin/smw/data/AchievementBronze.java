/*
 * Unlocks after 20 bronze results: each check copies the point system's bronze count, capped at
 * 20.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

public class AchievementBronze extends AbstractAchievement {

	public AchievementBronze() {
		super(SMWDirector.IDACHIEVEMENT_BRONZE, 20, "bronze-miner");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		setNStepsDone(pointSys.nBronze);
	}

}
