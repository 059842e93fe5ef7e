/*
 * Base class for screens that communicate by posting actions to the GameDirector singleton;
 * notifyScreenDone posts a screen-done AppAction addressed from the screen to the director,
 * optionally carrying extra data. Subclasses supply start, render, dispose and state save/load.
 * They may override manageAction and the per-frame hooks, which otherwise do nothing.
 */
package com.dradelin.lml.render.screen;

import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.KeyAction;

public abstract class AbstractScreen {
    /**
     * Set true on construction, cleared by pause and set again by resume.
     */
    public boolean callUpdate;
    protected AbstractScreen()
    throws Exception {
        callUpdate = true;
    }
    protected void postAction(AbstractAction action)
    throws Exception {
        GameDirector.getInstance().postAction(action);
    }
    protected void notifyScreenDone()
    throws Exception {
        AppAction action = new AppAction(AppAction.IDEVENT_SCREEN_DONE, AbstractAction.IDOBJ_SCREEN, AbstractAction.IDOBJ_DIRECTOR);
        postAction(action);
    }
    protected void notifyScreenDone(Object extraData)
    throws Exception {
        AppAction action = new AppAction(AppAction.IDEVENT_SCREEN_DONE, AbstractAction.IDOBJ_SCREEN, AbstractAction.IDOBJ_DIRECTOR, extraData);
        postAction(action);
    }
    /**
     * By default only a key press of KEY_BACK ends the screen; every other action is ignored.
     */
    public void manageAction(AbstractAction action)
    throws Exception {
        if(action instanceof KeyAction){
            switch(action.idEvent){
                case KeyAction.IDEVENT_KEY_PRESS:{
                    switch(((KeyAction) action).key){
                        case KeyAction.KEY_BACK:{
                            notifyScreenDone();
                        }break;
                        default:break;
                    }
                }break;
                default:break;
            }
        }
    }
    public abstract void start()
    throws Exception;
    /**
     * pause clears the flag before saving, and resume loads before setting it, so the flag stays
     * false while state is being saved or restored.
     */
    public void pause()
    throws Exception {
        callUpdate = false;
        saveGameState();
    }
    public void resume()
    throws Exception {
        loadGameState();
        callUpdate = true;
    }
    protected abstract void saveGameState()
    throws Exception;
    protected abstract void loadGameState()
    throws Exception;
    /**
     * These hooks are empty by default, so screens without physics or timing need not override
     * them.
     */
    public void updatePhysics(float dt)
    throws Exception {
    }
    public void interpolateUpdatedState(float alpha)
    throws Exception {
    }
    public void elapsedTime(float dt)
    throws Exception {
    }
    public abstract void render()
    throws Exception;
    public abstract void dispose()
    throws Exception;
}
