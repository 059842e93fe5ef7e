/*
 * Builds and runs the start screen: a large "7" with "MINUTES" and "WORKOUT" beside it, a
 * sports-font figure, and BEGIN, help and badges buttons, all sized as fractions of the screen
 * size. start sets the background colour first, then the labels, then the buttons, because the two
 * small buttons take their fill from that colour. Touches go to the buttons. Each button press
 * comes back as a ButtonAction and becomes an action posted to GameDirector. A GameAction can
 * switch on the attention animation of the badges button, which elapsedTime advances.
 */
package com.dradelin.smw.screen.layer;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.ButtonAction;
import com.dradelin.lml.logic.action.GameAction;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.BasicColor;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.StyledFont;
import com.dradelin.lml.render.TextStyle;
import com.dradelin.lml.render.gui.FlatButton;
import com.dradelin.lml.render.gui.Label;
import com.dradelin.lml.render.screen.layer.AbstractLayer;
import com.dradelin.smw.SMWDirector;

public class BeginLayer extends AbstractLayer {
	
	/**
	 * Fills the whole screen and also the help and badges buttons, which therefore blend into the
	 * background.
	 */
	private BasicColor bgColor;
	private Label lbl7, lblMin, lblWork, lblMan;
	private FlatButton btnBegin, btnHelp, btnBadges;
	
	/**
	 * Posts the help request to the app, tagged with the screen and app object IDs, instead of
	 * handling it in this layer.
	 */
	private void showHelp() throws Exception {
		AppAction action = new AppAction(SMWDirector.IDEVENT_GAME_SHOW_HELP,
				AbstractAction.IDOBJ_SCREEN, AbstractAction.IDOBJ_APP);
		GameDirector.getInstance().postAction(action);
	}
	
	/**
	 * Each pass rebuilds all four labels, with font sizes as fractions of h minus delta, which
	 * grows 0.01 per pass. With h = 800, the 7 starts near 168 px, MINUTES near 56 px and the
	 * figure near 248 px, each about 8 px smaller per pass. The loop stops once WORKOUT ends left
	 * of w, or after the fifth pass (delta 0.04), whichever comes first.
	 */
	private void buildLabels(GameAssetsManager am, float w, float h) throws Exception {
		float delta = 0;
		boolean done = false;
		int maxIter = 5;
		// shrink the fonts until the labels fit the screen width
		while (!done) {
			TextStyle tstyle = new TextStyle(
				(int)( (0.21f- delta)*h), BasicColor.BLACK);
			StyledFont sfont = new StyledFont(
				SMWDirector.fontNormal, tstyle);
			
			// The SE anchor puts the 7's lower right corner on the horizontal centre at y = h, so
			// it grows leftwards.
			lbl7 = new Label(sfont, new Vector2(0.5f*w, h),	Anchor.ANCHOR_SE);
			lbl7.setText("7");
			
			TextStyle tstyleMin = new TextStyle(
				(int)( (0.07f-delta)*h), BasicColor.BLACK);
			StyledFont sfontMin = new StyledFont(
				SMWDirector.fontNormal, tstyleMin);
			// The small font height stacks MINUTES one line above WORKOUT, both starting at the
			// centre line to the right of the 7.
			float fontH = sfontMin.getFontHandler().getFontHeight();
			lblMin = new Label(
				sfontMin, new Vector2(0.5f*w, h-fontH),	Anchor.ANCHOR_SW);
			lblMin.setText("MINUTES");
			lblWork = new Label(
				sfontMin, new Vector2(0.5f*w, h),	Anchor.ANCHOR_SW);
			lblWork.setText("WORKOUT");
			
			// The figure's right edge sits 0.8 of the 7's width left of centre, so it overlaps the
			// left fifth of the 7.
			float w7 = 0.8f * lbl7.getTextWidth();
			TextStyle tstyleMan = new TextStyle((int)( (0.31f-delta)*h), BasicColor.BLACK);
			StyledFont sfontMan = new StyledFont(SMWDirector.fontSports, tstyleMan);
			lblMan = new Label(
				sfontMan, new Vector2(0.5f*w -w7, h),	Anchor.ANCHOR_SE);
			lblMan.setText("d");
			
			// Right end of WORKOUT: the label's x plus its text width, compared with the screen
			// width to decide whether this pass fits.
			float xMax = lblWork.getStatComp().getX() + lblWork.getTextWidth();
			if (xMax < w) {
				done = true;
			}
			if (--maxIter <=0 ) {
				done = true;
			}
			delta += 0.01f;
		} // while !done
		// Each pass discards the previous pass's labels and fonts, so a collection is requested
		// once the loop ends.
		System.gc();
	}
	
	/**
	 * BEGIN is 0.5w by 0.15h at the screen centre shifted by -0.05h in y. With w = 480 and h = 800
	 * that is 240 by 120. The help and badges squares have sides of 90 and are offset by ±120 in x
	 * and +90 in y from that point.
	 */
	private void buildButtons(GameAssetsManager am, float w, float h) throws Exception {
		
		StaticComponent btnPos = new StaticComponent();
		Renderer.setAtScreenCenter(btnPos.pos);
		btnPos.pos.subs(0, 0.05f*h);
		float bh = 0.15f*h;
		float bw = 0.5f*w;
		Vector2 size = new Vector2(bw, bh);
		
		FlatButton.ButtonStyle bstyle = new FlatButton.ButtonStyle();
		bstyle.font = SMWDirector.fontNormal;
		bstyle.fontSize = 0.1f*h;
		btnBegin = new FlatButton(SMWDirector.IDBTN_BEGIN, btnPos, size, "BEGIN", bstyle);
		
		{
			StaticComponent helpPos = new StaticComponent(btnPos);
			helpPos.pos.subs(0.5f *bw, 0);
			helpPos.pos.add(0, 0.75f *bh);
			float helpH = 0.75f *bh;
			float helpW = helpH;
			Vector2 helpSize = new Vector2(helpW, helpH);
			FlatButton.ButtonStyle helpStyle = new FlatButton.ButtonStyle();
			helpStyle.anchor = Anchor.ANCHOR_NW;
			helpStyle.font = SMWDirector.fontSymbolsModern;
			helpStyle.fontSize = 0.1f*h;
			helpStyle.psNormal.stroked = false;
			helpStyle.psNormal.filled = true;
			helpStyle.psNormal.colorFill.set(bgColor);
			
			btnHelp = new FlatButton(SMWDirector.IDBTN_HELP, helpPos, helpSize, "?", helpStyle);
		}
		{
			StaticComponent badgesPos = new StaticComponent(btnPos);
			badgesPos.pos.add(0.5f*bw, 0.75f*bh);
			float helpH = 0.75f *bh;
			float helpW = helpH;
			Vector2 badgesSize = new Vector2(helpW, helpH);
			FlatButton.ButtonStyle badgesStyle = new FlatButton.ButtonStyle();
			badgesStyle.anchor = Anchor.ANCHOR_NE;
			badgesStyle.font = SMWDirector.fontSymbolsModern;
			badgesStyle.fontSize = 0.1f*h;
			badgesStyle.psNormal.stroked = false;
			badgesStyle.psNormal.filled = true;
			badgesStyle.psNormal.colorFill.set(bgColor);
			// Timing of the badges attention animation, which only this button gets and which
			// elapsedTime advances.
			badgesStyle.userAttAnimPeriod = 0.7f;
			badgesStyle.userAttAnimDuty = 0.45f;
			
			btnBadges = new FlatButton(SMWDirector.IDBTN_BADGES, badgesPos, badgesSize, ")", badgesStyle);
		}
		
		StaticComponent startPos = new StaticComponent();
		Renderer.setAtScreenCenter(startPos.pos);
		startPos.pos.subs(0, 0.35f*h);
		
		bh = 0.1f * h;
		bw = 0.4f * w;
		Vector2 sizeStart = new Vector2(bw, bh);
		
		FlatButton.ButtonStyle style = new FlatButton.ButtonStyle();
		style.font = SMWDirector.fontNormal;
		style.fontSize = 0.045f* h;
		style.psNormal.filled = true;
		style.psPressed.filled = true;
	}
	
	public BeginLayer(int idLayer, boolean visible) {
		super(idLayer, visible);
	}
	
	@Override
	public void start(GameAssetsManager am) throws Exception {
		float w = RenderConstants.SCREEN_WIDTH;
		float h = RenderConstants.SCREEN_HEIGHT;
		
		bgColor = new BasicColor(0xFF, 0x93, 0x00);
		buildLabels(am, w, h);
		buildButtons(am, w, h);
		
		// Resets the shared exercise index that DoExerciseLayer later sets and advances.
		SMWDirector.idxActualExercise = -1;
	}
	
	@Override
	public void show() throws Exception {
		super.show();
		// Switches state directly, without the transition states used by the sliding layer.
		state = IDSTATE_VISIBLE;
	}
	@Override
	public void hide() throws Exception {
		super.hide();
		state = IDSTATE_HIDE;
	}
	
	@Override
	public void doRender(Renderer r) throws Exception {
		r.fillScreen(bgColor);
		// The figure is drawn before the 7, so the overlapping part of the 7 stays on top.
		r.render(lblMan);
		r.render(lbl7);
		r.render(lblMin);
		r.render(lblWork);
		btnBegin.render(r);
		btnHelp.render(r);
		btnBadges.render(r);
	}
	
	@Override
	public void elapsedTime(float dt) throws Exception {
		// Only the badges button needs time, for its attention animation.
		btnBadges.elapsedTime(dt);
	}

	@Override
	public boolean manageAction(AbstractAction action) throws Exception {
		boolean managed = false;
		if (action instanceof TouchAction) {
			TouchAction taction = (TouchAction)action;
			// Every button sees the touch, and it is managed when any of them handles it.
			managed = btnBegin.manageAction(taction);
			managed |= btnHelp.manageAction(taction);
			managed |= btnBadges.manageAction(taction);
		} else if (action instanceof ButtonAction && action.idEvent == ButtonAction.IDEVENT_BUTTON_PRESSED) {
			ButtonAction baction = (ButtonAction)action;
			// The button IDs are set in buildButtons. Any press counts as managed, even an unknown
			// ID.
			switch (baction.buttonID) {
			case SMWDirector.IDBTN_BEGIN:
				GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_BTN_BEGIN_PRESSED));
				break;
			case SMWDirector.IDBTN_HELP:
				showHelp();
				break;
			case SMWDirector.IDBTN_BADGES:
				GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_BTN_BADGES_PRESSED));
				break;
			}
			managed = true;
		} else if (action instanceof GameAction) {
			GameAction gaction = (GameAction)action;
			switch(gaction.idEvent) {
			case SMWDirector.IDEVENT_GAME_REQUEST_USER_ATT:
				// The animation is requested only when the point system reports something achieved
				// today. This branch leaves managed false.
				btnBadges.setRequestUserAttention(SMWDirector.pointSystem.achievedSomethingToday);
					break;
			}
		}
		return managed;
	}
}
