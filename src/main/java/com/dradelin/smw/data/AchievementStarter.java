package com.dradelin.smw.data;

public class AchievementStarter extends AbstractAchievement {

	public AchievementStarter() {
		super(0, 1, "starter");
	}
	
	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		// Unlocks on the first round; later rounds leave it unchanged.
		if (pointSys.firstRound) {
			setNStepsDone(1);
		}
	}
}
