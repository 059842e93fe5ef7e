package com.dradelin.smw.data;

public class AchievementBronze extends AbstractAchievement {

	public AchievementBronze() {
		super(8, 20, "bronze-miner");
	}

	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		// Mirrors the bronze count; 20 bronzes unlocks it.
		setNStepsDone(pointSys.nBronze);
	}

}
