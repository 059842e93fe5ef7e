/*
 * Builds the rest screen once in start, then runs it as a small state machine. show and hide set a
 * moving state and run the single slide animator, elapsedTime advances that slide while moving and
 * the rest countdown only while fully visible, and onAfterAnim settles the state and posts a
 * visibility event. manageAction starts or stops the countdown and turns presses of the close
 * button into an app event. The next exercise's number, name and sprite come from
 * SMWDirector.idxActualExercise plus one and are read again on every show. The progress bar holds
 * milliseconds, so the float seconds in timeResting are scaled by 1000 each frame.
 */
package com.dradelin.smw.screen.layer;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.ButtonAction;
import com.dradelin.lml.logic.action.TouchAction;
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
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;
import com.dradelin.lml.render.gui.FlatButton;
import com.dradelin.lml.render.gui.FlatProgressBar;
import com.dradelin.lml.render.gui.Label;
import com.dradelin.lml.render.gui.TimeStringFormatter;
import com.dradelin.lml.render.screen.layer.AbstractLayer;
import com.dradelin.smw.SMWDirector;

/**
 * Rest screen shown between exercises. It slides in from the right edge and, after
 * IDEVENT_DORESTING_START, counts down 10 s on the progress bar, then posts IDEVENT_DORESTING_DONE.
 */
public class DoRestLayer extends AbstractLayer implements AnimGroupSequenceListener {
	
	/**
	 * Fraction of the button size used as horizontal label padding for the close glyph; with an
	 * 80-pixel button the padding is -1.6.
	 */
	private static final float FACTOR_DELTA_H = 0.02f;
	
	private Sprite spExercise;
	private Label lblNextExerciseDetail;
	private Label lblNextExerciseName;
	
	private Label lblResting;
	private Label lblNextExercise;
	/**
	 * Endpoints of the divider drawn below the REST title, computed from the screen size in
	 * buildLabels.
	 */
	private float lineY;
	private float lineX0, lineX1;
	
	private FlatProgressBar progress;
	private FlatButton btnClose;
	private PaintStyle psBackground;
	private AnimGroupSequence animLayer;
	/**
	 * Seconds left in the rest, loaded from SMWDirector.TIME_REST on the start event; since dt is
	 * subtracted while it is still positive, it can end slightly below zero, e.g. 0.01 minus 0.016
	 * gives -0.006.
	 */
	private float timeResting;
	/**
	 * Gate for the countdown: set by IDEVENT_DORESTING_START, cleared by IDEVENT_STOP_TIME and by
	 * start.
	 */
	private boolean doResting;
	private PaintStyle psLine;
	
	/**
	 * Fetches the next exercise's sprite, centres it, shifts it by 0.16 of the height along y and
	 * makes it a square of 0.35 of the height; on an 800-pixel-high screen that is a 280 by 280
	 * sprite moved 128 from the centre.
	 */
	private void updateSprite() throws Exception {
		float h = RenderConstants.SCREEN_HEIGHT;

		int id = SMWDirector.idxActualExercise+1;
		
		spExercise = SMWDirector.getSprite(id);
		Vector2 pos = spExercise.getStatComp().pos;
		Renderer.setAtScreenCenter(pos);
		pos.add(0.0f, 0.16000001f*h);
		
		int size = (int) (0.35f*h);
		spExercise.setSize(size, size);
	}
	
	/**
	 * Needs both exercise labels to exist, which is why buildLabels calls it only after creating
	 * them.
	 */
	private void updateLabels() {
		int id = SMWDirector.idxActualExercise+1;
		
		// Display is 1-based and counts the upcoming exercise against N_EXERCISES. For example,
		// idxActualExercise 0 gives id 1 and the text "2 / 12".
		lblNextExerciseDetail.setText(String.format("%d / %d", id+1, SMWDirector.N_EXERCISES));
		// The name array is indexed with id, the next exercise's index, not with its 1-based
		// display number.
		lblNextExerciseName.setText(SMWDirector.ARR_EXERCISE_NAMES[id]);
	}
	
	/**
	 * Each label resets pos to the screen centre and shifts it by a fraction of the height, except
	 * the exercise name, which is placed at x = w/2 and y = 0.84 of the height, e.g. 672 on an
	 * 800-pixel screen.
	 */
	private void buildLabels(GameAssetsManager am, float w, float h) throws Exception {
		Vector2 pos = new Vector2();
		
		int lblSize = (int) (0.12f*h);
		TextStyle style = new TextStyle(lblSize, BasicColor.BLACK);
		StyledFont font = new StyledFont(SMWDirector.fontNormal, style);
		
		Renderer.setAtScreenCenter(pos);
		pos.subs(0.0f, 0.27f*h);
		
		lblResting = new Label(font, pos, Anchor.ANCHOR_CENTER);
		lblResting.setText("REST");
		
		// The divider spans the middle 60% of the width at 0.3 of the height; for a 480-pixel
		// width it runs from 96 to 384.
		lineY = 0.3f*h;
		lineX0 = w*0.2f;
		lineX1 = w*0.8f;
		
		psLine = new PaintStyle();
		psLine.stroked = true;
		psLine.filled = false;
		psLine.colorStroke.set(BasicColor.BLACK);
		
		lblSize = (int) (0.060f*h);
		style = new TextStyle(lblSize, BasicColor.GRAY_2);
		font = new StyledFont(SMWDirector.fontNormal, style);

		Renderer.setAtScreenCenter(pos);
		pos.subs(0.0f, 0.14f*h);
		
		lblNextExercise = new Label(font, pos, Anchor.ANCHOR_CENTER);
		lblNextExercise.setText("Next exercise:");
		
		lblSize = (int) (0.08f*h);
		style = new TextStyle(lblSize, BasicColor.GRAY_2);
		font = new StyledFont(SMWDirector.fontNormal, style);
		
		Renderer.setAtScreenCenter(pos);
		pos.subs(0.0f, 0.05f*h);
		
		lblNextExerciseDetail = new Label(font, pos, Anchor.ANCHOR_CENTER);
		
		lblSize = (int) (0.06f*h);
		style = new TextStyle(lblSize, BasicColor.GRAY_2);
		font = new StyledFont(SMWDirector.fontNormal, style);
		
		pos.set(w*0.5f, h);
		pos.subs(0.0f, 0.16f*h);
		
		lblNextExerciseName = new Label(font, pos, Anchor.ANCHOR_CENTER);
		
		updateLabels();
	}
	
	/**
	 * Places a square close button of side szBtn with its NE anchor at the top-right corner (w,
	 * 0).
	 */
	private void buildButtons(GameAssetsManager am, float w, float h, float szBtn) throws Exception {
		StaticComponent pos = new StaticComponent();
		Vector2 size = new Vector2();
		
		pos.set(w, 0);
		size.set(szBtn, szBtn);
		
		FlatButton.ButtonStyle bstyle = new FlatButton.ButtonStyle();
		bstyle.font = SMWDirector.fontSymbolsGel;
		bstyle.fontSize = 0.09f*h;
		bstyle.lblAnchor = Anchor.ANCHOR_CENTER;
		bstyle.lblDeltaPadding.set(-FACTOR_DELTA_H*szBtn, 0.0f);
		bstyle.psNormal.colorFill.set(BasicColor.GREEN_2);
		bstyle.psPressed.colorFill.set(BasicColor.GREEN_4);
		bstyle.anchor = Anchor.ANCHOR_NE;
		
		btnClose = new FlatButton(
				SMWDirector.IDBTN_CLOSE_DORESTING, 
				pos, 
				size, 
				":", 
				bstyle);
	}
	
	/**
	 * The bar's NE anchor sits at w - szBtn and its width is w - szBtn, so it fills the top strip
	 * left of the close button; with w 480 and szBtn 80 the bar covers 0 to 400 and the button 400
	 * to 480.
	 */
	private void buildProgressBar(GameAssetsManager am, float w, float h, float szBtn) throws Exception {
		StaticComponent pos = new StaticComponent();
		Vector2 size = new Vector2();
		
		pos.set(w-szBtn, 0);
		size.set(w-szBtn, szBtn);
		
		FlatProgressBar.FlatProgressBarStyle pstyle = new FlatProgressBar.FlatProgressBarStyle();
		pstyle.anchor = Anchor.ANCHOR_NE;
		pstyle.pStyleBackground.colorFill.set(86,86,86);
		pstyle.pStyleBar.colorFill.set(BasicColor.GREEN_2);
		pstyle.font = SMWDirector.fontProgress;
		pstyle.fontSize = 0.08f*h;
		pstyle.lblAnchor = Anchor.ANCHOR_E;
		pstyle.lblDeltaPadding.set(-0.5f*szBtn, 0.5f*szBtn);
		pstyle.lblColor.set(BasicColor.WHITE);
		pstyle.lblFormatter = new TimeStringFormatter();
		
		// A range of 0 to 10000 matches elapsedTime, which feeds the bar seconds times 1000, so a
		// full bar is 10 s.
		progress = new FlatProgressBar(
				pos, 
				size, 
				0, 10000, 
				pstyle);
		progress.setValToMax();
	}

	/**
	 * One 0.5 s animator moves stLayerOrig between an offset of (w, 0) and (0, 0); the same
	 * sequence serves both show and hide, and each use resets and flips it before starting.
	 */
	private void buildAnims(GameAssetsManager am, float w, float h, float szBtn) throws Exception {
		float stepTime = 0.5f;
		
		animLayer = new AnimGroupSequence();
		animLayer.setBounce(false);
		animLayer.setLoop(false);
		animLayer.setListener(this);
		
		StaticComponent stComp0 = new StaticComponent(w, 0);
		StaticComponent stComp1 = new StaticComponent();

		AbstractAnimator animator = new LinearTimeAnimator(
				new DeccelAlphaMapper(0, stepTime, 3f),
				new StaticComponentInterpolator(stLayerOrig, stComp0, stComp1),
				stepTime);
		animLayer.addAnimator(animator);
		animLayer.reset();
		animLayer.flip();
	}
	
	public DoRestLayer(int idLayer, boolean visible) {
		super(idLayer, visible);
	}
	
	/**
	 * spExercise is set only by updateSprite in show, so start leaves it unset until the first
	 * show.
	 */
	@Override
	public void start(GameAssetsManager am) throws Exception {
		float w = RenderConstants.SCREEN_WIDTH;
		float h = RenderConstants.SCREEN_HEIGHT;
		// Button side and bar height: 0.1 of the screen height, e.g. 80 on an 800-pixel screen.
		float szBtn = 0.1f*h;
		
		psBackground = new PaintStyle();
		psBackground.filled = true;
		psBackground.stroked = false;
		psBackground.colorFill.set(0x00, 0xFF, 0x18);
		
		buildButtons(am, w, h, szBtn);
		buildProgressBar(am, w, h, szBtn);
		buildAnims(am, w, h, szBtn);
		buildLabels(am, w, h);
		
		// The countdown stays off until IDEVENT_DORESTING_START arrives.
		doResting = false;
		timeResting = 0;
	}

	@Override
	public void show() throws Exception {
		// Calls made while already showing or shown are ignored, so the slide is not restarted
		// part way.
		if (state==IDSTATE_SHOWING || state==IDSTATE_VISIBLE)
			return;
		
		state = IDSTATE_SHOWING;
		// Sprite and labels are refreshed before the slide starts, so they show the upcoming
		// exercise while moving in.
		updateSprite();
		updateLabels();
		
		// The bar is refilled here, but counting waits for IDEVENT_DORESTING_START.
		progress.setValToMax();
		
		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
	}

	@Override
	public void hide() throws Exception {
		// Calls made while already hiding or hidden are ignored for the same reason as in show.
		if (state==IDSTATE_HIDDING || state==IDSTATE_HIDE)
			return;
		
		state = IDSTATE_HIDDING;
		
		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
	}

	@Override
	public void doRender(Renderer r) throws Exception {
		// Drawing is back to front: background first, then bar and button, then title, divider,
		// texts and sprite.
		r.drawRect(0, 0, sizeLayer.x, sizeLayer.y, psBackground);
		progress.render(r);
		btnClose.render(r);
		
		r.render(lblResting);
		
		r.drawLine(lineX0, lineY, lineX1, lineY, psLine);
		
		r.render(lblNextExercise);
		r.render(lblNextExerciseDetail);
		r.render(spExercise);
		r.render(lblNextExerciseName);
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
		switch (state) {
		case IDSTATE_SHOWING:
		case IDSTATE_HIDDING:
			animLayer.update(dt);
			break;
		case IDSTATE_VISIBLE:
			// Counting only happens once the layer is fully shown. When time runs out,
			// IDEVENT_DORESTING_DONE is posted again on every frame until IDEVENT_STOP_TIME clears
			// doResting or the layer stops being fully shown.
			if(doResting) {
				if(timeResting > 0) {
					timeResting -= dt;
					// Seconds to milliseconds for the bar; 3.25 s left sets 3250.
					progress.setVal(timeResting*1000);
				} else {
					GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_DORESTING_DONE));
				}
			}
			break;
		}
	}

	@Override
	public boolean manageAction(AbstractAction action) throws Exception {
		if (action instanceof TouchAction) {
			// Touches go only to the close button, and its result decides whether the touch counts
			// as handled.
			return btnClose.manageAction((TouchAction)action);
		} else if(action instanceof ButtonAction && action.idEvent == ButtonAction.IDEVENT_BUTTON_PRESSED) {
			ButtonAction baction = (ButtonAction)action;
			
			switch (baction.buttonID) {
			case SMWDirector.IDBTN_CLOSE_DORESTING:
				// Close is reported as IDEVENT_BTN_CLOSE_PRESSED and consumed here.
				GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_BTN_CLOSE_PRESSED));
				return true;
			}
		} else if(action instanceof AppAction) {
			switch (action.idEvent) {
			case SMWDirector.IDEVENT_DORESTING_START:
				// IDEVENT_DORESTING_START restarts a full 10 s rest, and IDEVENT_STOP_TIME stops the
				// countdown. Both still return false.
				timeResting = SMWDirector.TIME_REST;
				progress.setValToMax();
				doResting = true;
				break;
			case SMWDirector.IDEVENT_STOP_TIME:
				doResting = false;
				break;
			}
		}
		
		return false;
	}

	@Override
	public void onBeforeAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
		//nothing to do
	}

	@Override
	public void onAfterAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
		// Ends a transition: showing becomes shown and posts IDEVENT_DORESTING_VISIBLE; hiding
		// becomes hidden and posts IDEVENT_DORESTING_HIDDEN.
		if (state==IDSTATE_SHOWING) {
			state = IDSTATE_VISIBLE;
			
			GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_DORESTING_VISIBLE));
		} else if (state==IDSTATE_HIDDING) {
			state = IDSTATE_HIDE;
			
			GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_DORESTING_HIDDEN));
		}
	}
}
