/*
 * Groups particles that share one SpriteSeq with a global particle. Every particle's render
 * combines the global particle's position, scale and alpha with its own. An optional global
 * animator drives that global state, while each particle carries its own animator. A caller
 * resets, starts, then runs update(dt) and render(r) each frame, polling isWorking and ending with
 * stop. start, isWorking and stop need a global animator and an animator on every particle, while
 * reset and update skip missing ones.
 */
package com.dradelin.lml.render.particle;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.anim.AbstractAnimator;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.SpriteSeq;

import java.util.ArrayList;

//  *********************************************************************************************

public class ParticleSystem
{

//  private fields ----------------------------------------------------------------------------

  private SpriteSeq               spseqParticle;
  private ArrayList<Particle>     arrParticles;

  private AbstractAnimator        globalAnimator;
  private Particle                globalParticle;

//  private methods ---------------------------------------------------------------------------

  private void resetGlobal() throws Exception
  {
    if (globalAnimator != null)
    {
      globalAnimator.reset();
    }
  }

  private void updateGlobal(float dt) throws Exception
  {
    if (globalAnimator != null)
    {
      globalAnimator.update(dt);
    }
  }

//  constructors ------------------------------------------------------------------------------

  public ParticleSystem(SpriteSeq spseqParticle) throws Exception
  {
    if (spseqParticle == null)
    {
      throw new Exception("[ParticleSystem.ParticleSystem] " +
                                  "Parameter 'spseqParticle' cannot be null");
    }

    this.spseqParticle = spseqParticle;

    arrParticles = new ArrayList<Particle>();

    globalAnimator = null;
    // Built after spseqParticle is stored, since the Particle constructor reads the frame count
    // through getSpriteSeq(); it uses id -1.
    globalParticle = new Particle(this, -1);
  }

//  main methods ------------------------------------------------------------------------------

  public SpriteSeq getSpriteSeq()
  {
    return spseqParticle;
  }

  public Particle getGlobalParticle()
  {
    return globalParticle;
  }

  public AbstractAnimator getGlobalAnimator()
  {
    return globalAnimator;
  }

  /**
   * render never checks this value; only each particle's own live decides whether it is drawn.
   */
  public float getGlobalLive()
  {
    return globalParticle.getLive();
  }

// -------------------------------------------------------------------------------------------

  public void setGlobalAnimator(AbstractAnimator globalAnimator)
  {
    this.globalAnimator = globalAnimator;
  }

// -------------------------------------------------------------------------------------------

  public StaticComponent getGlobalCenter()
  {
    return globalParticle.statComp;
  }

  public void setGlobalCenter(StaticComponent center) throws Exception
  {
    if (center == null)
    {
      throw new Exception("[ParticleSystem.setGlobalCenter] Paramter 'center' cannot be null");
    }

    // Keeps the caller's object itself, so later changes to it move every particle on the next
    // render.
    globalParticle.statComp = center;
  }

// -------------------------------------------------------------------------------------------

  public float getGlobalScale()
  {
    return globalParticle.scale;
  }

  public float getGlobalColorAlpha()
  {
    return globalParticle.getColorAlpha();
  }

// -------------------------------------------------------------------------------------------

  public ArrayList<Particle> getParticles()
  {
    return arrParticles;
  }

  public void addParticle(Particle p) throws Exception
  {
    // No null or duplicate check: a particle added twice is updated and drawn twice per frame.
    arrParticles.add(p);
  }

  public boolean removeParticle(Particle p)  throws Exception
  {
    // Removes the first occurrence, matched by identity since Particle does not override equals,
    // and returns false if it is absent.
    return arrParticles.remove(p);
  }

  public void removeAllParticles()
  {
    arrParticles.clear();
  }

// -------------------------------------------------------------------------------------------

  public void reset() throws Exception
  {
    this.resetGlobal();

    for (Particle p : arrParticles)
    {
      p.reset();
    }
  }

  public void start()
  {
    this.getGlobalAnimator().startAnim();

    for (Particle p : arrParticles)
    {
      p.animator.startAnim();
    }
  }

  public boolean isWorking()
  {
    // True while the global animator works; once it stops, true only if some particle animator
    // still works, so an idle global with an empty list gives false.
    boolean res = true;

    if (!this.getGlobalAnimator().isWorking())
    {
      res = false;

      for (Particle p : arrParticles)
      {
        if (p.animator.isWorking())
        {
          res = true;
          break;
        }
      }
    }

    return res;
  }

  public void stop()
  {
    this.getGlobalAnimator().stopAnim();

    for (Particle p : arrParticles)
    {
      p.animator.stopAnim();
    }
  }

  public void update(float dt) throws Exception
  {
    // Global state advances first, then each particle in list order; the list must not change
    // during these calls, or the loop throws ConcurrentModificationException.
    this.updateGlobal(dt);

    for (Particle p : arrParticles)
    {
      p.update(dt);
    }
  }

  public void render(Renderer r) throws Exception
  {
    for (Particle p : arrParticles)
    {
      // Particles are drawn in list order, so later entries are drawn after earlier ones.
      if (p.getLive() > 0.0f)
      {
        p.render(r);
      }
    }
  }

//  *********************************************************************************************
}
