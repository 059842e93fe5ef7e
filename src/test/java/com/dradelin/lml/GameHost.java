/*
 * Test harness that runs a GameActivity under Robolectric and plays the host's part around it. The
 * GameSurface shadow hands out a fresh FrameCanvas on every lock. On unlockCanvasAndPost it copies
 * that frame's texts, their places, its last line and its description into static fields under the
 * GameHost.class lock, counts the frame and wakes waiters. Tests drive the activity from their own
 * thread: start, then advance, tap, drag or back, each of which waits for frames through
 * awaitFrame. They read the results through the static getters and call stop at the end to end the
 * game loop thread.
 */
package com.dradelin.lml;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.GameLoop;
import com.dradelin.lml.render.GameView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part for a game activity under Robolectric: a surface to draw on, the surface
 * creation, game time, touches, and the texts of the last frame drawn.
 */
public class GameHost {

    /** A Canvas that records the texts drawn on it, at their place on the screen. */
    private static class FrameCanvas extends Canvas {
        /**
         * Every drawText call adds here, in draw order and with duplicates.
         */
        private final List<String> texts = new ArrayList<String>();
        /**
         * Only the first place of a given string is kept, so later draws of the same text do not
         * move it.
         */
        private final Map<String, PointF> places = new HashMap<String, PointF>();
        /**
         * Running sum of translate calls, used to turn drawing coordinates into screen
         * coordinates. Other transforms are not included.
         */
        private float dx, dy;

        FrameCanvas() {
            // The 480 x 800 size matches the w480dp-h800dp qualifier the tests run with and the
            // bitmap text removed from each description.
            super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void translate(float dx, float dy) {
            // The offset is summed before drawing. After translate(10, 20), a text drawn at (5, 5)
            // is recorded at (15, 25).
            this.dx += dx;
            this.dy += dy;
            super.translate(dx, dy);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            if (!places.containsKey(text)) {
                places.put(text, new PointF(x + dx, y + dy));
            }
            super.drawText(text, x, y, paint);
        }
    }

    /** A SurfaceView whose holder locks a FrameCanvas and keeps what each frame drew. */
    @Implements(SurfaceView.class)
    public static class GameSurface extends ShadowSurfaceView {
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // A new canvas per frame means texts and places always start empty.
                return new FrameCanvas();
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // The last line drawn, if any, is read from Robolectric's shadow and copied out as
                // four floats.
                ShadowCanvas shadow = shadowOf(canvas);
                int nLines = shadow.getLinePaintHistoryCount();
                ShadowCanvas.LinePaintHistoryEvent line = nLines > 0 ? shadow.getDrawnLine(nLines - 1) : null;
                // The same lock guards awaitFrame and the static getters, so a test reads the
                // fields of one whole frame. notifyAll wakes a waiting awaitFrame.
                synchronized (GameHost.class) {
                    lastFrame = ((FrameCanvas) canvas).texts;
                    lastPlaces = ((FrameCanvas) canvas).places;
                    lastLine = line == null ? null : new float[] {line.startX, line.startY, line.stopX, line.stopY};
                    // The fixed text for the 480 x 800 bitmap is removed, leaving what the frame
                    // drew.
                    lastDrawing = shadow.getDescription().replace("Bitmap (480 x 800)", "");
                    // Only ever grows. awaitFrame compares against it to tell when new frames were
                    // posted.
                    nFrames++;
                    GameHost.class.notifyAll();
                }
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // The same holder is always returned, so every lock and post goes through the
            // overrides above.
            return holder;
        }
    }

    /**
     * Static because the shadow has no reference to a host. All hosts share these results, and
     * stale values stay until the next post.
     */
    private static List<String> lastFrame = new ArrayList<String>();
    private static String lastDrawing = "";
    private static Map<String, PointF> lastPlaces = new HashMap<String, PointF>();
    /**
     * Null until a frame draws a line.
     */
    private static float[] lastLine;
    private static long nFrames;

    public final ActivityController<? extends GameActivity> controller;
    public final GameActivity activity;
    public final GameView gameView;
    private final GameLoop loop;

    private GameHost(Class<? extends GameActivity> activityClass) {
        synchronized (GameHost.class) {
            // Clears the previous host's texts, so a new test cannot match them before its own
            // first frame.
            lastFrame = new ArrayList<String>();
        }
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(activityClass).setup();
        activity = controller.get();
        loop = activity.gameLoop;
        gameView = findView(GameView.class);
        // The shadowed surface is never created by Robolectric, so the host reports it as created
        // with the shadow's holder.
        gameView.surfaceCreated(gameView.getHolder());
    }

    /** Starts the activity, gives it its surface and waits for the first frame. */
    public static GameHost start(Class<? extends GameActivity> activityClass) throws Exception {
        GameHost host = new GameHost(activityClass);
        host.awaitFrame();
        return host;
    }

    /**
     * Depth-first search that returns the first match in pre-order, or null when no view has the
     * type.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Texts of the last frame drawn. */
    public static synchronized List<String> frame() {
        return lastFrame;
    }

    /** Where the last frame drew the text on the screen (its first drawing), or null. */
    public static synchronized PointF place(String text) {
        return lastPlaces.get(text);
    }

    /** What the last frame drew, as Robolectric's canvas describes it. */
    public static synchronized String drawing() {
        return lastDrawing;
    }

    /** The last line of the last frame: start x, y, stop x, y (null if it drew none). */
    public static synchronized float[] lastLine() {
        return lastLine;
    }

    /** The first view of the given type in the activity's content. */
    public <T extends View> T findView(Class<T> type) {
        return findView(activity.getWindow().getDecorView(), type);
    }

    /**
     * Waits until the game loop has drawn a whole frame begun after this call (or has ended): two
     * more frames, as the one in progress may have begun before.
     */
    public void awaitFrame() throws InterruptedException {
        synchronized (GameHost.class) {
            long target = nFrames + 2;
            // The wait is capped at 5 s. On timeout it returns without an error, so a stalled loop
            // shows up as a failed assertion rather than a hang.
            long end = System.nanoTime() + 5_000_000_000L;
            while (nFrames < target && loop.isAlive() && System.nanoTime() < end) {
                // wait releases the lock so the drawing thread can post. The 50 ms timeout
                // rechecks isAlive and the deadline even without a notify.
                GameHost.class.wait(50);
            }
        }
    }

    /** Lets game time run by the given milliseconds, in frames of 50 ms. */
    public void advance(long millis) throws InterruptedException {
        advance(millis, 50);
    }

    /** Lets game time run by the given milliseconds, in frames of the given length. */
    public void advance(long millis, long frameMillis) throws InterruptedException {
        // Runs one step per started frame length: 120 ms in 50 ms frames gives 3 steps and 150 ms
        // of clock. With zero millis it only idles the looper.
        for (long t = 0; t < millis; t += frameMillis) {
            // Moves Robolectric's clock one frame, runs main-looper work now due, then waits for a
            // frame drawn after that.
            ShadowSystemClock.advanceBy(Duration.ofMillis(frameMillis));
            shadowOf(Looper.getMainLooper()).idle();
            awaitFrame();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances game time until a frame shows the text, for at most the given milliseconds. */
    public boolean advanceUntilShown(String text, long maxMillis) throws InterruptedException {
        return advanceUntilShown(text, maxMillis, 50);
    }

    /** As above, in frames of the given length. */
    public boolean advanceUntilShown(String text, long maxMillis, long frameMillis) throws InterruptedException {
        // Checks before moving time, so an already shown text returns true at once. The last check
        // covers the frame from the final step.
        for (long t = 0; t < maxMillis; t += frameMillis) {
            if (frame().contains(text)) {
                return true;
            }
            advance(frameMillis, frameMillis);
        }
        return frame().contains(text);
    }

    private void motion(int action, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with meta state 0.
        activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Each event is followed by 50 ms of game time, so frames are drawn between one event and
        // the next.
        advance(50);
    }

    /** A finger down and up at one point. */
    public void tap(float x, float y) throws InterruptedException {
        motion(MotionEvent.ACTION_DOWN, x, y);
        motion(MotionEvent.ACTION_UP, x, y);
    }

    /** A finger down, moved in steps to the end point, and up. */
    public void drag(float x0, float y0, float x1, float y1) throws InterruptedException {
        motion(MotionEvent.ACTION_DOWN, x0, y0);
        // Five even steps: from x 0 to 100 the moves go to 20, 40, 60, 80 and 100, so the last
        // move lands on the end point before the up.
        for (int i = 1; i <= 5; i++) {
            motion(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        }
        motion(MotionEvent.ACTION_UP, x1, y1);
    }

    public void back() throws InterruptedException {
        activity.onBackPressed();
        advance(100);
    }

    /** Ends the game loop, as leaving the game does, and waits for its thread. */
    public void stop() throws Exception {
        // Skipped when the loop has already ended, for example after back finished the activity.
        if (loop.isAlive()) {
            GameDirector.getInstance().notifyFinishGameLoop(false);
            // Bounded by 5 s and returns even if the thread is still alive.
            loop.join(5000);
        }
        // Runs main-looper work posted while the game was shutting down.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
