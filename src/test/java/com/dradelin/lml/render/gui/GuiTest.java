package com.dradelin.lml.render.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.AndroidFontHandler;
import com.dradelin.lml.render.AndroidRenderer;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** Drawing and GUI widgets. */
@RunWith(RobolectricTestRunner.class)
public class GuiTest {

    private GameAssetsManager am;
    private Canvas canvas;

    @Before
    public void setUp() throws Exception {
        AbstractLogger.init(new AndroidLogger());
        AndroidAssetsManager.init(RuntimeEnvironment.getApplication().getAssets());
        am = GameAssetsManager.getInstance();
        AndroidRenderer.init();
        canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        ((AndroidRenderer) Renderer.getInstance()).setCanvas(canvas);
    }

    private SpriteMap logo() throws Exception {
        return new SpriteMap(am.loadBitmap("img/dradelin_logo.png"));
    }

    private static void run(AnimatedSpriteButton button, float seconds) throws Exception {
        for (float t = 0; t < seconds; t += 0.25f) {
            button.update(0.25f);
        }
    }

    private static void assertAt(AnimatedSpriteButton button, float y, float scale) {
        Sprite sprite = button.getSprite();
        assertEquals(100, sprite.getStatComp().pos.x, 0.01);
        assertEquals(y, sprite.getStatComp().pos.y, 0.01);
        assertEquals(scale, sprite.getScaleX(), 0.01);
    }

    @Test
    public void animatedSpriteButtonWaitsItsDelayAndShowsAndHidesAlike() throws Exception {
        SpriteButton.SpriteButtonInfo info = new SpriteButton.SpriteButtonInfo();
        info.width = 64;
        info.height = 64;
        info.posX = 100;
        info.posY = 100;
        AnimatedSpriteButton.AnimatedSpriteButtonInfo anim = new AnimatedSpriteButton.AnimatedSpriteButtonInfo();
        anim.vPosShow = new Vector2(100, 100);
        anim.vPosHide = new Vector2(100, 900);
        anim.totalTime = 1;
        anim.deltaTimeStart = 0.5f;
        anim.scale0 = 0.35f;
        anim.bInitShown = true;
        AnimatedSpriteButton button = new AnimatedSpriteButton(logo(), Anchor.ANCHOR_CENTER, info, anim);
        assertAt(button, 100, 1);

        for (int cycle = 0; cycle < 2; cycle++) {
            button.hide();
            run(button, 0.25f);
            assertAt(button, 100, 1);
            run(button, 2);
            assertAt(button, 900, 0.35f);
            button.show();
            run(button, 2);
            assertAt(button, 100, 1);
        }
    }

    @Test
    public void dialogDrawsItsMessageLinesWithTheMessageFont() throws Exception {
        Dialog.DialogInfo info = new Dialog.DialogInfo();
        info.fontTitle = am.loadFont("fonts/sports.ttf");
        info.fontMessage = am.loadFont("fonts/Lekton-Regular.ttf");
        info.sizeFontTitle = 30;
        info.sizeFontMessage = 20;
        info.vSizeDialog.set(400, 300);
        info.spGameLogo = new Sprite(logo(), 0);
        info.sizeLogo = 64;
        info.btnstyleOk.font = info.fontTitle;
        info.btnstyleCancel.font = info.fontTitle;
        info.strTitle = "Title";
        info.strMessageLine1 = "Line one";
        info.strMessageLine2 = "Line two";
        info.strBtnOk = "OK";
        info.strBtnCancel = "Cancel";
        Dialog dialog = new Dialog(info);
        dialog.setVisible(true);
        dialog.render(Renderer.getInstance());

        ShadowCanvas shadow = shadowOf(canvas);
        int nMessageLines = 0;
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = shadow.getDrawnTextEvent(i);
            if (text.text.startsWith("Line")) {
                assertSame(text.text, ((AndroidFontHandler) info.fontMessage).getPaint(), text.paint);
                nMessageLines++;
            }
        }
        assertEquals(2, nMessageLines);
    }
}
