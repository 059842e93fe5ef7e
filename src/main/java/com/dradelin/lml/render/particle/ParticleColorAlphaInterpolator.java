/*
 * Binds a float range interpolator to one particle's color alpha. After each reset, flip or
 * interpolate step of the base class, the current fVal is copied into the particle, where
 * setColorAlpha clamps it to [0, 1].
 */
package com.dradelin.lml.render.particle;

import com.dradelin.lml.logic.anim.interpolator.FloatRangeInterpolator;

//  *********************************************************************************************

public class ParticleColorAlphaInterpolator extends FloatRangeInterpolator
{

  //  protected fields --------------------------------------------------------------------------

  protected Particle particle;

//  protected methods -------------------------------------------------------------------------

  protected void updateParticle()
  {
    if (particle != null)
    {
      // Values outside [0, 1] from the range are clamped here, so a range of 1.5 to 0.0 holds full
      // alpha until fVal drops below 1.
      particle.setColorAlpha(fVal);
    }
  }

//  constructors ------------------------------------------------------------------------------

  public ParticleColorAlphaInterpolator(Particle particle, float fVal0, float fVal1) throws Exception
  {
    super(fVal0, fVal1);

    if (particle == null)
    {
      throw new Exception("[ParticleColorAlphaInterpolator.ParticleColorAlphaInterpolator] " +
                                  "Parameter 'particle' cannot be null");
    }

    this.particle = particle;

    // Pushes the start alpha into the particle at once; this must come after particle is set, or
    // the update is skipped.
    this.reset();
  }

//  main methods ------------------------------------------------------------------------------

  @Override
  public void reset()
  {
    super.reset();

    updateParticle();
  }

  @Override
  public void flip()
  {
    super.flip();

    updateParticle();
  }

  @Override
  public void interpolate(float alpha)
  {
    // alpha is the progress the animator passes in; the particle is written on every step, so it
    // follows the range as the animation runs.
    super.interpolate(alpha);

    updateParticle();
  }

//  *********************************************************************************************
}
