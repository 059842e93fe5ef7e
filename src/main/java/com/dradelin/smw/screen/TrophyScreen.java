/*
 * Draws a scrollable summary of the player's trophies: gold, silver and bronze icons with their
 * counts, a weekly progress bar, the points total and a list of badges. Every position and size is
 * a fraction of the screen width or height. start() builds the scroll manager, sprites, labels,
 * badges and progress bar, then fills in values from SMWDirector.pointSystem. render() draws
 * everything between the scroll manager's begin and end calls, so all content moves together.
 * Touches from the first pointer go to the scroll manager and to the badges, with y shifted by the
 * scroll value into content coordinates.
 */
package com.dradelin.smw.screen;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.analytics.AbstractAnalyticsTracker;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.TouchAction;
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
import com.dradelin.lml.render.screen.AbstractScreen;
import com.dradelin.smw.SMWDirector;
import com.dradelin.smw.data.AbstractAchievement;
import com.dradelin.smw.data.SMWPointSystem;
import com.dradelin.smw.screen.widget.Badge;
import com.dradelin.smw.screen.widget.TrophyProgressBar;
import com.dradelin.smw.util.YScrollManager;

public class TrophyScreen extends AbstractScreen {

	// CONST
	private static final float FACTOR_SIZE_TROPHY = 0.2f;
	/**
	 * Size factors multiply the screen height; e.g. height 1280 gives trophy values in a 153 px
	 * font ((int)(0.12 * 1280)).
	 */
	private static final float FACTOR_SIZE_TROPHY_VALUES = 0.12f;
	private static final float FACTOR_SIZE_LABELS = 0.04f;
	private static final float FACTOR_SIZE_POINTS_VALUES = 0.20f;
	private static final float FACTOR_HEIGHT_BADGE = 0.15f;
	private static final float FACTOR_PROGRESSBAR_HEIGHT = 0.015f;

	/**
	 * Vertical anchors as fractions of screen height, running down the page: trophies end at 0.28
	 * with their counts just below at 0.30. Next come the week label at 0.60 and its line at 0.62,
	 * then the points label at 0.90 with its line at 0.92, and the badges from 0.95.
	 */
	private static final float FACTOR_Y_BASE_TROPHY = 0.28f;
	private static final float FACTOR_Y_BASE_TROPHY_VALUES = 0.30f;
	private static final float FACTOR_Y_BASE_WEEK_LABEL = 0.60f;
	private static final float FACTOR_Y_BASE_WEEK = 0.62f;
	private static final float FACTOR_Y_BASE_POINTS_LABEL = 0.90f;
	private static final float FACTOR_Y_BASE_POINTS = 0.92f;
	private static final float FACTOR_Y_BEGIN_BADGES = 0.95f;

	/**
	 * Horizontal extent of the weekly progress bar, from 40% to 95% of the width, to the right of
	 * the THIS WEEK label.
	 */
	private static final float FACTOR_PROGRESSBAR_LEFT = 0.40f;
	private static final float FACTOR_PROGRESSBAR_RIGHT = 0.95f;

	/**
	 * Columns 0 and 4 are the left and right margins used by the labels and divider lines; columns
	 * 1 to 3 centre the gold, silver and bronze trophies.
	 */
	private static final float FACTOR_X_COL_0 = 0.05f;
	private static final float FACTOR_X_COL_1 = 0.15f;
	private static final float FACTOR_X_COL_2 = 0.50f;
	private static final float FACTOR_X_COL_3 = 0.85f;
	private static final float FACTOR_X_COL_4 = 0.95f;

	/**
	 * Both are scaled by the screen height in start() and passed to YScrollManager; the maximum
	 * lets the content extend well past one screen so the badge list can be reached.
	 */
	private static final float FACTOR_SCROLL_HEIGHT = 0.10f;
	private static final float FACTOR_SCROLL_MAX_VAL = 1.8750001f;

	// Data
	private StyledFont fontTrophyValues;
	private StyledFont fontLabels;
	private StyledFont fontPointsValue;
	private SpriteMap smapTrophy;
	private Sprite spGold;
	private Sprite spSilver;
	private Sprite spBronze;
	private Label lblGold;
	private Label lblSilver;
	private Label lblBronze;
	private Label lblPoints;
	private Label lblWeek;
	private Label lblPointsValue;
	private TrophyProgressBar progressTrophy;
	private Badge[] arrBadges;
	private PaintStyle pstyleLineBase;

	/**
	 * Its current value is added to touch y coordinates so badges receive positions in content
	 * space rather than screen space.
	 */
	private YScrollManager scrollManager;

	/**
	 * Badge keeps shared static state: init sets the full width and badge height, then the badges
	 * are laid out from 0.95 h downward, below the points line.
	 */
	private void buildBadges(GameAssetsManager am) throws Exception {
		int w = RenderConstants.SCREEN_WIDTH;
		int h = RenderConstants.SCREEN_HEIGHT;
		Badge.init(w, FACTOR_HEIGHT_BADGE * h);
		this.arrBadges = Badge.buildBadges(am, new Vector2(0.f,
				FACTOR_Y_BEGIN_BADGES * h));
	}

	/**
	 * Releases the static Badge resources set up by Badge.init.
	 */
	private void disposeBadges() throws Exception {
		Badge.dispose();
	}

	/**
	 * Copies the point system's totals into the labels and progress bar, and gives each badge the
	 * steps done for its achievement. It needs loadSprites, buildLabels, buildBadges and the
	 * progress bar to have run, which is why start() calls it last.
	 */
	private void updateStatus() {
		SMWPointSystem ps = SMWDirector.pointSystem;

		this.lblPointsValue.setText(String.format("%d", ps.nPoints));
		this.lblGold.setText(String.format("%d", ps.nGold));
		this.lblSilver.setText(String.format("%d", ps.nSilver));
		this.lblBronze.setText(String.format("%d", ps.nBronze));

		this.progressTrophy.setProgress(ps.getWeekProgress());

		for (Badge b : this.arrBadges) {
			int idAch = b.getIDAchievement();
			AbstractAchievement ach = ps.getAchievement(idAch);
			int stepsDone = ach.getNStepsDone();
			b.setStepsDone(stepsDone);
		}
	}

	/**
	 * Tiles 3, 2 and 1 of the trophy map are gold, silver and bronze. They are anchored at their
	 * bottom edge at 0.28 h, so with h = 1280 each 256 px icon ends at y 358.4, just above its
	 * north-anchored count at 384.
	 */
	private void loadSprites(GameAssetsManager am) throws Exception {
		int w = RenderConstants.SCREEN_WIDTH;
		int h = RenderConstants.SCREEN_HEIGHT;

		this.smapTrophy = new SpriteMap(am.loadBitmap(SMWDirector.FILENAME_TILEMAP_TROPHY),
				SMWDirector.TILEMAP_TROPHY_NROWS, SMWDirector.TILEMAP_TROPHY_NCOLS);

		int size = (int)(FACTOR_SIZE_TROPHY*h);
		
		this.spGold = new Sprite(this.smapTrophy, 3, Anchor.ANCHOR_S);
		this.spGold.setSize(size, size);
		this.spGold.getStatComp().set(FACTOR_X_COL_1 * w, FACTOR_Y_BASE_TROPHY * h);

		this.spSilver = new Sprite(this.smapTrophy, 2, Anchor.ANCHOR_S);
		this.spSilver.setSize(size, size);
		this.spSilver.getStatComp().set(FACTOR_X_COL_2 * w, FACTOR_Y_BASE_TROPHY * h);

		this.spBronze = new Sprite(this.smapTrophy, 1, Anchor.ANCHOR_S);
		this.spBronze.setSize(size, size);
		this.spBronze.getStatComp().set(FACTOR_X_COL_3 * w, FACTOR_Y_BASE_TROPHY * h);
	}

	/**
	 * Clearing the field after disposal means a second call does nothing.
	 */
	private void disposeSprites() throws Exception {
		if (this.smapTrophy != null) {
			this.smapTrophy.dispose();
			this.smapTrophy = null;
		}
	}

	/**
	 * All three fonts derive from SMWDirector.fontNormal with heights scaled to the screen. Each
	 * count label starts as "0" until updateStatus writes real values.
	 */
	private void buildLabels(GameAssetsManager am) throws Exception {
		int w = RenderConstants.SCREEN_WIDTH;
		int h = RenderConstants.SCREEN_HEIGHT;
		
		TextStyle style = new TextStyle((int)(FACTOR_SIZE_TROPHY_VALUES*h), BasicColor.WHITE);
		this.fontTrophyValues = new StyledFont(SMWDirector.fontNormal, style);
		
		style = new TextStyle((int)(FACTOR_SIZE_LABELS*h), BasicColor.GRAY_1);
		this.fontLabels = new StyledFont(SMWDirector.fontNormal, style);
		
		style = new TextStyle((int)(FACTOR_SIZE_POINTS_VALUES*h), BasicColor.WHITE);
		this.fontPointsValue = new StyledFont(SMWDirector.fontNormal, style);
		
	
		Vector2 pos = new Vector2(FACTOR_X_COL_1 * w, FACTOR_Y_BASE_TROPHY_VALUES * h);
		this.lblGold = new Label(this.fontTrophyValues, pos, Anchor.ANCHOR_N);
		this.lblGold.setText("0");

		pos = new Vector2(FACTOR_X_COL_2 * w, FACTOR_Y_BASE_TROPHY_VALUES * h);
		this.lblSilver = new Label(this.fontTrophyValues, pos, Anchor.ANCHOR_N);
		this.lblSilver.setText("0");

		pos = new Vector2(FACTOR_X_COL_3 * w, FACTOR_Y_BASE_TROPHY_VALUES * h);
		this.lblBronze = new Label(this.fontTrophyValues, pos, Anchor.ANCHOR_N);
		this.lblBronze.setText("0");

		pos = new Vector2(w*FACTOR_X_COL_0, FACTOR_Y_BASE_WEEK_LABEL * h);
		this.lblWeek = new Label(this.fontLabels, pos, Anchor.ANCHOR_SW);
		this.lblWeek.setText("THIS WEEK");

		pos = new Vector2(w*FACTOR_X_COL_0, FACTOR_Y_BASE_POINTS_LABEL * h);
		this.lblPoints = new Label(this.fontLabels, pos, Anchor.ANCHOR_SW);
		this.lblPoints.setText("POINTS");

		// Anchored south-east at the right margin, on the same baseline as the POINTS label, so
		// the total is right-aligned opposite it.
		pos = new Vector2(w*FACTOR_X_COL_4, FACTOR_Y_BASE_POINTS_LABEL * h);
		this.lblPointsValue = new Label(this.fontPointsValue, pos, Anchor.ANCHOR_SE);
		this.lblPointsValue.setText("0");
	}


	public TrophyScreen() throws Exception {
		// nothing
	}

	@Override
	public void start() throws Exception {
		GameAssetsManager am = GameAssetsManager.getInstance();

		int w = RenderConstants.SCREEN_WIDTH;
		int h = RenderConstants.SCREEN_HEIGHT;
		this.scrollManager = new YScrollManager(0f, FACTOR_SCROLL_MAX_VAL*h,
				FACTOR_SCROLL_HEIGHT*h);

		this.pstyleLineBase = new PaintStyle();
		this.pstyleLineBase.stroked = true;
		this.pstyleLineBase.colorStroke.set(BasicColor.GRAY_1);

		this.loadSprites(am);
		this.buildLabels(am);
		this.buildBadges(am);

		// The bar shares the THIS WEEK label's y. It is built from smapTrophy, so loadSprites must
		// run before this.
		float yProgress = FACTOR_Y_BASE_WEEK_LABEL*h;
		this.progressTrophy = new TrophyProgressBar(this.smapTrophy, yProgress,
				w * FACTOR_PROGRESSBAR_LEFT, w * FACTOR_PROGRESSBAR_RIGHT,
				h * FACTOR_PROGRESSBAR_HEIGHT);

		this.updateStatus();
		
		// Cleared each time this screen starts.
		SMWDirector.warnSomeAchievement = false;

		SMWDirector.getInstance().notifyAdsShow();
		SMWDirector.getInstance().notifyAdsRefresh();
		
		AbstractAnalyticsTracker.getInstance().sendScreen("Trophy");
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
		super.elapsedTime(dt);

		this.scrollManager.update(dt);

		for (Badge b : this.arrBadges) {
			b.update(dt);
		}
	}

	@Override
	public void render() throws Exception {
		Renderer r = Renderer.getInstance();
		GameDirector gd = GameDirector.getInstance();
		
		if (gd.isAdsEnabled()) {
			// translate so that the viewport is the region on top of the ads
			r.translateCanvas(0f, gd.adsHeight);
		}

		// Everything drawn up to the matching end() call is shifted by the scroll offset; it is
		// applied after the ads translation.
		this.scrollManager.begin(r);

		int w = RenderConstants.SCREEN_WIDTH;
		int h = RenderConstants.SCREEN_HEIGHT;

		// The background fill comes first so the later sprites, labels and lines draw over it.
		r.fillScreen(BasicColor.GRAY_3);

		// TROPHIES
		r.render(this.spGold);
		r.render(this.spSilver);
		r.render(this.spBronze);

		r.render(this.lblGold);
		r.render(this.lblSilver);
		r.render(this.lblBronze);

		r.render(this.lblWeek);

		this.progressTrophy.render(r);

		// Divider lines under the week row and the points row, spanning margin to margin.
		r.drawLine(w * FACTOR_X_COL_0, h * FACTOR_Y_BASE_WEEK,
				w * FACTOR_X_COL_4, h * FACTOR_Y_BASE_WEEK, this.pstyleLineBase);

		r.render(this.lblPoints);
		r.render(this.lblPointsValue);

		r.drawLine(w * FACTOR_X_COL_0, h * FACTOR_Y_BASE_POINTS,
				w * FACTOR_X_COL_4, h * FACTOR_Y_BASE_POINTS,
				this.pstyleLineBase);

		// Badges are drawn last, still inside the scrolled region.
		for (Badge b : this.arrBadges) {
			b.render(r);
		}

		this.scrollManager.end(r);
	}

	@Override
	public void manageAction(AbstractAction action) throws Exception {
		super.manageAction(action);

		if (action instanceof TouchAction) {
			TouchAction taction = (TouchAction) action;
			// Touches from any other pointer are ignored.
			if (taction.pointerId == TouchAction.ID_POINTER_1) {
				switch (taction.type) {
				case TouchAction.TYPE_DOWN:
					// The scroll manager is told first, and each badge then gets y plus the
					// current scroll value. For example, a touch at y 300 with a scroll of 500
					// reaches the badges as 800.
					this.scrollManager.manageTouchDown(taction.y);
					for (Badge b : this.arrBadges) {
						b.handleTouchDown(taction.x, taction.y
								+ this.scrollManager.getVal());
					}
					break;

				case TouchAction.TYPE_MOVE:
					boolean handled = false;
					// Every badge sees the move, with no early exit. The list only scrolls when no
					// badge's swipe shows or hides its details.
					for (Badge b : this.arrBadges) {
						if (b.handleTouchMove(taction.x, taction.y
								+ this.scrollManager.getVal())) {
							handled = true;
						}
					}
					if (!handled) {
						// only manage if no "badge action" was triggered
						this.scrollManager.manageMove(taction.y);
					}
					break;

				case TouchAction.TYPE_UP:
					// As with touch down, the scroll manager handles the release before the badges
					// read its value for the offset.
					this.scrollManager.manageTouchUp(taction.y);
					for (Badge b : this.arrBadges) {
						b.handleTouchUp(taction.x, taction.y
								+ this.scrollManager.getVal());
					}
					break;
				}
			}
		}
	}

	/**
	 * Frees the trophy sprite map and the shared badge resources.
	 */
	@Override
	public void dispose() throws Exception {
		this.disposeSprites();
		this.disposeBadges();
	}

	@Override
	protected void saveGameState() throws Exception {
		// nothing

	}

	@Override
	protected void loadGameState() throws Exception {
		// nothing
	}

}
