/*
 * Unlocks at 1000 points: each check copies nPoints, capped at 1000, so getProgress gives
 * nPoints/1000.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

public class AchievementThousand extends AbstractAchievement {

	public AchievementThousand() {
		super(SMWDirector.IDACHIEVEMENT_THOUSAND_REASONS, 1000, "thousand-reasons");
	}
	
	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		setNStepsDone(pointSys.nPoints);
	}
	
}
