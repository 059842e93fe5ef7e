/*
 * Robolectric tests of animators, animator groups, alpha mappers, interpolators and a bounce
 * effect. Each test drives time by calling update with fixed steps and checks interpolated values
 * against hand-worked numbers. Linear animators map a time span onto a FloatRangeInterpolator, so
 * a 0 to 10 range at half its span reads 5. Mapper tests check exact curve values, including the
 * clamp past the end time and large times given to a periodic mapper.
 */
package com.dradelin.lml.logic.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.logic.anim.alphamapper.AccelAlphaMapper;
import com.dradelin.lml.logic.anim.alphamapper.DeccelAlphaMapper;
import com.dradelin.lml.logic.anim.alphamapper.LinearAlphaMapper;
import com.dradelin.lml.logic.anim.alphamapper.SawPeriodicAlphaMapper;
import com.dradelin.lml.logic.anim.effect.SpriteBounceEffect;
import com.dradelin.lml.logic.anim.interpolator.FloatRangeInterpolator;
import com.dradelin.lml.logic.anim.interpolator.SpriteSeqInterpolator;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;
import com.dradelin.lml.render.SpriteSeq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Animators, alpha mappers and interpolators. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

    @Before
    public void setUp() throws Exception {
        AbstractLogger.init(new AndroidLogger());
        AndroidAssetsManager.init(RuntimeEnvironment.getApplication().getAssets());
    }

    private static LinearTimeAnimator linear(FloatRangeInterpolator value) throws Exception {
        // Maps 0 to 1 s of time linearly onto the interpolator's range.
        return new LinearTimeAnimator(new LinearAlphaMapper(0, 1), value, 1);
    }

    /** A reset sequence of two 1 s animators. */
    private static AnimGroupSequence sequence(FloatRangeInterpolator first, FloatRangeInterpolator second) throws Exception {
        AnimGroupSequence sequence = new AnimGroupSequence();
        sequence.addAnimator(linear(first));
        sequence.addAnimator(linear(second));
        // The tests reset groups before startAnim.
        sequence.reset();
        return sequence;
    }

    @Test
    public void sequenceRunsOneAnimatorAfterTheOtherAndParallelRunsThemTogether() throws Exception {
        FloatRangeInterpolator first = new FloatRangeInterpolator(0, 10);
        FloatRangeInterpolator second = new FloatRangeInterpolator(0, 10);
        AnimGroupSequence sequence = sequence(first, second);
        sequence.startAnim();
        for (int i = 0; i < 2; i++) {
            // Two 0.25 s steps put the first animator at 0.5 s, giving 5 of 10. The second has not
            // begun and stays at 0.
            sequence.update(0.25f);
        }
        assertEquals(5, first.getVal(), 1e-4);
        assertEquals(0, second.getVal(), 1e-4);
        // 1.5 s in all: the first is done at 10 and the second is 0.5 s in, at 5.
        for (int i = 0; i < 4; i++) {
            sequence.update(0.25f);
        }
        assertEquals(10, first.getVal(), 1e-4);
        assertEquals(5, second.getVal(), 1e-4);
        // 2.5 s in all: the second reached 10 at 2 s, and the group has stopped working.
        for (int i = 0; i < 4; i++) {
            sequence.update(0.25f);
        }
        assertEquals(10, second.getVal(), 1e-4);
        assertFalse(sequence.isWorking());

        FloatRangeInterpolator left = new FloatRangeInterpolator(0, 10);
        FloatRangeInterpolator right = new FloatRangeInterpolator(10, 0);
        AnimGroupParallel parallel = new AnimGroupParallel();
        parallel.addAnimator(linear(left));
        parallel.addAnimator(linear(right));
        int[] ends = new int[1];
        // Counts how often the group reports its end.
        parallel.setListener(new AbstractAnimatorListener() {
            @Override
            public void onBeforeStart(AbstractAnimator anim) {
            }

            @Override
            public void onAfterEnd(AbstractAnimator anim) {
                ends[0]++;
            }
        });
        parallel.reset();
        parallel.startAnim();
        // Both run at once: 0.5 s gives 5 on 0 to 10 and 5 on 10 to 0.
        parallel.update(0.5f);
        assertEquals(5, left.getVal(), 1e-4);
        assertEquals(5, right.getVal(), 1e-4);
        parallel.update(0.5f);
        assertEquals(10, left.getVal(), 1e-4);
        assertEquals(0, right.getVal(), 1e-4);
        // The group reports finished at 1 s. It only stops working, and the end is counted once,
        // on the next update.
        assertTrue(parallel.isFinished());
        parallel.update(0.5f);
        assertFalse(parallel.isWorking());
        assertEquals(1, ends[0]);
    }

    @Test
    public void sequenceFlippedBeforeItStartsPlaysFromItsLastAnimator() throws Exception {
        FloatRangeInterpolator first = new FloatRangeInterpolator(0, 10);
        FloatRangeInterpolator second = new FloatRangeInterpolator(0, 10);
        AnimGroupSequence sequence = sequence(first, second);
        // Flipped before start, the sequence begins with the second animator playing backwards. At
        // 0.5 s it reads 5. By 1 s it reaches 0, and by 2 s the first has gone from 10 to 0.
        sequence.flip();
        sequence.startAnim();
        sequence.update(0.5f);
        assertEquals(5, second.getVal(), 1e-4);
        for (int i = 0; i < 4; i++) {
            sequence.update(0.5f);
        }
        assertEquals(0, first.getVal(), 1e-4);
        assertEquals(0, second.getVal(), 1e-4);
        assertFalse(sequence.isWorking());
    }

    @Test
    public void bouncingLoopWithAnEndDelayPlaysBackAfterTheDelay() throws Exception {
        FloatRangeInterpolator value = new FloatRangeInterpolator(0, 10);
        // A 1.5 s span over 0 to 10, run as a bouncing loop.
        LinearTimeAnimator animator = new LinearTimeAnimator(new LinearAlphaMapper(0, 1.5f), value, 2, true, true);
        animator.setDelayTimeAfterEnd(0.5f);
        animator.startAnim();
        for (int i = 0; i < 8; i++) {
            // 2 s in all: 1.5 s to reach 10, then 0.5 s of end delay, so the value still reads 10.
            animator.update(0.25f);
        }
        assertEquals(10, value.getVal(), 1e-4);
        animator.update(0.25f);
        animator.update(0.25f);
        // Two more steps run 0.5 s back down: 10 - 10 * 0.5 / 1.5, about 6.667.
        assertEquals(10 - 10 * 0.5f / 1.5f, value.getVal(), 1e-3);
    }

    @Test
    public void unlimitedAnimatorMovesOnlyWhileStarted() throws Exception {
        FloatRangeInterpolator value = new FloatRangeInterpolator(0, 10);
        UnlimitedTimeAnimator animator = new UnlimitedTimeAnimator(new LinearAlphaMapper(0, 1), value);
        animator.reset();
        // Before startAnim, updates leave the value at 0.
        animator.update(0.5f);
        assertEquals(0, value.getVal(), 1e-4);
        animator.startAnim();
        animator.update(0.5f);
        assertEquals(5, value.getVal(), 1e-4);
        // After stopAnim the value stays where it was, at 5.
        animator.stopAnim();
        animator.update(0.25f);
        assertEquals(5, value.getVal(), 1e-4);
    }

    @Test
    public void spriteSequenceShowsItsLastSpriteAtTheEndAndAfterAFlip() throws Exception {
        SpriteMap tiles = new SpriteMap(GameAssetsManager.getInstance().loadBitmap("img/tilemap_man.png"), 1, 12);
        SpriteSeq seq = new SpriteSeq(tiles, 4, 0, SpriteSeq.SEQ_REPEAT);
        SpriteSeqInterpolator frames = new SpriteSeqInterpolator(seq);
        // At 0.5 the test expects index 2. After flip and reset it expects index 3, then 0 at the
        // flipped end.
        frames.interpolate(0.5f);
        assertEquals(2, seq.getIdx());
        frames.flip();
        frames.reset();
        assertEquals(3, seq.getIdx());
        frames.interpolate(1);
        assertEquals(0, seq.getIdx());
    }

    @Test
    public void deccelMapperStaysAtOnePastMaxTimeAndTakesAnyPower() throws Exception {
        // Default curve over 0 to 2 s: at 1 s, 1 - (1 - 0.5)^2 = 0.75. Times past 2 all give 1.
        DeccelAlphaMapper mapper = new DeccelAlphaMapper(0, 2);
        assertEquals(0.0f, mapper.map(0), 1e-6);
        assertEquals(0.75f, mapper.map(1), 1e-6);
        assertEquals(1.0f, mapper.map(2.1f), 1e-6);
        assertEquals(1.0f, mapper.map(3), 1e-6);
        assertEquals(1.0f, mapper.map(4), 1e-6);
        // Power 1.5 at half-way gives 1 - 0.5^1.5, about 0.646. Swapping the times gives the same
        // value at the midpoint.
        assertEquals(1 - Math.pow(0.5, 1.5), new DeccelAlphaMapper(0, 1, 1.5f).map(0.5f), 1e-6);
        assertEquals(1 - Math.pow(0.5, 1.5), new DeccelAlphaMapper(1, 0, 1.5f).map(0.5f), 1e-6);
    }

    @Test
    public void intervalMappersFollowANewEndTime() throws Exception {
        AccelAlphaMapper accel = new AccelAlphaMapper(0, 1);
        // After setMaxTime(2), accel at 1 s gives (1/2)^2 = 0.25 and deccel gives 0.75, so both
        // follow the new end time.
        accel.setMaxTime(2);
        assertEquals(0.25f, accel.map(1), 1e-6);
        assertEquals(1.0f, accel.map(2), 1e-6);
        DeccelAlphaMapper deccel = new DeccelAlphaMapper(0, 1);
        deccel.setMaxTime(2);
        assertEquals(0.75f, deccel.map(1), 1e-6);
    }

    @Test
    public void periodicMapperWrapsALargeTimeAtOnce() throws Exception {
        // 1e7 less 0.25 rounds back to 1e7 in float, so subtracting periods would never end
        SawPeriodicAlphaMapper mapper = new SawPeriodicAlphaMapper(0.25f);
        // Starts at -1, so a mapper that never returns fails the assertion.
        float[] alpha = {-1};
        Thread map = new Thread(() -> alpha[0] = mapper.map(1e7f));
        // Daemon, so a thread still stuck after the 5 s join cannot keep the test JVM alive.
        map.setDaemon(true);
        map.start();
        map.join(5000);
        // 1e7 is an exact whole number of 0.25 s periods, so alpha is 0.
        assertEquals(0, alpha[0], 1e-6);
    }

    @Test
    public void bounceDeceleratesOverTheRestOfTheBounceToTheEndScale() throws Exception {
        Sprite sprite = new Sprite(new SpriteMap(GameAssetsManager.getInstance().loadBitmap("img/dradelin_logo.png")), 0);
        SpriteBounceEffect.BounceInParams params = new SpriteBounceEffect.BounceInParams();
        // Scale rises from 0 to 1.5 in 0.2 s, then falls to 1.0 over the remaining 0.8 s of the
        // 1.0 s bounce.
        params.scaleStart = 0;
        params.scaleAtMax = 1.5f;
        params.scaleEnd = 1.0f;
        params.timeToMax = 0.2f;
        params.timeBounce = 1.0f;
        SpriteBounceEffect bounce = new SpriteBounceEffect(sprite, params);
        for (int i = 0; i < 10; i++) {
            bounce.update(0.05f);
        }
        // 0.5 s: 0.3 s into the 0.8 s deceleration, still on the way down to 1.0
        assertTrue(String.valueOf(sprite.getScaleX()), sprite.getScaleX() > 1.1f && sprite.getScaleX() < 1.5f);
        // 1.5 s in all, past the bounce's end, so the scale has settled at 1.0.
        for (int i = 0; i < 20; i++) {
            bounce.update(0.05f);
        }
        assertEquals(1.0f, sprite.getScaleX(), 1e-3);
    }

    @Test
    public void loopWithoutBounceStopsAfterItsLoops() throws Exception {
        LinearTimeAnimator animator = new LinearTimeAnimator(new LinearAlphaMapper(0, 1), new FloatRangeInterpolator(0, 1), 1);
        // Loops without bouncing, with 2 loops set. Forty 0.25 s steps give 10 s, far more than
        // needed.
        animator.setLoop(true);
        animator.setBounce(false);
        animator.setNLoops(2);
        animator.startAnim();
        for (int i = 0; i < 40; i++) {
            animator.update(0.25f);
        }
        assertFalse(animator.isWorking());
        // The test expects a count of 3 for setNLoops(2).
        assertEquals(3, animator.getnLoopsDone());
    }
}
