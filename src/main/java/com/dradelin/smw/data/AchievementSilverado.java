package com.dradelin.smw.data;

public class AchievementSilverado extends AbstractAchievement {

	public AchievementSilverado() {
		super(10, 7, "silverado");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		// Mirrors the silver count; seven silvers unlocks it.
		setNStepsDone(pointSys.nSilver);
	}

}
