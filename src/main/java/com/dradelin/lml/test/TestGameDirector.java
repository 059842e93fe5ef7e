/*
 * Director with one screen: initScreens fills a one-slot array with a LogoScreen made from an
 * asset image and 3.0f, and afterOnStart switches to it. The other lifecycle hooks do nothing.
 */
package com.dradelin.lml.test;

import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.render.screen.AbstractScreen;
import com.dradelin.lml.render.screen.LogoScreen;

/**
 * Director of the engine's own test activity: one screen, the engine's LogoScreen.
 */
public class TestGameDirector extends GameDirector {

    /**
     * Also used as idFirstScreen, so it must stay a valid index into the one-slot screens array.
     */
    public static final int IDSCREEN_LOGO = 0;

    @Override
    protected void initScreens() throws Exception {
        // The array length must cover every screen index, so adding a screen means growing it and
        // adding a constant.
        screens = new AbstractScreen[1];
        screens[IDSCREEN_LOGO] = new LogoScreen("img/dradelin_logo.png", 3.0f);
        idFirstScreen = IDSCREEN_LOGO;
    }

    @Override
    protected void afterOnStart() throws Exception {
        // Only this hook selects a screen in this director.
        changeScreen(idFirstScreen);
    }

    @Override
    protected void afterOnRestart() throws Exception {
    }

    @Override
    protected void afterOnPause() throws Exception {
    }

    @Override
    protected void beforeOnResume() throws Exception {
    }

    @Override
    public void onActivityResult(int request, int response, Object data) throws Exception {
    }
}
