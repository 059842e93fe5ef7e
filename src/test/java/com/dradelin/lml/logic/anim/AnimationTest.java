package com.dradelin.lml.logic.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.logic.anim.alphamapper.DeccelAlphaMapper;
import com.dradelin.lml.logic.anim.alphamapper.LinearAlphaMapper;
import com.dradelin.lml.logic.anim.effect.SpriteBounceEffect;
import com.dradelin.lml.logic.anim.interpolator.FloatRangeInterpolator;
import com.dradelin.lml.render.Sprite;
import com.dradelin.lml.render.SpriteMap;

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
        return new LinearTimeAnimator(new LinearAlphaMapper(0, 1), value, 1);
    }

    @Test
    public void sequenceRunsOneAnimatorAfterTheOtherAndParallelRunsThemTogether() throws Exception {
        FloatRangeInterpolator first = new FloatRangeInterpolator(0, 10);
        FloatRangeInterpolator second = new FloatRangeInterpolator(0, 10);
        AnimGroupSequence sequence = new AnimGroupSequence();
        sequence.addAnimator(linear(first));
        sequence.addAnimator(linear(second));
        sequence.reset();
        sequence.startAnim();
        for (int i = 0; i < 2; i++) {
            sequence.update(0.25f);
        }
        assertEquals(5, first.getVal(), 1e-4);
        assertEquals(0, second.getVal(), 1e-4);
        for (int i = 0; i < 4; i++) {
            sequence.update(0.25f);
        }
        assertEquals(10, first.getVal(), 1e-4);
        assertEquals(5, second.getVal(), 1e-4);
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
        parallel.reset();
        parallel.startAnim();
        parallel.update(0.5f);
        assertEquals(5, left.getVal(), 1e-4);
        assertEquals(5, right.getVal(), 1e-4);
        parallel.update(0.5f);
        assertEquals(10, left.getVal(), 1e-4);
        assertEquals(0, right.getVal(), 1e-4);
        assertTrue(parallel.isFinished());
    }

    @Test
    public void deccelMapperStaysAtOnePastMaxTime() throws Exception {
        DeccelAlphaMapper mapper = new DeccelAlphaMapper(0, 2);
        assertEquals(0.0f, mapper.map(0), 1e-6);
        assertEquals(0.75f, mapper.map(1), 1e-6);
        assertEquals(1.0f, mapper.map(2.1f), 1e-6);
        assertEquals(1.0f, mapper.map(3), 1e-6);
        assertEquals(1.0f, mapper.map(4), 1e-6);
    }

    @Test
    public void bounceDeceleratesOverTheRestOfTheBounceToTheEndScale() throws Exception {
        Sprite sprite = new Sprite(new SpriteMap(GameAssetsManager.getInstance().loadBitmap("img/dradelin_logo.png")), 0);
        SpriteBounceEffect.BounceInParams params = new SpriteBounceEffect.BounceInParams();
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
        for (int i = 0; i < 20; i++) {
            bounce.update(0.05f);
        }
        assertEquals(1.0f, sprite.getScaleX(), 1e-3);
    }

    @Test
    public void loopWithoutBounceStopsAfterItsLoops() throws Exception {
        LinearTimeAnimator animator = new LinearTimeAnimator(new LinearAlphaMapper(0, 1), new FloatRangeInterpolator(0, 1), 1);
        animator.setLoop(true);
        animator.setBounce(false);
        animator.setNLoops(2);
        animator.startAnim();
        for (int i = 0; i < 40; i++) {
            animator.update(0.25f);
        }
        assertFalse(animator.isWorking());
        assertEquals(3, animator.getnLoopsDone());
    }
}
