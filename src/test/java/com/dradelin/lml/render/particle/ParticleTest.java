/*
 * A single Robolectric test of a particle system. It initialises the logger, assets manager and
 * renderer over a 480x800 canvas, builds a circular, fading system from a 12-frame sprite sequence
 * and advances it in half-second updates. After each update it checks the system's working state,
 * the first particle's x, the number of bitmaps drawn and, at the end, the global alpha.
 */
package com.dradelin.lml.render.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.log.AndroidLogger;
import com.dradelin.lml.render.AndroidRenderer;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.SpriteMap;
import com.dradelin.lml.render.SpriteSeq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Particle systems. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

    @Test
    public void circularParticlesMoveOutAndFadeOverTime() throws Exception {
        // The same singleton setup as GuiTest, done inline because this is the only test in the
        // class.
        AbstractLogger.init(new AndroidLogger());
        AndroidAssetsManager.init(RuntimeEnvironment.getApplication().getAssets());
        AndroidRenderer.init();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        ((AndroidRenderer) Renderer.getInstance()).setCanvas(canvas);
        SpriteMap tiles = new SpriteMap(GameAssetsManager.getInstance().loadBitmap("img/tilemap_man.png"), 1, 12);
        ParticleSystem particles = new ParticleSystem(new SpriteSeq(tiles, 12, 0));
        // Centred at (240,400). The assertions below expect four particles, the first ending at x
        // 100, and the system stopping within 1.5 s.
        ParticleSystemBuilder.buildCircularNormalFading(particles, new StaticComponent(240, 400), 0, 100, 1, 4, 1, false);
        particles.start();

        // Half a second in, the system is still working and the first particle is part way,
        // strictly between x 0 and 100.
        particles.update(0.5f);
        assertTrue(particles.isWorking());
        Particle right = particles.getParticles().get(0);
        assertTrue(right.statComp.pos.x > 0 && right.statComp.pos.x < 100);
        particles.render(Renderer.getInstance());
        // Counts occurrences of "Bitmap at" in the canvas description: splitting gives one more
        // piece than there are matches, so 4 means one bitmap per particle.
        assertEquals(4, shadowOf(canvas).getDescription().split("Bitmap at").length - 1);

        // Two more half-seconds bring the total to 1.5 s. By then the system has stopped, the
        // first particle rests at x 100 and the global alpha has reached 0.
        particles.update(0.5f);
        particles.update(0.5f);
        assertFalse(particles.isWorking());
        assertEquals(100, right.statComp.pos.x, 1e-3);
        assertEquals(0, particles.getGlobalColorAlpha(), 1e-6);
    }
}
