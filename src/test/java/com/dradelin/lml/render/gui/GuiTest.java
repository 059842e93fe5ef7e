/*
 * Robolectric tests for drawing and GUI widgets, all drawing onto a real Canvas over a 480x800
 * bitmap that setUp hands to the renderer singleton. setUp must run before each test because
 * widgets, helpers and the renderer read the logger, assets and renderer singletons it
 * initialises. Each test builds a widget, shape or screen and checks one of three things: the
 * actions captured by RecordingDirector or RecordingLayer, the state after timed updates, or the
 * draw calls recorded by the canvas shadow. The helpers touch, run and assertAt build inputs, step
 * time in fixed ticks and read back a button's sprite.
 */
package com.dradelin.lml.render.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.logic.action.ButtonAction;
import com.dradelin.lml.logic.action.TouchAction;
import com.dradelin.lml.math.Vector2;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.AndroidFontHandler;
import com.dradelin.lml.render.AndroidRenderer;
import com.dradelin.lml.render.Circle;
import com.dradelin.lml.render.Line;
import com.dradelin.lml.render.Rectangle;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;
import com.dradelin.lml.render.screen.layer.AbstractLayer;
import com.dradelin.lml.render.screen.layer.AbstractLayeredScreen;
import com.dradelin.lml.test.TestGameDirector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** Drawing and GUI widgets. */
@RunWith(RobolectricTestRunner.class)
public class GuiTest {

    /**
     * Assets manager singleton, fetched only after the Android manager is initialised from the
     * application's assets; used to load fonts and bitmaps.
     */
    private GameAssetsManager am;
    /**
     * Kept so tests can read back what was drawn with shadowOf(canvas).
     */
    private Canvas canvas;

    @Before
    public void setUp() throws Exception {
        // The same order is repeated before every test, so each test starts with freshly
        // initialised singletons and a new, empty canvas.
        AbstractLogger.init(new AndroidLogger());
        AndroidAssetsManager.init(RuntimeEnvironment.getApplication().getAssets());
        am = GameAssetsManager.getInstance();
        AndroidRenderer.init();
        // The bitmap gives the canvas a fixed 480x800 size; draw calls made through the renderer
        // are recorded on this canvas's shadow.
        canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        ((AndroidRenderer) Renderer.getInstance()).setCanvas(canvas);
    }

    /**
     * Loads the bitmap again on every call, so each caller gets its own SpriteMap.
     */
    private SpriteMap logo() throws Exception {
        return new SpriteMap(am.loadBitmap("img/dradelin_logo.png"));
    }

    /**
     * Steps the button in fixed 0.25 s ticks: seconds 0.25 gives one update and seconds 2 gives
     * eight (t = 0 to 1.75). Sums of 0.25 are exact in binary floats, so the count never drifts.
     */
    private static void run(AnimatedSpriteButton button, float seconds) throws Exception {
        for (float t = 0; t < seconds; t += 0.25f) {
            button.update(0.25f);
        }
    }

    /**
     * x is always expected at 100, the shown and hidden x of the animated button test; only the
     * horizontal scale is checked, with a 0.01 tolerance.
     */
    private static void assertAt(AnimatedSpriteButton button, float y, float scale) {
        Sprite sprite = button.getSprite();
        assertEquals(100, sprite.getStatComp().pos.x, 0.01);
        assertEquals(y, sprite.getStatComp().pos.y, 0.01);
        assertEquals(scale, sprite.getScaleX(), 0.01);
    }

    /** A director that keeps the actions posted to it. */
    static class RecordingDirector extends TestGameDirector {
        /**
         * Actions in the order they were posted; postAction does not call the base method, so this
         * list is the only place they go.
         */
        final List<AbstractAction> posted = new ArrayList<AbstractAction>();

        @Override
        public void postAction(AbstractAction action) {
            posted.add(action);
        }
    }

    /**
     * Only type and coordinates are set; the other fields of the action keep their defaults.
     */
    private static TouchAction touch(int type, float x, float y) {
        TouchAction touch = new TouchAction();
        touch.type = type;
        touch.x = x;
        touch.y = y;
        return touch;
    }

    @Test
    public void flatButtonPostsDownThenPressedOnAReleaseInside() throws Exception {
        // The director must be installed as the singleton before the button gets input, because
        // the button posts its actions to that singleton.
        RecordingDirector director = new RecordingDirector();
        GameDirector.initSingleton(director);
        FlatButton.ButtonStyle style = new FlatButton.ButtonStyle();
        style.font = am.loadFont("fonts/Cicle-Fina.ttf");
        // Button id 10 at (100,100) with size 80x40; the test treats (110,105) as inside it and
        // (300,300) as outside.
        FlatButton button = new FlatButton(10, new StaticComponent(100, 100), new Vector2(80, 40), "OK", style);

        // Both the down and the up are reported as handled. The down posts BUTTON_DOWN and the
        // release inside posts BUTTON_PRESSED carrying the button id 10.
        assertTrue(button.manageAction(touch(TouchAction.TYPE_DOWN, 100, 100)));
        assertTrue(button.manageAction(touch(TouchAction.TYPE_UP, 110, 105)));
        assertEquals(2, director.posted.size());
        assertEquals(ButtonAction.IDEVENT_BUTTON_DOWN, director.posted.get(0).idEvent);
        ButtonAction pressed = (ButtonAction) director.posted.get(1);
        assertEquals(ButtonAction.IDEVENT_BUTTON_PRESSED, pressed.idEvent);
        assertEquals(10, pressed.buttonID);

        // released outside: no press
        button.manageAction(touch(TouchAction.TYPE_DOWN, 100, 100));
        // The second down posts another BUTTON_DOWN, while the release far outside posts nothing,
        // so the count moves from 2 to 3 and not 4.
        button.manageAction(touch(TouchAction.TYPE_UP, 300, 300));
        assertEquals(3, director.posted.size());

        // Rendering draws the label, so the first text drawn on the canvas is the button's text.
        button.render(Renderer.getInstance());
        assertEquals("OK", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void flatButtonKeepsBlinkingForAttentionWhenItsTextChanges() throws Exception {
        // No director is installed here, because only the blink state is read and not posted
        // actions.
        FlatButton.ButtonStyle style = new FlatButton.ButtonStyle();
        style.font = am.loadFont("fonts/Cicle-Fina.ttf");
        FlatButton button = new FlatButton(14, new StaticComponent(100, 100), new Vector2(80, 40), ")", style);
        // Attention is requested before the text changes, to check that setText does not stop the
        // blinking.
        button.setRequestUserAttention(true);
        button.setText("(");
        List<Boolean> fills = new ArrayList<Boolean>();
        // Four steps of 0.3 s cover 1.2 s; the interpolator must read both true and false over
        // them, and the failure message prints the sampled list.
        for (int i = 0; i < 4; i++) {
            button.elapsedTime(0.3f);
            fills.add(button.interpolator.isTrue());
        }
        assertTrue(fills.toString(), fills.contains(true) && fills.contains(false));
    }

    @Test
    public void anchorsOffsetYTowardsTheBoxAsTheyOffsetX() {
        // With 100 and 20: S gives 80 (100 - 20), CENTER gives 90 (100 - 20/2), N gives 100;
        // transfX for S gives 90, the same as a centred x.
        assertEquals(80, Anchor.ANCHOR_S.transfY(100, 20), 0);
        assertEquals(90, Anchor.ANCHOR_CENTER.transfY(100, 20), 0);
        assertEquals(100, Anchor.ANCHOR_N.transfY(100, 20), 0);
        assertEquals(90, Anchor.ANCHOR_S.transfX(100, 20), 0);
    }

    /** A layer that keeps the actions it is offered. */
    static class RecordingLayer extends AbstractLayer {
        /**
         * manageAction always returns false, so this layer never takes an action and the screen
         * may offer it to the layers below.
         */
        final List<AbstractAction> offered = new ArrayList<AbstractAction>();

        RecordingLayer(int id) {
            super(id, true);
        }

        /**
         * Lifecycle, update and render are left empty so the layer does nothing but record.
         */
        @Override
        public void start(GameAssetsManager am) {
        }

        @Override
        public void elapsedTime(float deltaTime) {
        }

        @Override
        public void doRender(Renderer r) {
        }

        @Override
        public boolean manageAction(AbstractAction action) {
            offered.add(action);
            return false;
        }
    }

    @Test
    public void layeredScreenGivesATouchToItsTopLayerAndRefusesADuplicateLayer() throws Exception {
        RecordingLayer bottom = new RecordingLayer(1);
        RecordingLayer top = new RecordingLayer(2);
        // Layers are added in beforeStart: bottom first, then top, so top is the topmost layer.
        AbstractLayeredScreen screen = new AbstractLayeredScreen() {
            @Override
            protected void beforeStart(GameAssetsManager am) throws Exception {
                addLayer(bottom);
                addLayer(top);
            }

            @Override
            protected void saveGameState() {
            }

            @Override
            protected void loadGameState() {
            }
        };
        // After start both layers are on the screen.
        screen.start();
        // The touch reaches only the top layer, even though that layer returns false.
        screen.manageAction(touch(TouchAction.TYPE_DOWN, 10, 10));
        assertEquals(1, top.offered.size());
        assertTrue(bottom.offered.isEmpty());
        // other actions go down the layers while none takes them
        screen.manageAction(new AppAction(99));
        assertEquals(2, top.offered.size());
        assertEquals(1, bottom.offered.size());

        // Adding a second layer with id 2 must throw, and the layer first added under that id must
        // still be the one returned for it.
        try {
            screen.addLayer(new RecordingLayer(2));
            fail("a second layer with id 2 was accepted");
        } catch (Exception expected) {
            assertSame(top, screen.getLayer(2));
        }
    }

    @Test
    public void shapesDrawOnTheCanvas() throws Exception {
        Renderer r = Renderer.getInstance();
        // The rectangle's recorded right edge is 110, i.e. 10 + 100; the circle is recorded with
        // radius 30 and the line with stopY 100.
        new Rectangle(10, 10, 100, 50).render(r);
        new Circle(200, 200, 30).render(r);
        new Line(0, 0, 100, 100).render(r);
        ShadowCanvas shadow = shadowOf(canvas);
        assertEquals(1, shadow.getRectPaintHistoryCount());
        assertEquals(110, shadow.getDrawnRect(0).right, 0);
        assertEquals(1, shadow.getCirclePaintHistoryCount());
        assertEquals(30, shadow.getDrawnCircle(0).radius, 0);
        assertEquals(1, shadow.getLinePaintHistoryCount());
        assertEquals(100, shadow.getDrawnLine(0).stopY, 0);
    }

    @Test
    public void animatedSpriteButtonWaitsItsDelayAndShowsAndHidesAlike() throws Exception {
        // The button sits at (100,100). It is shown at y 100 and hidden at y 900, takes 1 s to
        // move, starts after a 0.5 s delay, scales down to 0.35 when hidden, and starts out shown.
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
        // Initially shown: y 100 and scale 1.
        assertAt(button, 100, 1);

        // Two full hide and show cycles, so a second cycle must behave exactly like the first.
        for (int cycle = 0; cycle < 2; cycle++) {
            button.hide();
            // After one 0.25 s tick the 0.5 s delay has not run out, so nothing has moved yet.
            run(button, 0.25f);
            assertAt(button, 100, 1);
            // Eight more ticks bring the total to 2.25 s, past the 0.5 s delay plus 1 s of motion,
            // so the button rests at y 900 with scale 0.35.
            run(button, 2);
            assertAt(button, 900, 0.35f);
            // Showing takes the same delay and time, so 2 s brings it back to y 100 and scale 1.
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
        // vSizeDialog and the two button styles are set on objects the info already holds, not
        // replaced.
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
        // The dialog is made visible before it is rendered.
        dialog.setVisible(true);
        dialog.render(Renderer.getInstance());

        ShadowCanvas shadow = shadowOf(canvas);
        int nMessageLines = 0;
        // Scans every text drawn on the canvas. Only the two message lines start with "Line"
        // (title "Title", buttons "OK" and "Cancel"), and each must be drawn with the paint of the
        // message font, not the title font.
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
