package com.dradelin.smw.data;

/**
 * Unlocked exactly when the done count equals nSteps.
 */
public abstract class AbstractAchievement {
	protected int id;
	protected int nSteps;
	protected String name;
	protected int nStepsDone;
	protected boolean unlockedToday;

	public AbstractAchievement(int id, int nSteps, String name) {
		this.id = id;
		this.nSteps = nSteps;
		this.name = name;
		reset();
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isUnlocked() {
		return nStepsDone == nSteps;
	}
	
	public boolean isUnlockedToday() {
		return unlockedToday;
	}

	public void reset() {
		setNStepsDone(0);
		unlockedToday = false;
	}
	
	/**
	 * After unlocking, a further call keeps the count and clears unlockedToday.
	 */
	public void addStepDone() {
		if (!isUnlocked()) {
			nStepsDone++;
			if (isUnlocked()) {
				unlockedToday = true;
			}
		} else {
			unlockedToday = false;
		}
	}

	public int getNStepsDone() {
		return nStepsDone;
	}

	/**
	 * Negative counts are ignored, and the count never passes nSteps.
	 */
	public void setNStepsDone(int nStepsDone) {
		if (nStepsDone >= 0)
			this.nStepsDone = Math.min(nStepsDone, nSteps);
	}

	public float getProgress() {
		// For example, 3 of 20 steps gives 0.15.
		return (float) nStepsDone / (float) nSteps;
	}
	
	public void checkBeforeStart(SMWPointSystem pointSys) {
	}

	/**
	 * True only on the round that unlocks it, and unlockedToday with it until the next check;
	 * once unlocked, doCheck is skipped.
	 */
	public boolean checkAfterRoundCompleted(SMWPointSystem pointSys) {
		unlockedToday = false;
		if (isUnlocked())
			return false;
		
		doCheck(pointSys);
		unlockedToday = isUnlocked();
		return unlockedToday;
	}
	
	protected abstract void doCheck(SMWPointSystem pointSys);

}
