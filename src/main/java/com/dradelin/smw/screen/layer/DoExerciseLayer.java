/*
 * Runs one exercise screen. It slides the layer in, counts down the exercise time on a progress
 * bar, and reports each step to GameDirector as an AppAction. show and hide set a transition state
 * and start the slide. elapsedTime advances the slide, and the listener callback onAfterAnim
 * finishes the transition and posts VISIBLE or HIDDEN. App actions select the first or next
 * exercise, updating labels and sprite from the shared index in SMWDirector, and start or stop the
 * countdown, which only advances while the state is visible.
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
 * Layer that shows the current exercise and runs the exercise training time.
 */
public class DoExerciseLayer extends AbstractLayer implements AnimGroupSequenceListener {

	private FlatButton btnClose;
	private FlatProgressBar progress;
	private Label lblExercise;
	private Label lblExerciseName;
	private Sprite spExercise;
	
	private PaintStyle psBackground;
	/**
	 * A single slide animator, reused for both showing and hiding by reset and flip before each
	 * start.
	 */
	private AnimGroupSequence animLayer;
	
	/**
	 * Seconds left in the current exercise. It is set by the start event and passed to the bar in
	 * milliseconds.
	 */
	private float timeExercise;
	/**
	 * Set only by IDEVENT_DOEXERCISE_START; cleared by IDEVENT_STOP_TIME or by hide.
	 */
	private boolean runExercise;
	
	/**
	 * Takes the sprite for the shared index and places it as a square of side 0.45h, 0.08h off the
	 * screen centre in y. With h = 800 that is a side of 360 and an offset of 64.
	 */
	private void updateSprite() throws Exception {
		float h = RenderConstants.SCREEN_HEIGHT;
		
		spExercise = SMWDirector.getSprite(SMWDirector.idxActualExercise);
		Vector2 pos = spExercise.getStatComp().pos;
		Renderer.setAtScreenCenter(pos);
		pos.add(0, 0.08f*h);
		int size = (int)(0.45f*h);
		spExercise.setSize(size, size);
	}
	
	/**
	 * Shows a 1-based position, so index 0 reads "1 / N_EXERCISES". The index must be valid for
	 * ARR_EXERCISE_NAMES.
	 */
	private void updateLabels() throws Exception {
		int id = SMWDirector.idxActualExercise;
		lblExercise.setText(
			String.format("%d / %d", id+1, SMWDirector.N_EXERCISES));
		lblExerciseName.setText(SMWDirector.ARR_EXERCISE_NAMES[id]);
	}
	
	/**
	 * Count label at 0.12h, 0.23h from the centre in y; name label at 0.07h, placed at y = h -
	 * 0.18h. Both are centred horizontally.
	 */
	private void buildLabels(GameAssetsManager am, float w, float h) throws Exception {
		Vector2 pos = new Vector2();
		
		int lblSize = (int)(0.12f*h);
		TextStyle style = new TextStyle(lblSize, BasicColor.WHITE);
		StyledFont font = new StyledFont(SMWDirector.fontNormal, style);
		Renderer.setAtScreenCenter(pos);
		pos.subs(0, 0.23f*h);
		lblExercise = new Label(font, pos, Anchor.ANCHOR_CENTER);
		
		lblSize = (int)(0.07f*h);
		TextStyle nameStyle = new TextStyle(lblSize, BasicColor.WHITE);
		StyledFont nameFont = new StyledFont(SMWDirector.fontNormal, nameStyle);
		pos.set(0.5f*w, h);
		pos.subs(0, 0.18f*h);
		lblExerciseName = new Label(nameFont, pos, Anchor.ANCHOR_CENTER);
	}
	
	/**
	 * A square of side szBtn anchored NE at (w, 0), so it occupies the top right corner.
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
		bstyle.lblDeltaPadding.set(-0.02f*szBtn, 0);
		bstyle.psNormal.colorFill.set(BasicColor.RED_2);
		bstyle.psPressed.colorFill.set(BasicColor.RED_4);
		bstyle.anchor = Anchor.ANCHOR_NE;
		
		// The ID must match the ButtonAction case in manageAction.
		btnClose = new FlatButton(SMWDirector.IDBTN_CLOSE_DOEXERCISE, pos, size, ":", bstyle);
	}
	
	/**
	 * Fills the rest of the top strip: anchored NE at w - szBtn with width w - szBtn, so it ends
	 * where the close button begins. With w = 480 and szBtn = 80 it spans x 0 to 400. The range is
	 * 0 to 30000 ms, shown through the time formatter.
	 */
	private void buildProgressBar(GameAssetsManager am, float w, float h, float szBtn) throws Exception {
		StaticComponent pos = new StaticComponent();
		Vector2 size = new Vector2();
		
		pos.set(w-szBtn, 0);
		size.set(w-szBtn, szBtn);
		
		FlatProgressBar.FlatProgressBarStyle pstyle = new FlatProgressBar.FlatProgressBarStyle();
		pstyle.anchor = Anchor.ANCHOR_NE;
		pstyle.pStyleBackground.colorFill.set(86,86,86);
		pstyle.pStyleBar.colorFill.set(BasicColor.RED_2);
		pstyle.font = SMWDirector.fontProgress;
		pstyle.fontSize = 0.08f*h;
		pstyle.lblAnchor = Anchor.ANCHOR_E;
		pstyle.lblDeltaPadding.set(-0.5f *szBtn, 0.5f *szBtn);
		pstyle.lblColor.set(BasicColor.WHITE);
		pstyle.lblFormatter = new TimeStringFormatter();
		
		progress = new FlatProgressBar(
			pos, size, 0, 30000f /*msec*/, pstyle);
		progress.setValToMax();
	}
	
	/**
	 * Moves the layer's static component between one screen width to the left (-w, 0) and the
	 * origin over 0.5 s with decelerating timing. Registering this layer as listener lets
	 * onAfterAnim end each transition.
	 */
	private void buildAnims(GameAssetsManager am, float w, float h, float szBtn) throws Exception {
		final float stepTime = 0.5f;
		
		animLayer = new AnimGroupSequence();
		animLayer.setBounce(false);
		animLayer.setLoop(false);	
		
		animLayer.setListener(this);
		
		// animator - slide layer
		{
			StaticComponent startComp = new StaticComponent(-w, 0);
			StaticComponent endComp = new StaticComponent();
			AbstractAnimator animator = new LinearTimeAnimator(
				new DeccelAlphaMapper(0, stepTime, 3f),	
				new StaticComponentInterpolator(stLayerOrig, startComp, endComp), 
				stepTime);
			animLayer.addAnimator(animator);
		}
		animLayer.reset();
		animLayer.flip();
	}
	
	public DoExerciseLayer(int idLayer, boolean visible) {
		super(idLayer, visible);
	}

	@Override
	public void start(GameAssetsManager am) throws Exception {
		float w = RenderConstants.SCREEN_WIDTH;
		float h = RenderConstants.SCREEN_HEIGHT;
		// Shared by the close button and the progress bar, so both take the same height at the
		// top.
		float szBtn = 0.1f*h;
		
		psBackground = new PaintStyle();
		psBackground.filled = true;
		psBackground.stroked = false;
		psBackground.colorFill.set(0xFF, 0x18, 0x00);
		
		buildButtons(am, w, h, szBtn);
		buildProgressBar(am, w, h, szBtn);
		buildAnims(am, w, h, szBtn);
		
		// Index 0 gives updateLabels a valid entry. The labels must be built before that call.
		SMWDirector.idxActualExercise = 0;
		timeExercise = 0f;
		runExercise = false;
		
		buildLabels(am, w, h);
		updateLabels();
	}
	
	@Override
	public void show() throws Exception {
		// Ignored while the layer is already shown or showing. The bar refills before the slide
		// starts.
		if (state != IDSTATE_SHOWING && state != IDSTATE_VISIBLE) {
			state = IDSTATE_SHOWING;
			progress.setValToMax();	
			
			animLayer.reset();
			animLayer.flip();
			animLayer.startAnim();
		}
	}
	
	@Override
	public void hide() throws Exception {
		// Ignored while already hiding or hidden. The countdown stops as soon as hiding begins.
		if (state != IDSTATE_HIDDING && state != IDSTATE_HIDE) {
			state = IDSTATE_HIDDING;
			runExercise = false;
			
			animLayer.reset();
			animLayer.flip();
			animLayer.startAnim();
		}
	}

	@Override
	public void doRender(Renderer r) throws Exception {
		// Background fills the whole layer size, so the sliding layer covers what lies beneath it.
		r.drawRect(0, 0, sizeLayer.x, sizeLayer.y, psBackground);
		
		progress.render(r);
		
		btnClose.render(r);
		
		r.render(lblExercise);
		r.render(spExercise);
		r.render(lblExerciseName);
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
		switch(state) {
		case IDSTATE_VISIBLE:
			if (runExercise) {
				// The countdown only runs once visible, after the slide-in has finished.
				if (timeExercise > 0) {
					timeExercise -= dt;
					// With 30 s left and dt = 0.016, the value becomes 29.984 s and the bar shows
					// 29984 ms.
					progress.setVal(timeExercise *1E3f); // msec
				} else {
					// The index 11 posts LAST_DONE, any other index posts DONE. runExercise stays
					// set here; the countdown ends through IDEVENT_STOP_TIME, hide or a new start.
					if (SMWDirector.idxActualExercise == 11) {
						GameDirector.getInstance().postAction(
							new AppAction(SMWDirector.IDEVENT_DOEXERCISE_LAST_DONE));
					} else {
						GameDirector.getInstance().postAction(
							new AppAction(SMWDirector.IDEVENT_DOEXERCISE_DONE));	
					}
				}
			}
			break;
		case IDSTATE_SHOWING:
		case IDSTATE_HIDDING:
			// The transition states only advance the slide; onAfterAnim ends them.
			animLayer.update(dt);
			break;
		}
	}
	
	@Override
	public boolean manageAction(AbstractAction action) throws Exception {
		boolean managed = false;
		
		if (action instanceof TouchAction) {
			// Only the close button receives touches; the touch counts as managed when that button
			// handles it.
			managed = btnClose.manageAction( (TouchAction) action);
		} else if (action instanceof ButtonAction && action.idEvent == ButtonAction.IDEVENT_BUTTON_PRESSED) {
			ButtonAction baction = (ButtonAction)action;
			switch (baction.buttonID) {
			case SMWDirector.IDBTN_CLOSE_DOEXERCISE:
				GameDirector.getInstance().postAction(
					new AppAction(SMWDirector.IDEVENT_BTN_CLOSE_PRESSED));
				managed = true;
				break;
			}
		} else 	if (action instanceof AppAction) {
			// These app events change layer state but leave managed false.
			switch (action.idEvent) {
			case SMWDirector.IDEVENT_DOEXERCISE_SELECT_FIRST:
				SMWDirector.idxActualExercise = 0;
				updateLabels();
				updateSprite();
				break;
			case SMWDirector.IDEVENT_DOEXERCISE_SELECT_NEXT:
				// Relies on the index staying within ARR_EXERCISE_NAMES and the sprites
				// SMWDirector returns.
				SMWDirector.idxActualExercise++;
				updateLabels();
				updateSprite();
				break;
			case SMWDirector.IDEVENT_DOEXERCISE_START:
				// Restarts the countdown from the full time and refills the bar, even when an
				// exercise is already running.
				timeExercise = SMWDirector.TIME_EXERCISE;
				progress.setValToMax();
				runExercise = true;
				break;
			case SMWDirector.IDEVENT_STOP_TIME:
				runExercise = false;
				break;
			}
		}
		return managed;
	}

	@Override
	public void onBeforeAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
	}

	@Override
	public void onAfterAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
		// The slide end completes the transition: showing becomes shown, hiding becomes hidden,
		// and each is posted.
		if (state == IDSTATE_SHOWING) {
			state = IDSTATE_VISIBLE;
			GameDirector.getInstance().postAction(
				new AppAction(SMWDirector.IDEVENT_DOEXERCISE_VISIBLE));
		} else if (state == IDSTATE_HIDDING) {
			state = IDSTATE_HIDE;
			GameDirector.getInstance().postAction(
				new AppAction(SMWDirector.IDEVENT_DOEXERCISE_HIDDEN));
		}
	}
}
