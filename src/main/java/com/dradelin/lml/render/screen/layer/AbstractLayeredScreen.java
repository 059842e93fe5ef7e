/*
 * Stacks layers over one screen in a list whose order is the draw order and, reversed, the order
 * in which layers are offered actions, with a hashtable for lookup by ID. start creates both
 * collections, runs the beforeStart hook where subclasses add their layers, starts each added
 * layer with the shared assets manager, then runs afterStart. Each frame, elapsedTime and render
 * visit only visible layers, which includes layers that are showing or hiding, and are wrapped by
 * the before/after hooks.
 */
package com.dradelin.lml.render.screen.layer;

import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AbstractUIAction;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.screen.AbstractScreen;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class allows to create a screen with multiple layers
 *
 */
public abstract class AbstractLayeredScreen extends AbstractScreen{

	protected ArrayList<AbstractLayer> lstLayer;
	protected Hashtable<Integer, AbstractLayer> hashLayer;
	
	
	protected void beforeStart(GameAssetsManager am) throws Exception{}
	protected void afterStart(GameAssetsManager am) throws Exception{}

	protected void beforeElapsedTime(float deltaTime) throws Exception{}
	protected void afterElapsedTime(float deltaTime) throws Exception{}
	
	protected void beforeRender(Renderer r) throws Exception{}
	protected void afterRender(Renderer r)throws Exception{}
	
	protected boolean processUnmanagedAction(AbstractAction action) throws Exception{
		return false;
	}
	
	public AbstractLayeredScreen() throws Exception{
		super();
	}
	
	/**
	 * Both collections exist only once start has run, so layers are added from beforeStart onward;
	 * IDs must be unique, and a repeated ID throws before anything is added.
	 */
	public void addLayer(AbstractLayer layer) throws Exception{
		if(layer == null)
			throw new Exception("[AbstractLayeredScreen.addLayer] Parameter 'layer' cannot be null");
		int id = layer.getID();
		if(hashLayer.containsKey(id))
			throw new Exception( String.format("[AbstractLayeredScreen.addLayer] There's already a layer with ID = %d", id) );
		lstLayer.add(layer);
		hashLayer.put(id, layer);
	}
	
	public AbstractLayer getLayer(int idLayer){
		return hashLayer.get(idLayer);
	}
	
	@Override
	public void start() throws Exception {
		lstLayer = new ArrayList<AbstractLayer>();
		hashLayer = new Hashtable<Integer, AbstractLayer>();
		
		GameAssetsManager am = GameAssetsManager.getInstance();
		beforeStart(am);

		// Only layers added by this point are started; a layer added in afterStart stays in the
		// list but never has start called here.
		for(AbstractLayer layer : lstLayer){
			layer.start(am);
		}
		
		afterStart(am);
	}
	
	@Override
	public void manageAction(AbstractAction action) throws Exception{

		boolean managed = false;
		int n = lstLayer.size();
		AbstractLayer layer;
		//UI actions are processed only by the upper visible layer.
		//Other actions are allowed to iterate over all layers
		if(action instanceof AbstractUIAction){
			// Top-down scan: the first visible layer gets the action and its return value is
			// ignored, so a UI action never reaches lower layers, processUnmanagedAction or the
			// base screen.
			for(int i = (n-1); i >= 0; i--){
				layer = lstLayer.get(i);
				if(layer.isVisible()){
					layer.manageAction(action);
					break;
				}
			}
			
		}else{
			// Each visible layer, from the top down, may claim the action by returning true, which
			// stops the scan.
			for(int i = (n-1); i >= 0; i--){
				layer = lstLayer.get(i);
				if( !layer.isVisible() ) continue;
				if( layer.manageAction(action) ){
					managed = true;
					break;
				}
			}
			if( !managed ){
				if( !processUnmanagedAction(action) )
					super.manageAction(action);
			}
		}
		
	}
	
	@Override
	public void elapsedTime(float deltaTime) throws Exception{
		super.elapsedTime(deltaTime);

		beforeElapsedTime(deltaTime);
		for(AbstractLayer layer : lstLayer){
			if( layer.isVisible() ) layer.elapsedTime(deltaTime);
		}
		afterElapsedTime(deltaTime);
	}
	
	@Override
	public void render() throws Exception{
		Renderer r = Renderer.getInstance();
		beforeRender(r);
		
		for(AbstractLayer layer : lstLayer){
			if(layer.isVisible()) layer.render(r);
		}
		
		afterRender(r);
	}
	
	@Override
	public void dispose() throws Exception{
		// The null checks let dispose run even if start never created the collections; layers are
		// disposed in list order, bottom first.
		if(lstLayer != null){
			for(AbstractLayer layer : lstLayer){
				layer.dispose();
			}
			lstLayer.clear();
			lstLayer = null;
		}
		if(hashLayer != null){
			hashLayer.clear();
			hashLayer = null;
		}
	}
}
