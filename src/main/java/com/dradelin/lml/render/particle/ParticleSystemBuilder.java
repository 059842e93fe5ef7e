/*
 * Fills a ParticleSystem with particles that move from a start layout to an end layout around a
 * shared center: either the outline of a rectangle (four corners plus evenly spaced edge points)
 * or evenly spaced points on a circle. Each public method first checks or normalizes its inputs
 * and sets the system's global center. It then installs a global animator that takes the global
 * particle's alpha from 1 to 0 and its live value from 100 to 0, adds particles that animate
 * position, scale and sprite-sequence index, and finally calls reset on the system. Every animator
 * uses the same DeccelAlphaMapper span, duration and loop flag, so all of them run over the same
 * time. The system's sprite sequence must already be set, because its sprite count is read during
 * the build.
 */
package com.dradelin.lml.render.particle;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.anim.AbstractAnimator;
import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.DeccelAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.AbstractInterpolator;
import com.dradelin.lml.logic.anim.interpolator.InterpolatorGroup;

public class ParticleSystemBuilder {
    /**
     * Builds one particle that moves from pos0 to pos1. Its scale shrinks from 1.0 to a random end
     * value in [0.15, 0.30), since Math.random() is in [0,1). Its sprite index runs from 0 to
     * numSeqCycles*nSpritesInSeq; for example, 3 cycles of an 8-sprite sequence give 0 to 24.
     */
    private static Particle buildRectangularNormalAlphaParticle(int idParticle, ParticleSystem psystem,
                                                                RectangularNormalParams params,
                                                                StaticComponent pos0, StaticComponent pos1, int nSpritesInSeq)
    throws Exception {
        Particle p = new Particle(psystem,idParticle);
        {
            InterpolatorGroup interpolatorGroup = new InterpolatorGroup();
            {
                AbstractInterpolator interpolator = new ParticleStaticComponentInterpolator(p, pos0, pos1);
                interpolatorGroup.addInterpolator(interpolator);
            }
            {
                AbstractInterpolator interpolator = new ParticleScaleInterpolator(p,1.0f,(float)Math.random()*0.15f+0.15f);
                interpolatorGroup.addInterpolator(interpolator);
            }
            {
                AbstractInterpolator interpolator = new ParticleSeqIDInterpolator(p, 0, params.numSeqCycles*nSpritesInSeq);
                interpolatorGroup.addInterpolator(interpolator);
            }
            // The mapper spans 0 to totalTime, the same duration that is given to the animator,
            // and bounce is turned off, so the particle goes from pos0 to pos1 and not back.
            AbstractAnimator animator = new LinearTimeAnimator(new DeccelAlphaMapper(0,params.totalTime,2), interpolatorGroup, params.totalTime);
            animator.setLoop(params.loop);
            animator.setBounce(false);
            animator.setNLoops(-1);
            p.setAnimator(animator);
        }
        return p;
    }
    /**
     * Public parameter holder with no defaults other than Java's zero values, so a fresh instance
     * fails the checks in buildRectangularNormalAlpha until the sizes, center, nParticles and
     * numSeqCycles are set; totalTime is not checked.
     */
    public static class RectangularNormalParams {
        public float width0, height0;
        public float width1, height1;
        public StaticComponent center;
        public int nParticles;
        public int numSeqCycles;
        public float totalTime;
        public boolean loop;
    }
    /**
     * Places particles on the outline of a rectangle that resizes from width0×height0 to
     * width1×height1. Positions are offsets of half the width and half the height from the global
     * center, which is taken from params.center.
     */
    public static void buildRectangularNormalAlpha(ParticleSystem psystem, RectangularNormalParams params)
    throws Exception {
        if(psystem==null) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'psystem' cannot be null");
        }
        if(params==null) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'params' cannot be null");
        }
        if(params.center==null) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'center' cannot be null");
        }
        if(params.width0 <= 0) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'width0' must be > 0");
        }
        if(params.height0 <= 0) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'height0' must be > 0");
        }
        if(params.width1 <= 0) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'width1' must be > 0");
        }
        if(params.height1 <= 0) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'height1' must be > 0");
        }
        // More than four particles are required because the four corners are always placed; only
        // the count above four is spread along the edges.
        if(params.nParticles <= 4) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'nParticles' must be > 4");
        }
        if(params.numSeqCycles <= 0) {
            throw new Exception("[ParticleSystemBuilder.buildRectangularNormal] Parameter 'numSeqCycles' must be > 0");
        }
        psystem.getGlobalCenter().set(params.center);
        {
            InterpolatorGroup interpolatorGroup = new InterpolatorGroup();
            {
                AbstractInterpolator interpolator = new ParticleColorAlphaInterpolator(psystem.getGlobalParticle(), 1, 0);
                interpolatorGroup.addInterpolator(interpolator);
            }
            {
                AbstractInterpolator interpolator = new ParticleLiveInterpolator(psystem.getGlobalParticle(), 100, 0);
                interpolatorGroup.addInterpolator(interpolator);
            }
            AbstractAnimator animator = new LinearTimeAnimator(new DeccelAlphaMapper(0,params.totalTime,2), interpolatorGroup, params.totalTime);
            animator.setLoop(params.loop);
            animator.setBounce(false);
            animator.setNLoops(-1);
            psystem.setGlobalAnimator(animator);
        }
        int nSpritesInSeq = psystem.getSpriteSeq().getNSprites();
        // Each of lt0, lb0, rt0 and rb0 has x = ±width0/2 and y = ±height0/2, and the *1 points
        // are the same at the end size, so each corner particle travels along its diagonal. For
        // example, width0=100 and height0=50 give lt0 = (-50,-25).
        StaticComponent lt0 = new StaticComponent(-0.5f*params.width0, -0.5f*params.height0);
        StaticComponent lb0 = new StaticComponent(-0.5f*params.width0, 0.5f*params.height0);
        StaticComponent rt0 = new StaticComponent(0.5f*params.width0, -0.5f*params.height0);
        StaticComponent rb0 = new StaticComponent(0.5f*params.width0, 0.5f*params.height0);
        StaticComponent lt1 = new StaticComponent(-0.5f*params.width1, -0.5f*params.height1);
        StaticComponent lb1 = new StaticComponent(-0.5f*params.width1, 0.5f*params.height1);
        StaticComponent rt1 = new StaticComponent(0.5f*params.width1, -0.5f*params.height1);
        StaticComponent rb1 = new StaticComponent(0.5f*params.width1, 0.5f*params.height1);
        // Corner particles take ids 0 to 3, and edge particles continue from id 4.
        psystem.addParticle(buildRectangularNormalAlphaParticle(0,psystem,params,lt0,lt1,nSpritesInSeq));
        psystem.addParticle(buildRectangularNormalAlphaParticle(1,psystem,params,lb0,lb1,nSpritesInSeq));
        psystem.addParticle(buildRectangularNormalAlphaParticle(2,psystem,params,rt0,rt1,nSpritesInSeq));
        psystem.addParticle(buildRectangularNormalAlphaParticle(3,psystem,params,rb0,rb1,nSpritesInSeq));
        // nRest/4 is integer division, so particles left over beyond a multiple of four are not
        // created. For example, nParticles=11 gives nRest=7 and nBySide=1, which yields 8
        // particles in total.
        int nRest = params.nParticles-4;
        if(nRest>0){
            int nBySide = nRest/4;
            int id = 4;
            for(int i=0; i<nBySide; i++){
                StaticComponent pos0 = new StaticComponent();
                StaticComponent pos1 = new StaticComponent();
                // The fractions (i+1)/(nBySide+1) stay strictly between 0 and 1, so edge points
                // never land on a corner. With nBySide=3 they are 0.25, 0.5 and 0.75, a symmetric
                // set along the edge.
                float alpha = (float)(i+1)/(float)(nBySide+1);
                // The start and end points use the same fraction, so each edge particle keeps its
                // relative place on the edge while the rectangle resizes.
                pos0.linearComb(lt0,alpha,rt0);
                pos1.linearComb(lt1,alpha,rt1);
                psystem.addParticle(buildRectangularNormalAlphaParticle(id++,psystem,params,pos0,pos1,nSpritesInSeq));
            }
            // The same spacing is applied between lb and rb.
            for(int i=0; i<nBySide; i++){
                StaticComponent pos0 = new StaticComponent();
                StaticComponent pos1 = new StaticComponent();
                float alpha = (float)(i+1)/(float)(nBySide+1);
                pos0.linearComb(lb0, alpha, rb0);
                pos1.linearComb(lb1, alpha, rb1);
                psystem.addParticle(buildRectangularNormalAlphaParticle(id++, psystem, params, pos0, pos1, nSpritesInSeq));
            }
            // The same spacing is applied between lt and lb.
            for(int i=0; i<nBySide; i++){
                StaticComponent pos0 = new StaticComponent();
                StaticComponent pos1 = new StaticComponent();
                float alpha = (float)(i+1)/(float)(nBySide+1);
                pos0.linearComb(lt0, alpha, lb0);
                pos1.linearComb(lt1, alpha, lb1);
                psystem.addParticle(buildRectangularNormalAlphaParticle(id++, psystem, params, pos0, pos1, nSpritesInSeq));
            }
            // The same spacing is applied between rt and rb.
            for(int i=0; i<nBySide; i++){
                StaticComponent pos0 = new StaticComponent();
                StaticComponent pos1 = new StaticComponent();
                float alpha = (float)(i+1)/(float)(nBySide+1);
                pos0.linearComb(rt0, alpha, rb0);
                pos1.linearComb(rt1, alpha, rb1);
                psystem.addParticle(buildRectangularNormalAlphaParticle(id++, psystem, params, pos0, pos1, nSpritesInSeq));
            }
        }
        psystem.reset();
    }
    /**
     * Places nParticles particles at equal angles on a circle whose radius changes from radiusIni
     * to radiusFin. Beyond the null checks, no input is rejected here.
     */
    public static void buildCircularNormalFading(ParticleSystem psystem, StaticComponent center,
                                                 float radiusIni, float radiusFin,
                                                 float totalTime, int nParticles, int numSeqCycles,
                                                 boolean loop)
    throws Exception {
        if (psystem == null) {
            throw new Exception("[ParticleSystemBuilder.buildCircularNormalFading] Parameter 'psystem' cannot be null");
        }
        if (center == null) {
            throw new Exception("[ParticleSystemBuilder.buildCircularNormalFading] Parameter 'center' cannot be null");
        }
        // Negative arguments are folded to their absolute values. If nParticles is 0 the loop adds
        // nothing and only the global animator is installed. Math.abs(Integer.MIN_VALUE) stays
        // negative, which also leaves the loop empty.
        radiusIni = Math.abs(radiusIni);
        radiusFin = Math.abs(radiusFin);
        totalTime = Math.abs(totalTime);
        nParticles = Math.abs(nParticles);
        numSeqCycles = Math.abs(numSeqCycles);
        psystem.getGlobalCenter().set(center);
        {
            InterpolatorGroup interpolatorGroup = new InterpolatorGroup();
            {
                AbstractInterpolator interpolator = new ParticleColorAlphaInterpolator(psystem.getGlobalParticle(), 1, 0);
                interpolatorGroup.addInterpolator(interpolator);
            }
            {
                AbstractInterpolator interpolator = new ParticleLiveInterpolator(psystem.getGlobalParticle(), 100, 0);
                interpolatorGroup.addInterpolator(interpolator);
            }
            AbstractAnimator animator = new LinearTimeAnimator(new DeccelAlphaMapper(0,totalTime,2), interpolatorGroup, totalTime);
            animator.setLoop(loop);
            animator.setBounce(false);
            animator.setNLoops(-1);
            psystem.setGlobalAnimator(animator);
        }
        int nSpritesInSeq = psystem.getSpriteSeq().getNSprites();
        for(int i=0; i<nParticles; i++){
            // The angle is i*2π/n, so n=4 gives 0, π/2, π and 3π/2. The division runs only when n
            // > 0, because the loop does not execute otherwise.
            float rad = (float)(i*2.0*Math.PI)/(float)nParticles;
            float x0 = radiusIni*(float)Math.cos(rad);
            float y0 = radiusIni*(float)Math.sin(rad);
            float x1 = radiusFin*(float)Math.cos(rad);
            float y1 = radiusFin*(float)Math.sin(rad);
            // Each particle's id equals its loop index, so ids run from 0 to nParticles-1.
            Particle p = new Particle(psystem,i);
            {
                InterpolatorGroup interpolatorGroup = new InterpolatorGroup();
                {
                    AbstractInterpolator interpolator = new ParticleStaticComponentInterpolator(p, new StaticComponent(x0,y0),new StaticComponent(x1,y1));
                    interpolatorGroup.addInterpolator(interpolator);
                }
                {
                    // The end scale is drawn separately for each particle, in the same [0.15,
                    // 0.30) range as the rectangular build.
                    AbstractInterpolator interpolator = new ParticleScaleInterpolator(p,1.0f,0.15f+0.15f*(float)Math.random());
                    interpolatorGroup.addInterpolator(interpolator);
                }
                {
                    AbstractInterpolator interpolator = new ParticleSeqIDInterpolator(p, 0, numSeqCycles*nSpritesInSeq);
                    interpolatorGroup.addInterpolator(interpolator);
                }
                AbstractAnimator animator = new LinearTimeAnimator(new DeccelAlphaMapper(0,totalTime,2), interpolatorGroup, totalTime);
                animator.setLoop(loop);
                animator.setBounce(false);
                animator.setNLoops(-1);
                p.setAnimator(animator);
            }
            psystem.addParticle(p);
        }
        psystem.reset();
    }
}
