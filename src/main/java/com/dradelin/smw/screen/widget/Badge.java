/*
 * One row of the achievements list: a badge sprite, a title, a subtitle and a progress bar, which
 * can slide sideways to reveal details. Static init must run first, since it sets the badge size
 * read by buildBadges and the fonts and paint styles that each constructor and render use.
 * buildBadges stacks twelve rows one badge-height apart and gives every row the same two Sprite
 * objects, so render sets position and sprite index each time it draws. The touch handlers detect
 * a horizontal swipe and animate the x offset orig between 0 and minus the width, and render
 * shifts the canvas by that offset.
 */
package com.dradelin.smw.screen.widget;

import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.DeccelAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.Vector2Interpolator;
import com.dradelin.lml.math.RectF;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;
import com.dradelin.lml.render.gui.Label;
import com.dradelin.smw.SMWDirector;

public class Badge {
	private static final float	TIME_ANIM_ORIG = 0.7f;
	private static final float MIN_TIME_FOR_SELECTION = 0.35f;
	
	
	/**
	 * Set by init and read by buildBadges; both stay 0 until init runs.
	 */
	private static float badgeWidth = 0.0f;
	private static float badgeHeight = 0.0f;
	
	
	private static SpriteMap spmapBadgesOn = null;
	private static SpriteMap spmapBadgesOff = null;
	private static StyledFont fontTitle = null;
	private static StyledFont fontSubtitle = null;
	private static TextStyle styleTitle = null;
	private static TextStyle styleSubtitle = null;
	
	private static PaintStyle pstyleProgress = null;
	private static PaintStyle pstyleProgressBar = null;
	private static PaintStyle pstyleBackgroundSelected = null;

	
	/**
	 * Touch-down point, with y passed through fixWorldY. Each move is measured against it, and
	 * only a touch-down inside boundsTouchable updates it.
	 */
	private float lastX, lastY;
	
	private int idAchievement;		// ID of achievement
	private int idxSpriteOn; 		// Index of the sprite in the badges map
	private RectF bounds;
	private RectF boundsTouchable;

	
	/**
	 * Current slide offset, written by interpolator; render uses only its x, to translate the
	 * canvas.
	 */
	private Vector2 orig;			
	private Vector2 orig0;			// Visible
	private Vector2 orig1;			// Invisible
	private Vector2Interpolator interpolator;
	private LinearTimeAnimator animOrig;		// For Show/hide details
	
	private Vector2 posSpriteCenter;
	private Sprite spBadgeOn;
	private Sprite spBadgeOff;
	
	private Label lblTitle;
	private Label lblSubtitle;
	
	private RectF rectProgress;
	private RectF rectProgressBar;
	
	private float progressBarMaxLen;
	private int nSteps;
	private int stepsDone;
	
	private boolean enabled;
	private boolean pressed;
	private boolean selectionTimerOn;
	private float timeSelection;
	private boolean showDetails;
	private boolean parentMoving;
	
	
	public static void init(float badgeWidth, float badgeHeight) throws Exception {
		Badge.badgeWidth = badgeWidth;
		Badge.badgeHeight = badgeHeight;

		pstyleBackgroundSelected = new PaintStyle();
		pstyleBackgroundSelected.stroked = false;
		pstyleBackgroundSelected.filled = true;
		pstyleBackgroundSelected.colorFill.set(BasicColor.ORANGE_2);
		
		int size = (int)(badgeHeight * 0.3f);
		styleTitle = new TextStyle(size, BasicColor.WHITE);
		fontTitle = new StyledFont(SMWDirector.fontNormal, styleTitle);
		
		size = (int)(badgeHeight * 0.24f);
		styleSubtitle = new TextStyle(size, BasicColor.WHITE);
		fontSubtitle = new StyledFont(SMWDirector.fontNormal, styleSubtitle);
		
		pstyleProgress = new PaintStyle();
		pstyleProgress.stroked = true;
		pstyleProgress.sizeStroke = 2.0f;
		pstyleProgress.colorStroke.set(135, 135, 135);
		pstyleProgress.filled = true;
		pstyleProgress.colorFill.set(pstyleProgress.colorStroke);
		
		pstyleProgressBar = new PaintStyle();
		pstyleProgressBar.stroked = false;
		pstyleProgressBar.filled = true;
		pstyleProgressBar.colorFill.set(BasicColor.ORANGE_3);
	}

	
	
	/**Build the 12 badges
	 * 
	 * @param am
	 * @param pos0 
	 * @return
	 * @throws Exception
	 */
	public static Badge[] buildBadges(GameAssetsManager am, Vector2 pos0) throws Exception {
		spmapBadgesOn = new SpriteMap(am.loadBitmap(SMWDirector.FILENAME_TILEMAP_BADGES),
				SMWDirector.TILEMAP_BADGES_NROWS, SMWDirector.TILEMAP_BADGES_NCOLS);
		spmapBadgesOff = new SpriteMap(am.loadBitmap(SMWDirector.FILENAME_SPRITE_BADGE_OFF));
		Sprite spBadgeOn = new Sprite(spmapBadgesOn, 0);
		Sprite spBadgeOff = new Sprite(spmapBadgesOff, 0);
		
		Vector2 vaux = new Vector2(pos0);
		// There are twelve rows, and each takes its achievement ID, title, subtitle and step count
		// from the director's arrays at index i.
		Badge[] arrBadges = new Badge[12];
		for(int i=0; i < arrBadges.length; i++) {
			// The shared sprite's index matters only while this row is constructed; render sets it
			// again from idxSpriteOn.
			spBadgeOn.setIdxSprite(i);
			arrBadges[i] = new Badge(SMWDirector.ARR_BADGE_ID_ACHIEVEMENT[i], 
					vaux, badgeWidth, badgeHeight, i, spBadgeOn, spBadgeOff,
					SMWDirector.ARR_BADGE_TITLES[i], SMWDirector.ARR_BADGE_SUBTITLES[i]);
			int nSteps = SMWDirector.ARR_BADGE_STEPS[i];
			arrBadges[i].setNSteps(nSteps);
			
			// Rows stack vertically: with pos0.y = 0 and badgeHeight = 100, row i starts at y =
			// 100 * i.
			vaux.y += badgeHeight;
		}
		
		return arrBadges;
	}
	
	
	public static void dispose() throws Exception {
		if(spmapBadgesOn != null) {
			spmapBadgesOn.dispose();
			spmapBadgesOn = null;
		}
		if(spmapBadgesOff != null) {
			spmapBadgesOff.dispose();
			spmapBadgesOff = null;
		}
	}
	
	
	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	
	/**Show or hide the details of the badge
	 */
	private void handleAnimOrig() {
		// Showing details animates orig from orig0 (0,0) to orig1 (-width,0), and hiding runs the
		// reverse. The animator is reset before start so each swipe plays the full TIME_ANIM_ORIG
		// from the chosen start vector.
		try {
			if(showDetails) {
				interpolator.setVector0(orig0);
				interpolator.setVector1(orig1);
			}
			else {
				interpolator.setVector0(orig1);
				interpolator.setVector1(orig0);
			}
		}
		catch(Exception exc) {}
		animOrig.reset();
		animOrig.startAnim();
	}
	
	
	private void updateProgressStatus() {
		// nSteps starts at 1 and setNSteps accepts only positive values, so the divisor is never
		// zero. For example, 3 of 4 steps gives 0.75, and the bar fills three quarters of
		// progressBarMaxLen.
		float percent = (float)stepsDone / (float)nSteps;
		rectProgressBar.right = rectProgressBar.left + progressBarMaxLen * percent;
		
		// The badge counts as earned only when stepsDone equals nSteps exactly.
		setEnabled(stepsDone == nSteps);
	}
	
	
	protected Badge(int idAchievement, Vector2 pos0, float width, float height, 
			int idxSpriteOn, Sprite spBadgeOn, Sprite spBadgeOff,
			String title, String subtitle) throws Exception {
		Vector2 vaux = new Vector2();
		
		this.idAchievement = idAchievement;
		this.idxSpriteOn = idxSpriteOn;
		
		bounds = new RectF(pos0.x, pos0.y, pos0.x + width, pos0.y + height);
		boundsTouchable = new RectF(pos0.x, pos0.y, pos0.x + 2.0f * width, pos0.y + height);
		
		orig = new Vector2();
		orig0 = new Vector2();
		orig1 = new Vector2(-width, 0.0f);
		interpolator = new Vector2Interpolator(orig, orig0, orig1);
		animOrig = new LinearTimeAnimator(new DeccelAlphaMapper(0.0f, TIME_ANIM_ORIG, 3.0f), interpolator, TIME_ANIM_ORIG);
		animOrig.reset();
		
		// The badge sprite is a square 85% of the row height, centred in a height-by-height square
		// at the row's left edge. For example, height 100 gives an 85-unit sprite centred 50 right
		// of and 50 below pos0.
		int size = (int)(height * 0.85f);
		
		posSpriteCenter = new Vector2(pos0);
		posSpriteCenter.add(height * 0.5f, height * 0.5f); 
		
		this.spBadgeOn = spBadgeOn;
		this.spBadgeOn.setSize(size, size);
		this.spBadgeOn.setAnchor(Anchor.ANCHOR_CENTER);
		
		this.spBadgeOff = spBadgeOff;
		this.spBadgeOff.setSize(size, size);
		this.spBadgeOff.setAnchor(Anchor.ANCHOR_CENTER);
		
		
		vaux.set(pos0);
		vaux.x += height * 1.05f;
		vaux.y += height * 0.5f;
		lblTitle = new Label(fontTitle, vaux, Anchor.ANCHOR_SW);
		lblTitle.setText(title);
		vaux.set(pos0);
		vaux.x += width * 1.05f;
		vaux.y += height * 0.5f;
		lblSubtitle = new Label(fontSubtitle, vaux, Anchor.ANCHOR_SW);
		lblSubtitle.setText(subtitle);
		
		// Progress bar geometry is in row units: it runs from 1.05 heights to 94% of the width,
		// between 62% and 66% of the height, so with height 100 it is 4 units tall.
		// progressBarMaxLen keeps the full width before updateProgressStatus shortens the fill.
		float left = pos0.x + bounds.getHeight() * 1.05f;
		float right = pos0.x + bounds.getWidth() * 0.94f;
		float top = pos0.y + bounds.getHeight() * 0.62f;
		float bottom = pos0.y + bounds.getHeight() * 0.66f;
		
		rectProgress = new RectF(left, top, right, bottom);
		rectProgressBar = new RectF(left, top, right, bottom);
		progressBarMaxLen = rectProgressBar.getWidth();
		nSteps = 1;
		stepsDone = 0;
		updateProgressStatus();
		
		// enabled ends up true here whatever updateProgressStatus computed from 0 of 1 steps. It
		// is recomputed by the next setNSteps or setStepsDone call with a positive value, as
		// buildBadges makes.
		enabled = true;
		pressed = false;
		selectionTimerOn = false;
		timeSelection = 0.0f;
		showDetails = false;
		parentMoving = false;
	}

	
	public int getIDAchievement() {
		return idAchievement;
	}
	
	
	public int getIdxSpriteOn() {
		return idxSpriteOn;
	}
	
	
	public boolean isEnabled() {
		return enabled;
	}
	
	
	public void setStepsDone(int stepsDone) {
		// Values of 0 or below are ignored, so this method cannot set progress back to zero.
		if(stepsDone > 0) {
			this.stepsDone = stepsDone;
			updateProgressStatus();
		}
	}
	
	
	public void setNSteps(int nSteps) {
		if(nSteps > 0) {
			this.nSteps = nSteps;
			updateProgressStatus();
		}
	}
	
	
	/**Update status (animations, etc.)
	 * @param dt
	 * @throws Exception
	 */
	public void update(float dt) throws Exception {
		animOrig.update(dt);
	}

	
	
	
	private float fixWorldY(float yWorld) {
		return yWorld - 10.0f;
	}
	
	
	public boolean handleTouchDown(float xWorld, float yWorld) {
		boolean bInside;
		
		bInside = boundsTouchable.testInside(xWorld, yWorld);
		if(bInside) {
			lastX = xWorld;
			lastY = fixWorldY(yWorld);
		}
		else {
			pressed = false;
		}
		
		return false;
	}

	
	/**
	 * Returns true only when the move's swipe shows or hides the details.
	 */
	public boolean handleTouchMove(float xWorld, float yWorld) {
		boolean bInside;
		boolean swiped = false;
		
		// The same y correction is applied as at touch-down, so both points are compared on one
		// scale.
		float fixWorldY = fixWorldY(yWorld);
		bInside = boundsTouchable.testInside(xWorld, fixWorldY);
		if(bInside) {
			pressed = true;
			
			// Horizontal swipe: right hides the details, left shows them
			if(Math.abs(xWorld -lastX) > 80.0f && Math.abs(fixWorldY - lastY) < 4.0f) {
				if(xWorld > lastX) {
					if(showDetails) {
						showDetails = false;
						swiped = true;
						handleAnimOrig();
					}
				}
				else {
					if(!showDetails) {
						showDetails = true;
						swiped = true;
						handleAnimOrig();
					}
				}
			}
		}
		else {
			pressed = false;
		}
		
		return swiped;
	}

	
	public void handleTouchUp(float xWorld, float yWorld) {
		// Releasing only clears the highlight; no tap action is triggered here.
		if(pressed) {
			pressed = false;
		}
	}
	

	public void render(Renderer r) throws Exception {
		// The whole row is drawn shifted by orig.x, and the shift is undone at the end so later
		// drawing is not moved.
		r.translateCanvas(orig.x, 0.0f);
		
		if(pressed) {
			r.drawRect(boundsTouchable.left, boundsTouchable.top, boundsTouchable.getWidth(), boundsTouchable.getHeight(), 
					pstyleBackgroundSelected);
		}
		
		if(enabled) {
			// Position, and for the on sprite the index, are set every frame because both Sprite
			// objects are shared by all rows.
			spBadgeOn.getStatComp().set(posSpriteCenter);
			spBadgeOn.setIdxSprite(idxSpriteOn);
			r.render(spBadgeOn);
			// Label colours are set every frame, orange when earned and grey otherwise, since
			// enabled can change between frames.
			lblTitle.getStyle().color.set(BasicColor.ORANGE_3);
			lblSubtitle.getStyle().color.set(BasicColor.ORANGE_3);
		}
		else {
			spBadgeOff.getStatComp().set(posSpriteCenter);
			r.render(spBadgeOff);
			lblTitle.getStyle().color.set(BasicColor.GRAY_4);
			lblSubtitle.getStyle().color.set(BasicColor.GRAY_4);
		}
		
		r.render(lblTitle);
		r.render(lblSubtitle);
		r.drawRect(rectProgress.left, rectProgress.top, rectProgress.getWidth(), rectProgress.getHeight(), 
				pstyleProgress);
		// The filled part is drawn only once at least one step is done; the grey track is always
		// drawn beneath it.
		if(stepsDone > 0) {
			r.drawRect(rectProgressBar.left, rectProgressBar.top, rectProgressBar.getWidth(), rectProgressBar.getHeight(), 
					pstyleProgressBar);
		}
		
		r.translateCanvas(-orig.x, 0.0f);
	}
}
