/*
 * Runs a get-ready countdown screen: show and hide each reset the count and start the single slide
 * animator, elapsedTime advances it while moving, and onAfterAnim settles the state and posts a
 * visibility event. While fully visible and after the start event, elapsedTime lowers time and
 * updateLblTime shows the whole seconds left, playing a sound through SMWDirector when that number
 * changes. lastTime holds the last whole second seen, so each change sounds once.
 */
package com.dradelin.smw.screen.layer;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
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
import com.dradelin.lml.render.gui.Label;
import com.dradelin.lml.render.screen.layer.AbstractLayer;
import com.dradelin.smw.SMWDirector;

/**
 * Countdown screen before exercising. It slides by a full screen height and, after
 * IDEVENT_GETREADY_START, counts down from 10 s. It beeps on each whole-second change above zero
 * and posts IDEVENT_GETREADY_DONE when the whole seconds reach zero.
 */
public class GetReadyLayer extends AbstractLayer implements
	AnimGroupSequenceListener {
	
	/**
	 * Fractions of the screen height by which the count is moved from the centre (0.34, added) and
	 * the title (0.32, subtracted); on an 800-pixel screen that is 272 and 256.
	 */
	private static final float FACTOR_H_TIME = 0.34f;
	private static final float FACTOR_H_GETREADY = 0.32f;
	
	private Sprite spStandingMan;
	private Label lblTime;
	private Label lblGetReady;
	
	private PaintStyle psBackground;
	private AnimGroupSequence animLayer;
	
	/**
	 * Float seconds left; lastTime is the last truncated value, used to detect whole-second
	 * changes.
	 */
	private float time;
	private int lastTime;
	/**
	 * Set by IDEVENT_GETREADY_START and cleared only in start; show and hide leave it as it is and
	 * just reset the count.
	 */
	private boolean doCountTime;

	/**
	 * lastTime is set to the truncated start value before the label update, so a reset never plays
	 * a sound; e.g. time 10 gives lastTime 10 and silence.
	 */
	private void resetTime() {
		time = SMWDirector.TIME_GET_READY;
		lastTime = (int) time;
		updateLblTime();
	}
	
	private void updateLblTime() {
		// Needed because start calls resetTime before buildLabels creates lblTime.
		if (lblTime!=null) {
			int t = (int) time;
			if(t != lastTime) {
				lastTime = t;
				
				// Counting from 10, this sounds on the changes to 9 down to 1; the change to 0 is
				// silent.
				if (t>0) {
					// A sound failure is swallowed so the label still updates and the countdown
					// carries on.
					try {
						SMWDirector.playSoundCountdown();
					} catch (Exception e) {
					}
				}
			}
			lblTime.setText(String.format("%d", t));
		}
	}
	
	private void buildLabels(GameAssetsManager am, float w, float h) throws Exception {
		Vector2 pos = new Vector2();
		
		int lblSize = (int) (0.090f*h);
		TextStyle style = new TextStyle(lblSize, BasicColor.BLACK);
		StyledFont font = new StyledFont(SMWDirector.fontNormal, style);
		
		Renderer.setAtScreenCenter(pos);
		pos.subs(0.0f, FACTOR_H_GETREADY*h);
		
		lblGetReady = new Label(font, pos, Anchor.ANCHOR_CENTER);
		lblGetReady.setText("GET READY!");
		
		lblSize = (int) (0.23f*h);
		style = new TextStyle(lblSize, BasicColor.BLACK);
		font = new StyledFont(SMWDirector.fontProgress, style);

		Renderer.setAtScreenCenter(pos);
		
		pos.add(0.0f, FACTOR_H_TIME*h);
		
		lblTime = new Label(font, pos, Anchor.ANCHOR_CENTER);
		updateLblTime();
	}
	
	/**
	 * A single 0.5 s animator moves stLayerOrig between (0, h) and (0, 0), reused for show and
	 * hide after reset and flip.
	 */
	private void buildAnims(GameAssetsManager am, float w, float h) throws Exception {
		float stepTime = 0.50f;
		
		animLayer = new AnimGroupSequence();
		animLayer.setBounce(false);
		animLayer.setLoop(false);
		animLayer.setListener(this);
		
		StaticComponent stComp0 = new StaticComponent(0, h);
		StaticComponent stComp1 = new StaticComponent();

		AbstractAnimator animator = new LinearTimeAnimator(
				new DeccelAlphaMapper(0, stepTime, 3f),
				new StaticComponentInterpolator(stLayerOrig, stComp0, stComp1),
				stepTime);
		animLayer.addAnimator(animator);
		animLayer.reset();
		animLayer.flip();
	}
	
	public GetReadyLayer(int idLayer, boolean visible) {
		super(idLayer, visible);
	}
	
	@Override
	public void start(GameAssetsManager am) throws Exception {
		float w = RenderConstants.SCREEN_WIDTH;
		float h = RenderConstants.SCREEN_HEIGHT;
		
		resetTime();
		doCountTime = false;		
		
		buildAnims(am, w, h);
		
		psBackground = new PaintStyle();
		psBackground.filled = true;
		psBackground.stroked = false;
		psBackground.colorFill.set(0x6e, 0xcc, 0xda);
		
		spStandingMan = SMWDirector.getSpriteStandingMan();
		Vector2 pos = spStandingMan.getStatComp().pos;
		Renderer.setAtScreenCenter(pos);
		
		// The float cast keeps the ratio fractional; height is fixed at 0.35 of the screen and
		// width follows, so a 200 by 400 sprite on an 800-pixel screen becomes 140 by 280.
		float aspect = (float)spStandingMan.getWidth()/spStandingMan.getHeight();
		
		int spH = (int) (0.35f*h);
		int spW = (int) (spH*aspect);
		
		spStandingMan.setSize(spW, spH);
		
		buildLabels(am, w, h);
	}

	@Override
	public void show() throws Exception {
		if (state==IDSTATE_SHOWING || state==IDSTATE_VISIBLE)
			return;
		
		state = IDSTATE_SHOWING;
		
		resetTime();
		
		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
	}

	@Override
	public void hide() throws Exception {
		if (state==IDSTATE_HIDDING || state==IDSTATE_HIDE)
			return;
		
		state = IDSTATE_HIDDING;
		
		// Resetting on hide too means the label shows the full count during the slide out and the
		// next slide in.
		resetTime();
		
		animLayer.reset();
		animLayer.flip();
		animLayer.startAnim();
	}

	@Override
	public void doRender(Renderer r) throws Exception {
		r.drawRect(0, 0, sizeLayer.x, sizeLayer.y, psBackground);
		r.render(spStandingMan);
		r.render(lblGetReady);
		r.render(lblTime);
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
		switch (state) {
		case IDSTATE_SHOWING:
		case IDSTATE_HIDDING:
			animLayer.update(dt);
			break;
		case IDSTATE_VISIBLE:
			if(doCountTime) {
				// The test uses the truncated value, so the countdown ends as soon as time drops
				// below 1. From then on IDEVENT_GETREADY_DONE is posted on every frame while the
				// layer stays fully shown.
				if ((int)time > 0) {
					// Example: with time 1.02 and dt 0.03, time becomes 0.99, the label silently
					// shows 0, and the next frame posts the done event.
					time -= dt;
					updateLblTime();
				} else {
					GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_GETREADY_DONE));
				}
			}
			break;
		}
	}

	@Override
	public boolean manageAction(AbstractAction action) throws Exception {
		if (action instanceof AppAction) {
			switch (action.idEvent) {
			case SMWDirector.IDEVENT_GETREADY_START:
				// Each start event restarts the count in full, even while counting.
				resetTime();
				doCountTime = true;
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
		// Showing becomes shown and posts IDEVENT_GETREADY_VISIBLE; hiding becomes hidden and posts
		// IDEVENT_GETREADY_HIDDEN.
		if (state==IDSTATE_SHOWING) {
			state = IDSTATE_VISIBLE;
			
			GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_GETREADY_VISIBLE));
		} else if (state==IDSTATE_HIDDING) {
			state = IDSTATE_HIDE;
			
			GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_GETREADY_HIDDEN));
		}
	}
}
