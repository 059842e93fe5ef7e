/*
 * Shows one bitmap stretched over the whole screen and posts screen-done once the accumulated dt
 * reaches maxTime. start loads the bitmap into a 1×1 SpriteMap and resets the timer, and it must
 * run before render, which draws the sprite it creates. dispose frees the sprite map.
 */
package com.dradelin.lml.render.screen;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;

public class LogoScreen
extends AbstractScreen {
    private Sprite      sprite;
    private SpriteMap   spriteMap;
    private String      filename;
    private float       maxTime;
    private float       timePassed;
    /**
     * This empty override ignores every action, including the KEY_BACK press that ends a screen in
     * the base class, so only the timer can end this screen.
     */
    @Override
    public void manageAction(AbstractAction action)
    throws Exception {
    }
    public LogoScreen(String filename, float maxTime)
    throws Exception {
        if(filename==null || filename.isEmpty()){
            throw new Exception("[LogoScreen.LogoScreen] Parameter 'filename' cannot be empty");
        }
        this.filename = filename;
        if(maxTime<=0){
            throw new Exception("[LogoScreen.LogoScreen] Parameter 'maxTime' must be > 0");
        }
        this.maxTime  = maxTime;
        timePassed = 0;
    }
    @Override
    public void start()
    throws Exception {
        GameAssetsManager am = GameAssetsManager.getInstance();
        // A started-again screen frees the bitmap of its previous start.
        if(spriteMap!=null) spriteMap.dispose();
        spriteMap = new SpriteMap(am.loadBitmap(filename),1,1);
        sprite = new Sprite(spriteMap,0,Anchor.ANCHOR_CENTER);
        sprite.setWidth(RenderConstants.SCREEN_WIDTH);
        sprite.setHeight(RenderConstants.SCREEN_HEIGHT);
        sprite.getStatComp().set(RenderConstants.SCREEN_WIDTH/2,RenderConstants.SCREEN_HEIGHT/2);
        timePassed = 0;
    }
    @Override
    protected void saveGameState()
    throws Exception {
    }
    @Override
    protected void loadGameState()
    throws Exception {
    }
    @Override
    public void elapsedTime(float dt)
    throws Exception {
        if(timePassed<maxTime) {
            timePassed += dt;
            if(timePassed>=maxTime){
                notifyScreenDone();
            }
        }
    }
    @Override
    public void render()
    throws Exception {
        Renderer r = Renderer.getInstance();
        r.render(sprite);
    }
    @Override
    public void dispose()
    throws Exception {
        // The null check covers dispose being called on a screen that was never started.
        if(spriteMap!=null) spriteMap.dispose();
    }
}
