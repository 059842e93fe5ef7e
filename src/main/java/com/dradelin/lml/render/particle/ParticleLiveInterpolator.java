/*
 * Binds an integer range interpolator to one particle's live value, writing iVal through setLive
 * after each base-class reset, flip or interpolate step.
 */
package com.dradelin.lml.render.particle;

import com.dradelin.lml.logic.anim.interpolator.IntRangeInterpolator;

//  *********************************************************************************************

public class ParticleLiveInterpolator extends IntRangeInterpolator
{

//  protected fields --------------------------------------------------------------------------

  protected Particle particle;

//  protected methods -------------------------------------------------------------------------

  protected void updateParticle()
  {
    if (particle != null)
    {
      // setLive clamps to [0, 1], so any iVal of 1 or more means alive and 0 or less means dead;
      // the particle is either drawn or skipped, never partly shown.
      particle.setLive(iVal);
    }
  }

//  constructors ------------------------------------------------------------------------------

  public ParticleLiveInterpolator(Particle particle, int iVal0, int iVal1) throws Exception
  {
    super(iVal0, iVal1);

    if (particle == null)
    {
      throw new Exception("[ParticleLiveInterpolator.ParticleLiveInterpolator] " +
                                  "Parameter 'particle' cannot be null");
    }

    this.particle = particle;

    // Runs last so the start value reaches the particle; before the assignment the field is still
    // null and the write would be skipped.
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
    super.interpolate(alpha);

    updateParticle();
  }

//  *********************************************************************************************
}
