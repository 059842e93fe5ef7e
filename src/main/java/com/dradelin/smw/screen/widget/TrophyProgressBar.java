/*
 * Draws a seven-step progress line with bronze, silver and gold trophies above steps 3, 5 and 7.
 * The constructor lays out the step positions and trophy sprites, and setProgress stores a value
 * from 0 to 7. render draws a grey full-length line and an orange line over the completed steps.
 * For each trophy it draws that trophy's own sprite once progress reaches its step, and otherwise
 * the shared off sprite in the same place.
 */
package com.dradelin.smw.screen.widget;

import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;

public class TrophyProgressBar {
	private static float STEP_DELTA_SEP = 0.3f;
	
	private int progress;		// From 0 to 7
	private float stepHeight;
	private float yBase;
	private float stepWidth;
	private float[] arrStepX;

	private PaintStyle pstyleBackground;
	private PaintStyle pstyleStep;
	private Sprite spOff;
	private Sprite spBronze;
	private Sprite spSilver;
	private Sprite spGold;
	
	
	/**Create progress bar for trophies
	 * 
	 * @param spMapTrophies
	 * @param yBase
	 * @param xLeft
	 * @param xRight
	 * @param stepHeight
	 * @throws Exception
	 */
	public TrophyProgressBar(SpriteMap spMapTrophies, float yBase, float xLeft, float xRight, float stepHeight) throws Exception {
		this.stepHeight = stepHeight;
		this.yBase = yBase - stepHeight * 0.45f;
		// The span holds 7 steps and 6 gaps of 0.3 step each. For example, xLeft 0 and xRight 880
		// give stepWidth 100 and a pitch w of 130, so steps start at 0, 130, up to 780, and the
		// last one ends at 880.
		stepWidth = (xRight - xLeft) / (7.0f + 6.0f * STEP_DELTA_SEP);
		
		float w = stepWidth * (1.0f + STEP_DELTA_SEP);
		arrStepX = new float[7];
		for(int i=0; i < 7; i++) {
			arrStepX[i] = i * w + xLeft;  
		}
		
		pstyleBackground = new PaintStyle();
		pstyleBackground.filled = false;
		pstyleBackground.stroked = true;
		pstyleBackground.sizeStroke = 5.0f;
		pstyleBackground.colorStroke.set(135, 135, 135);
		
		pstyleStep = new PaintStyle();
		pstyleStep.filled = false;
		pstyleStep.stroked = true;
		pstyleStep.sizeStroke = 3.0f;
		pstyleStep.colorStroke.set(BasicColor.ORANGE_3);

		int size = (int)w;
		// This uses the yBase parameter, not the shifted field, so the trophies stand 1.5 step
		// heights above the given base.
		float yBaseTrophy = yBase - stepHeight * 1.5f;
		spOff = new Sprite(spMapTrophies, 0, Anchor.ANCHOR_S);
		spOff.setSize(size, size);
		spBronze = new Sprite(spMapTrophies, 1, Anchor.ANCHOR_S);
		spBronze.setSize(size, size);
		spBronze.getStatComp().pos.set(arrStepX[2] + 0.5f * stepWidth, yBaseTrophy);
		spSilver = new Sprite(spMapTrophies, 2, Anchor.ANCHOR_S);
		spSilver.setSize(size, size);
		spSilver.getStatComp().pos.set(arrStepX[4] + 0.5f * stepWidth, yBaseTrophy);
		spGold = new Sprite(spMapTrophies, 3, Anchor.ANCHOR_S);
		spGold.setSize(size, size);
		spGold.getStatComp().pos.set(arrStepX[6] + 0.5f * stepWidth, yBaseTrophy);
	}

	
	public int getProgress() {
		return progress;
	}

	
	public void setProgress(int progress) {
		// Out-of-range values are ignored and the previous progress is kept; progress starts at 0.
		if(progress >= 0 && progress <= 7) {
			this.progress = progress;
		}
	}
	
	
	public void render(Renderer r) throws Exception {
		r.drawLine(arrStepX[0], yBase, arrStepX[6] + stepWidth, yBase, pstyleBackground);
		if(progress > 0) {
			// The orange line is inset 2 units at each end and stops at the end of step number
			// progress. With the layout above, progress 3 runs from 2 to 358.
			r.drawLine(arrStepX[0] + 2, yBase, arrStepX[progress - 1] + stepWidth - 2, yBase, pstyleStep);
		}
		if(progress >= 7) {
			r.render(spGold);
		}
		else {
			// spOff is shared by the three trophy slots, so before each draw it copies the
			// position of the trophy it stands in for.
			spOff.getStatComp().set(spGold.getStatComp());
			r.render(spOff);
		}
		if(progress >= 5) {
			r.render(spSilver);
		}
		else {
			spOff.getStatComp().set(spSilver.getStatComp());
			r.render(spOff);
		}
		if(progress >= 3) {
			r.render(spBronze);
		}
		else {
			spOff.getStatComp().set(spBronze.getStatComp());
			r.render(spOff);
		}
	}
}
