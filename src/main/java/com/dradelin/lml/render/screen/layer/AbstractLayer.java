package com.dradelin.lml.render.screen.layer;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Renderer;

/**
 * Base for one layer of a layered screen. The state field holds one of the four IDSTATE values.
 * Drawing is shifted by the layer origin, and the size defaults to the full screen.
 */
public abstract class AbstractLayer {

	public static final int IDSTATE_VISIBLE 	= 0;
	public static final int IDSTATE_SHOWING 	= 1;
	public static final int IDSTATE_HIDDING 	= 2;
	public static final int IDSTATE_HIDE 		= 3;
	
	protected StaticComponent stLayerOrig;		//Origin coordinates
	protected Vector2 sizeLayer;				//Layer size

	protected int state;						//current state
	private int idLayer;
	
	/**
	 * Create an AbstractLayer with an unique ID
	 * @param _idLayer ID
	 */
	public AbstractLayer(int _idLayer, boolean startVisible){
		idLayer = _idLayer;
		
		stLayerOrig = new StaticComponent();
		sizeLayer = new Vector2(RenderConstants.SCREEN_WIDTH, RenderConstants.SCREEN_HEIGHT);
		if(startVisible) state = IDSTATE_VISIBLE;
		else state = IDSTATE_HIDE;
	}
	
	public int getID(){
		return idLayer;
	}
	
	public int getState(){
		return state;
	}
	
	/**
	 * Both transitional states count as visible, so a showing or hiding layer still gets time,
	 * actions and rendering. Only IDSTATE_HIDE is excluded.
	 */
	public boolean isVisible(){
		switch(state){
			case IDSTATE_VISIBLE:
			case IDSTATE_SHOWING:
			case IDSTATE_HIDDING:
				return true;
		}
		return false;
	}
	
	/**
	 * Starts the layer with an assets manager
	 * @param am	Assets manager
	 * @throws Exception
	 */
	public abstract void start(GameAssetsManager am) throws Exception;
	
	/**
	 * Frees the layer resources. Does nothing by default.
	 * @throws Exception
	 */
	public void dispose() throws Exception{}
	/**
	 * Resets the layer. Does nothing by default.
	 * @throws Exception
	 */
	public void reset() throws Exception{}
	
	public abstract void elapsedTime(float deltaTime) throws Exception;
	
	public void show() throws Exception{
		// Only enters the transitional state. This class never sets IDSTATE_VISIBLE or
		// IDSTATE_HIDE after construction.
		state = IDSTATE_SHOWING;
	}
	
	public void hide() throws Exception{
		state = IDSTATE_HIDDING;
	}

	/**
	 * Main method to render the layer
	 * @param r Renderer
	 * @throws Exception
	 */
	public void render(Renderer r) throws Exception{
		// The canvas is shifted by the origin for this layer only. It is shifted back afterwards
		// so the next layer draws from the same base.
		r.translateCanvas(stLayerOrig.pos.x, stLayerOrig.pos.y);
		doRender(r);
		r.translateCanvas(-stLayerOrig.pos.x, -stLayerOrig.pos.y);
	}

	public abstract void doRender(Renderer r) throws Exception;

	/**
	 * Called by a layered screen to manage the action.
	 * @param action	Action to manage
	 * @return 			True iff layer has processed the action and no more layers should process it
	 * @throws Exception
	 */
	public abstract boolean manageAction(AbstractAction action) throws Exception;
}
