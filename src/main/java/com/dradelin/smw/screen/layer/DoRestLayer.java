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
 * Rest screen shown between exercises. It slides in from the right edge and, after AppAction 31,
 * counts down 10 s on the progress bar, then posts AppAction 32.
 */
public class DoRestLayer extends AbstractLayer implements AnimGroupSequenceListener {
	
	private static final float FACTOR_DELTA_H = 0.02f;
	
	private Sprite spExercise;
	private Label lblNextExerciseDetail;
	private Label lblNextExerciseName;
	
	private Label lblResting;
	private Label lblNextExercise;
	private float lineY;
	private float lineX0, lineX1;
	
	private FlatProgressBar progress;
	private FlatButton btnClose;
	private PaintStyle psBackground;
	private AnimGroupSequence animLayer;
	private float timeResting;
	private boolean doResting;
	private PaintStyle psLine;
	
	private void updateSprite() throws Exception {
		float h = RenderConstants.SCREEN_HEIGHT;

		// Shows the exercise after the current one, so this reads the index one past
		// idxActualExercise.
		int id = SMWDirector.idxActualExercise+1;
		
		spExercise = SMWDirector.getSprite(id);
		Vector2 pos = spExercise.getStatComp().pos;
		Renderer.setAtScreenCenter(pos);
		// The sprite is centred on screen and then offset by 0.16*h (h=800 gives 128 px). Its side
		// is 0.35*h, e.g. 280 px.
		pos.add(0.0f, 0.16000001f*h);
		
		int size = (int) (0.35f*h);
		spExercise.setSize(size, size);
	}
	
	private void updateLabels() {
		int id = SMWDirector.idxActualExercise+1;
		
		// Display is 1-based and counts the upcoming exercise against a fixed 12. For example,
		// idxActualExercise 0 gives id 1 and the text "2 / 12".
		lblNextExerciseDetail.setText(String.format("%d / %d", id+1, 12));
		lblNextExerciseName.setText(SMWDirector.ARR_EXERCISE_NAMES[id]);
	}
	
	private void buildLabels(GameAssetsManager am, float w, float h) throws Exception {
		Vector2 pos = new Vector2();
		
		int lblSize = (int) (0.12f*h);
		TextStyle style = new TextStyle(lblSize, BasicColor.BLACK);
		StyledFont font = new StyledFont(SMWDirector.fontNormal, style);
		
		Renderer.setAtScreenCenter(pos);
		pos.subs(0.0f, 0.27f*h);
		
		lblResting = new Label(font, pos, Anchor.ANCHOR_CENTER);
		lblResting.setText("REST");
		
		// The divider sits between REST (centre - 0.27*h) and "Next exercise:" (centre - 0.14*h).
		// With h=800 the three rows are at 184, 240 and 288.
		lineY = 0.29999998f*h;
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
		pos.subs(0.0f, 0.049999997f*h);
		
		lblNextExerciseDetail = new Label(font, pos, Anchor.ANCHOR_CENTER);
		
		lblSize = (int) (0.06f*h);
		style = new TextStyle(lblSize, BasicColor.GRAY_2);
		font = new StyledFont(SMWDirector.fontNormal, style);
		
		// The name is placed from the bottom edge, at 0.84*h, rather than from the centre.
		pos.set(w*0.5f, h);
		pos.subs(0.0f, 0.16f*h);
		
		lblNextExerciseName = new Label(font, pos, Anchor.ANCHOR_CENTER);
		
		updateLabels();
	}
	
	private void buildButtons(GameAssetsManager am, float w, float h, float szBtn) throws Exception {
		StaticComponent pos = new StaticComponent();
		Vector2 size = new Vector2();
		
		pos.set(w, 0);
		size.set(szBtn, szBtn);
		
		FlatButton.ButtonStyle bstyle = new FlatButton.ButtonStyle();
		bstyle.font = SMWDirector.fontSymbolsGel;
		bstyle.fontSize = 0.09f*h;
		bstyle.lblAnchor = Anchor.ANCHOR_CENTER;
		// Shifts the button glyph sideways by 2% of the button size.
		bstyle.lblDeltaPadding.set(-FACTOR_DELTA_H*szBtn, 0.0f);
		bstyle.psNormal.colorFill.set(BasicColor.GREEN_2);
		bstyle.psPressed.colorFill.set(BasicColor.GREEN_4);
		bstyle.anchor = Anchor.ANCHOR_NE;
		
		// 12: close button id
		btnClose = new FlatButton(
				12, 
				pos, 
				size, 
				":", 
				bstyle);
	}
	
	private void buildProgressBar(GameAssetsManager am, float w, float h, float szBtn) throws Exception {
		StaticComponent pos = new StaticComponent();
		Vector2 size = new Vector2();
		
		// Anchored NE at w-szBtn with width w-szBtn, the bar fills the top row up to the close
		// button's left edge.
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
		
		// The range is in milliseconds, matching timeResting*1000 in elapsedTime. A full bar means
		// 10 s left.
		progress = new FlatProgressBar(
				pos, 
				size, 
				0, 10000, 
				pstyle);
		progress.setValToMax();
	}

	/**
	 * One 0.5 s decelerating slide between an offset of (w, 0) and the origin. The reset()/flip()
	 * here pairs with the reset()/flip() at the start of every show() and hide(). Changing either
	 * changes which way later slides run.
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
	
	@Override
	public void start(GameAssetsManager am) throws Exception {
		float w = RenderConstants.SCREEN_WIDTH;
		float h = RenderConstants.SCREEN_HEIGHT;
		float szBtn = 0.1f*h;
		
		psBackground = new PaintStyle();
		psBackground.filled = true;
		psBackground.stroked = false;
		psBackground.colorFill.set(0x00, 0xFF, 0x18);
		
		buildButtons(am, w, h, szBtn);
		buildProgressBar(am, w, h, szBtn);
		buildAnims(am, w, h, szBtn);
		buildLabels(am, w, h);
		
		// The countdown stays off until AppAction 31 arrives.
		doResting = false;
		timeResting = 0;
	}

	@Override
	public void show() throws Exception {
		// 1: showing, 0: shown
		if (state==1 || state==0)
			return;
		
		state = 1;
		// Sprite and labels are rebuilt on every show, because the current exercise index changes
		// between rests.
		updateSprite();
		updateLabels();
		
		progress.setValToMax();
		
		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
	}

	@Override
	public void hide() throws Exception {
		// 2: hiding, 3: hidden
		if (state==2 || state==3)
			return;
		
		state = 2;
		
		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
	}

	@Override
	public void doRender(Renderer r) throws Exception {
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
		case 1:
		case 2:
			animLayer.update(dt);
			break;
		case 0:
			// Counting only happens once the layer is fully shown (state 0). When time runs out,
			// AppAction 32 is posted again on every frame until AppAction 49 clears doResting or
			// the layer leaves state 0.
			if(doResting) {
				if(timeResting > 0) {
					timeResting -= dt;
					progress.setVal(timeResting*1000);
				} else {
					GameDirector.getInstance().postAction(new AppAction(32));
				}
			}
			break;
		}
	}

	@Override
	public boolean manageAction(AbstractAction action) throws Exception {
		// Touches only reach the close button. Its return value tells the caller whether the touch
		// was consumed.
		if (action instanceof TouchAction) {
			return btnClose.manageAction((TouchAction)action);
		} else if(action instanceof ButtonAction && action.idEvent == ButtonAction.IDEVENT_BUTTON_PRESSED) {
			ButtonAction baction = (ButtonAction)action;
			
			switch (baction.buttonID) {
			case 12:
				// Close is reported as AppAction 21 and consumed here.
				GameDirector.getInstance().postAction(new AppAction(21));
				return true;
			}
		} else if(action instanceof AppAction) {
			switch (action.idEvent) {
			case 31:
				// AppAction 31 restarts a full 10 s rest, and AppAction 49 stops the countdown.
				// Both still return false.
				timeResting = 10;
				progress.setValToMax();
				doResting = true;
				break;
			case 49:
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
		// Ends a transition: showing (1) becomes shown (0) and posts 29; hiding (2) becomes hidden
		// (3) and posts 30.
		if (state==1) {
			state = 0;
			
			GameDirector.getInstance().postAction(new AppAction(29));
		} else if (state==2) {
			state = 3;
			
			GameDirector.getInstance().postAction(new AppAction(30));
		}
	}
}
