/*
 * Drives the end-of-round screen through a show/hide state machine: show or hide sets a moving
 * state and starts the single slide animator, elapsedTime advances it, and onAfterAnim settles the
 * state and posts a visibility event. Only while fully visible, and after the start event, does a
 * wait run down toward the done event. The start event is also where the round is recorded in
 * SMWDirector.pointSystem and saved. Hiding also posts a request for user attention as soon as the
 * slide out begins.
 */
package com.dradelin.smw.screen.layer;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.GameAction;
import com.dradelin.lml.logic.anim.AbstractAnimator;
import com.dradelin.lml.logic.anim.AnimGroupSequence;
import com.dradelin.lml.logic.anim.AnimGroupSequenceListener;
import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.DeccelAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.StaticComponentInterpolator;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.PaintStyle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;
import com.dradelin.lml.render.gui.Label;
import com.dradelin.lml.render.screen.layer.AbstractLayer;
import com.dradelin.smw.SMWDirector;

/**
 * End-of-round screen. It slides vertically by a full screen height and shows WELL / DONE / a
 * check glyph. After IDEVENT_FINISHED_START it records the round, then posts IDEVENT_FINISHED_DONE
 * once 1.5 s have passed.
 */
public class FinishedLayer extends AbstractLayer implements
		AnimGroupSequenceListener {

	private Label lblWell;
	private Label lblDone;
	private Label lblCheck;

	/**
	 * Seconds left before the done event, loaded from SMWDirector.TIME_FINISHED; startTimer gates
	 * whether it runs.
	 */
	private float timeWait;
	private boolean startTimer;

	private PaintStyle psBackground;
	private AnimGroupSequence animLayer;

	/**
	 * Stacks three labels one line apart, a line being 1.1 times the font size: on an 800-pixel
	 * screen the font is 120, WELL sits 240 from the centre and each next label 132 further along
	 * y.
	 */
	private void buildLabel(GameAssetsManager am, float w, float h)
			throws Exception {
		int lblSize = (int) (0.150f * h);
		TextStyle style = new TextStyle(lblSize, BasicColor.BLACK);
		StyledFont font = new StyledFont(SMWDirector.fontNormal, style);

		Vector2 pos = new Vector2();

		Renderer.setAtScreenCenter(pos);
		pos.subs(0.0f, 0.30f * h);

		lblWell = new Label(font, pos, Anchor.ANCHOR_CENTER);
		lblWell.setText("WELL");

		pos.add(0.0f, lblSize * 1.1f);

		lblDone = new Label(font, pos, Anchor.ANCHOR_CENTER);
		lblDone.setText("DONE");

		// The check glyph keeps the same style but switches to the symbol font.
		font = new StyledFont(SMWDirector.fontSymbolsGel, style);
		pos.add(0.0f, lblSize * 1.1f);

		lblCheck = new Label(font, pos, Anchor.ANCHOR_CENTER);
		lblCheck.setText(";");

	}

	/**
	 * A single 0.5 s animator moves stLayerOrig between (0, -h) and (0, 0), a full screen height,
	 * and is reused for show and hide after reset and flip.
	 */
	private void buildAnims(GameAssetsManager am, float w, float h)
			throws Exception {
		float stepTime = 0.5f;

		animLayer = new AnimGroupSequence();
		animLayer.setBounce(false);
		animLayer.setLoop(false);
		animLayer.setListener(this);

		StaticComponent stComp0 = new StaticComponent(0, -h);
		StaticComponent stComp1 = new StaticComponent();

		AbstractAnimator animator = new LinearTimeAnimator(new DeccelAlphaMapper(0, stepTime, 3f),
				new StaticComponentInterpolator(stLayerOrig, stComp0, stComp1),
				stepTime);
		animLayer.addAnimator(animator);
		animLayer.reset();
		animLayer.flip();
	}

	public FinishedLayer(int idLayer, boolean visible) {
		super(idLayer, visible);
	}

	/**
	 * The timer starts off, so nothing counts until IDEVENT_FINISHED_START arrives.
	 */
	@Override
	public void start(GameAssetsManager am) throws Exception {
		float w = RenderConstants.SCREEN_WIDTH;
		float h = RenderConstants.SCREEN_HEIGHT;

		buildAnims(am, w, h);

		psBackground = new PaintStyle();
		psBackground.filled = true;
		psBackground.stroked = false;
		psBackground.colorFill.set(235, 235, 35);

		buildLabel(am, w, h);

		timeWait = 0.0f;
		startTimer = false;
	}

	@Override
	public void show() throws Exception {
		if (state == IDSTATE_SHOWING || state == IDSTATE_VISIBLE)
			return;

		state = IDSTATE_SHOWING;
		// The wait of an earlier round is over; this round's starts again at
		// IDEVENT_FINISHED_START.
		startTimer = false;

		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
	}

	@Override
	public void hide() throws Exception {
		// Calls made while already hiding or hidden are ignored, so neither the slide nor the
		// attention request is repeated.
		if (state == IDSTATE_HIDDING || state == IDSTATE_HIDE)
			return;

		state = IDSTATE_HIDDING;

		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
		
		// Posted as the slide out begins, not when hiding completes in onAfterAnim.
		GameDirector.getInstance().postAction(new GameAction(SMWDirector.IDEVENT_GAME_REQUEST_USER_ATT));
	}

	@Override
	public void doRender(Renderer r) throws Exception {
		// Background fills the whole layer before the three labels are drawn over it.
		r.drawRect(0, 0, sizeLayer.x, sizeLayer.y, psBackground);
		r.render(lblWell);
		r.render(lblDone);
		r.render(lblCheck);
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
		switch (state) {
		case IDSTATE_SHOWING:
		case IDSTATE_HIDDING:
			animLayer.update(dt);
			break;
		case IDSTATE_VISIBLE:
			if (startTimer) {
				// The wait only runs once fully shown and after IDEVENT_FINISHED_START. After
				// 1.5 s, IDEVENT_FINISHED_DONE is posted on every frame while the layer stays
				// fully shown.
				if (timeWait > 0) {
					timeWait -= dt;
				} else {
					GameDirector.getInstance().postAction(
							new AppAction(SMWDirector.IDEVENT_FINISHED_DONE));
				}
			}
			break;
		}
	}

	@Override
	public boolean manageAction(AbstractAction action) throws Exception {
		if (action instanceof AppAction) {
			switch (action.idEvent) {
			case SMWDirector.IDEVENT_FINISHED_START:
				// Each start event reloads the wait, so a second start restarts it in full.
				timeWait = SMWDirector.TIME_FINISHED;
				startTimer = true;

				// The round is processed and saved first, and only then is achievedSomethingToday
				// copied into SMWDirector.warnSomeAchievement.
				SMWDirector.pointSystem.processNewRound();
				SMWDirector.pointSystem.saveToFile();
				SMWDirector.warnSomeAchievement = SMWDirector.pointSystem.achievedSomethingToday;
				break;
			}
		}

		// Returns false for every action, including the start event it acts on.
		return false;
	}

	@Override
	public void onBeforeAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
		// nothing to do
	}

	@Override
	public void onAfterAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
		// Showing becomes shown and posts IDEVENT_FINISHED_VISIBLE; hiding becomes hidden and
		// posts IDEVENT_FINISHED_HIDDEN.
		if (state == IDSTATE_SHOWING) {
			state = IDSTATE_VISIBLE;

			GameDirector.getInstance().postAction(
					new AppAction(SMWDirector.IDEVENT_FINISHED_VISIBLE));
		} else if (state == IDSTATE_HIDDING) {
			state = IDSTATE_HIDE;

			GameDirector.getInstance().postAction(
					new AppAction(SMWDirector.IDEVENT_FINISHED_HIDDEN));
		}
	}

}
