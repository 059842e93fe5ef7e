package com.dradelin.smw.data;

public class AchievementThousand extends AbstractAchievement {

	public AchievementThousand() {
		super(1, 1000, "thousand-reasons");
	}
	
	@Override
	protected void doCheck(SMWPointSystem pointSys) {
		// The count follows total points; 1000 unlocks it.
		setNStepsDone(pointSys.nPoints);
	}
	
}
