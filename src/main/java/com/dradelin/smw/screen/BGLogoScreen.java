/*
 * Shows a logo sprite centred on a white background, and then moves it off once an animation
 * finishes, which ends the screen. start() loads the logo and sizes it, and only then builds the
 * animation, because the animation drives the sprite's position. elapsedTime() advances the
 * animation sequence. When its final animator completes, onAfterAnim() reports the screen as done.
 */
package com.dradelin.smw.screen;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.anim.AbstractAnimator;
import com.dradelin.lml.logic.anim.AnimGroupSequence;
import com.dradelin.lml.logic.anim.AnimGroupSequenceListener;
import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.LinearTimeEmptyAnimator;
import com.dradelin.lml.logic.anim.alphamapper.AccelAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.StaticComponentInterpolator;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;
import com.dradelin.lml.render.screen.AbstractScreen;
import com.dradelin.smw.SMWDirector;

public class BGLogoScreen extends AbstractScreen implements
		AnimGroupSequenceListener {

	private SpriteMap spmLogo;
	private Sprite spLogo;
	private BasicColor bgColor;

	private AnimGroupSequence anim;
	/**
	 * Index returned by addAnimator for the moving animator; onAfterAnim compares against it so
	 * only the end of the motion, not the initial pause, finishes the screen.
	 */
	private int idxLastAnim;

	/**
	 * Needs spLogo to exist already, since the interpolator writes into its static component;
	 * start() calls this after creating the sprite. The sequence is a 0.5 s pause followed by a
	 * 0.5 s move, played once with no bounce.
	 */
	private void buildAnim(GameAssetsManager am) throws Exception {
		this.anim = new AnimGroupSequence();
		this.anim.setBounce(false);
		this.anim.setLoop(false);
		this.anim.setListener(this);

		float stepTime = 0.5f;
		this.anim.addAnimator(new LinearTimeEmptyAnimator(stepTime));
		float w2 = 0.5f*RenderConstants.SCREEN_WIDTH;
		float h2 = 0.5f*RenderConstants.SCREEN_HEIGHT;
		// st0 is the screen centre, the same point start() gives the logo, so the motion begins
		// without a jump.
		StaticComponent st0 = new StaticComponent(w2, h2);
		// Same x as st0 with y negated, so the logo travels vertically from the centre to a point
		// half a screen height beyond the y = 0 edge.
		StaticComponent st1 = new StaticComponent(w2, -h2);

		this.idxLastAnim = this.anim.addAnimator(new LinearTimeAnimator(
				new AccelAlphaMapper(0.f, stepTime), new StaticComponentInterpolator(
						this.spLogo.getStatComp(), st0, st1), stepTime));

		// The sequence is reset before it is started so it plays from its first animator.
		this.anim.reset();
		this.anim.startAnim();
	}

	public BGLogoScreen() throws Exception {
		// nothing
	}

	@Override
	public void start() throws Exception {
		GameAssetsManager am = GameAssetsManager.getInstance();

		this.bgColor = BasicColor.WHITE.copy();

		this.spmLogo = new SpriteMap(am.loadBitmap(SMWDirector.FILENAME_LOGO));
		this.spLogo = new Sprite(this.spmLogo, 0, Anchor.ANCHOR_CENTER);
		float w2 = 0.5f * RenderConstants.SCREEN_WIDTH;
		float h2 = 0.5f * RenderConstants.SCREEN_HEIGHT;
		// Square side of half the screen width, e.g. width 720 gives a 360 by 360 logo.
		int size = (int) w2;
		this.spLogo.setSize(size, size);
		this.spLogo.getStatComp().set(w2, h2);

		this.buildAnim(am);
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
		super.elapsedTime(dt);
		this.anim.update(dt);
	}

	@Override
	public void render() throws Exception {
		Renderer r = Renderer.getInstance();
		r.fillScreen(this.bgColor);
		r.render(this.spLogo);
	}

	@Override
	public void dispose() throws Exception {
		// The null check covers dispose() being called before start() has loaded the bitmap.
		if (this.spmLogo != null) {
			this.spmLogo.dispose();
			this.spLogo = null;
		}
	}

	@Override
	protected void saveGameState() throws Exception {
		// nothing
	}

	@Override
	protected void loadGameState() throws Exception {
		// nothing
	}

	@Override
	public void onBeforeAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
		// nothing
	}

	@Override
	public void onAfterAnim(AnimGroupSequence parent, int idxAnim,
			AbstractAnimator anim) throws Exception {
		if (idxAnim == this.idxLastAnim) {
			this.notifyScreenDone();
		}
	}

}
