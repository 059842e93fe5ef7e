/*
 * Full-screen layer that shows an exercise-interrupted warning and turns any touch into a close
 * request. start sizes everything from the screen constants: two black paint styles, three orange
 * centred labels and one warning-band sprite. doRender paints the whole layer, then a middle
 * rectangle, then the labels, then the band sprite twice, near the top and near the bottom.
 */
package com.dradelin.smw.screen.layer;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.TouchAction;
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

public class WarningLayer extends AbstractLayer {
	/**
	 * These are fractions of screen height: the band sprite is drawn at 10% and 90%, and the
	 * middle rectangle spans 35% to 65%. With h = 1000 the bands sit at 100 and 900 and the
	 * rectangle starts at 350 with height 300.
	 */
	private static final float	FACTOR_Y_BAND_UP = 0.1f;
	private static final float	FACTOR_Y_BAND_DOWN = 0.9f;
	private static final float	FACTOR_Y1_RECT = 0.35f;
	private static final float	FACTOR_Y2_RECT = 0.65f;

	/**
	 * These are vertical offsets from screen centre, as fractions of height. OOPS subtracts its
	 * factor and the other two labels add theirs, so OOPS and TRY AGAIN end up on opposite sides
	 * of the centred INTERRUPTED label.
	 */
	private static final float	FACTOR_H_OOPS = 0.18f;
	private static final float	FACTOR_INTERRUPTED = 0.0f;
	private static final float	FACTOR_TRY_AGAIN = 0.16f;

	
	private Sprite spWarningBand;
	private float bandX, bandUpY, bandDownY;
	private float rectY, rectH;
	
	
	private PaintStyle psBackground;
	private PaintStyle psBlackRect;
 
	
	private Label lblOops;
    private Label lblInterrupted;
    private Label lblTryAgain;
    
   
    
    /**
     * One sprite is drawn twice: its position is overwritten before each render call, so
     * afterwards it is left at bandDownY.
     */
    private void renderBands(Renderer r) throws Exception {
		// Render warning bands
		spWarningBand.getStatComp().pos.set(bandX, bandUpY); 
		r.render(spWarningBand);
		spWarningBand.getStatComp().pos.set(bandX, bandDownY); 
		r.render(spWarningBand);
	}
	
	
	
	private void buildSprites(GameAssetsManager am, float w, float h) throws Exception {
		// Warning Band
		spWarningBand = SMWDirector.getSpriteWarningBand();
		spWarningBand.setWidth((int)w, true);
		bandX = w * 0.5f;
		spWarningBand.getStatComp().pos.set(bandX, 0.0f);
		bandUpY = h * FACTOR_Y_BAND_UP;
		bandDownY = h * FACTOR_Y_BAND_DOWN;
	}
	
	
	private void buildLabels(GameAssetsManager am, float w, float h) throws Exception {
		Vector2 pos = new Vector2();
        TextStyle style;
        StyledFont font;
        int lblSize;
        BasicColor color = new BasicColor(255, 147, 0);
		
        
        // OOPS
        lblSize = (int)(h * 0.15f);
        style = new TextStyle(lblSize, color);
        font = new StyledFont(SMWDirector.fontNormal, style);
        // pos is reused for all three labels, so it is reset to the screen centre before each
        // offset; without the reset the offsets would add up from one label to the next.
        Renderer.setAtScreenCenter(pos);
        pos.subs(0.0f, h * FACTOR_H_OOPS);
        lblOops = new Label(font, pos, Anchor.ANCHOR_CENTER);
        lblOops.setText("OOPS!");
        
        // EXERCISE INTERRUPTED
        lblSize = (int)(h * 0.05f);
        style = new TextStyle(lblSize, color);
        font = new StyledFont(SMWDirector.fontProgress, style);
        Renderer.setAtScreenCenter(pos);
        pos.add(0.0f, h * FACTOR_INTERRUPTED);
        lblInterrupted = new Label(font, pos, Anchor.ANCHOR_CENTER);
        lblInterrupted.setText("EXERCISE INTERRUPTED");
        
        // TRY AGAIN
        lblSize = (int)(h * 0.085f);
        style = new TextStyle(lblSize, color);
        font = new StyledFont(SMWDirector.fontNormal, style);
        Renderer.setAtScreenCenter(pos);
        pos.add(0.0f, h * FACTOR_TRY_AGAIN);
        lblTryAgain = new Label(font, pos, Anchor.ANCHOR_CENTER);
        lblTryAgain.setText("TRY AGAIN");
	}

	
	
	public WarningLayer(int idLayer, boolean visible) {
		super(idLayer, visible);
	}

	@Override
	public void start(GameAssetsManager am) throws Exception {
		float w = RenderConstants.SCREEN_WIDTH;
		float h = RenderConstants.SCREEN_HEIGHT;
		
		psBackground = new PaintStyle();
		psBackground.filled = true;
		psBackground.stroked = false;
		psBackground.colorFill.set(0, 0, 0);
		
		psBlackRect = new PaintStyle();
		psBlackRect.filled = true;
		psBlackRect.stroked = false;
		psBlackRect.colorFill.set(0, 0, 0);
		
		rectY = h * FACTOR_Y1_RECT;
		rectH = h * (FACTOR_Y2_RECT - FACTOR_Y1_RECT);
		
		buildLabels(am, w, h);
		buildSprites(am, w, h);
		
	}

	@Override
	public void show() throws Exception {
		super.show();
		state = IDSTATE_VISIBLE;
	}

	@Override
	public void hide() throws Exception {
		super.hide();
		state = IDSTATE_HIDE;
	}

	@Override
	public void doRender(Renderer r) throws Exception {
		// Draw order matters: the full-layer fill comes first, then the middle rectangle, then the
		// labels, and the bands last so they sit on top of everything.
		r.drawRect(0.0f, 0.0f, sizeLayer.x, sizeLayer.y, psBackground);
		r.drawRect(0.0f, rectY, sizeLayer.x, rectH, psBlackRect);
		r.render(lblOops);
		r.render(lblInterrupted);
		r.render(lblTryAgain);
		renderBands(r);
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
	}

	@Override
	public boolean manageAction(AbstractAction action) throws Exception {
		// Any TouchAction, wherever it lands, asks the director to close; no other action is
		// handled, and false is returned in every case.
		if(action instanceof TouchAction)
			GameDirector.getInstance().postAction(new AppAction(SMWDirector.IDEVENT_BTN_CLOSE_PRESSED));
		return false;
	}	
}
