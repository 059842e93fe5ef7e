/*
 * Unlocks after seven silver results: each check copies nSilver, capped at seven by setNStepsDone.
 */
package com.dradelin.smw.data;

import com.dradelin.smw.SMWDirector;

public class AchievementSilverado extends AbstractAchievement {

	public AchievementSilverado() {
		super(SMWDirector.IDACHIEVEMENT_SILVERADO, 7, "silverado");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		setNStepsDone(pointSys.nSilver);
	}

}
