/*
 * Binds a float range interpolator to one particle's scale, copying fVal into it after each
 * base-class reset, flip or interpolate step.
 */
package com.dradelin.lml.render.particle;

import com.dradelin.lml.logic.anim.interpolator.FloatRangeInterpolator;

//  *********************************************************************************************

public class ParticleScaleInterpolator extends FloatRangeInterpolator
{

//  protected fields --------------------------------------------------------------------------

  protected Particle particle;

//  protected methods -------------------------------------------------------------------------

  protected void updateParticle()
  {
    if (particle != null)
    {
      // Written straight to the public field with no clamping, so zero or negative values pass
      // through; render multiplies this by the global scale.
      particle.scale = fVal;
    }
  }

//  constructors ------------------------------------------------------------------------------

  public ParticleScaleInterpolator(Particle particle, float fVal0, float fVal1) throws Exception
  {
    super(fVal0, fVal1);

    if (particle == null)
    {
      throw new Exception("[ParticleScaleInterpolator.ParticleScaleInterpolator] " +
                                  "Parameter 'particle' cannot be null");
    }

    this.particle = particle;

    // Pushes the start scale into the particle, which only happens once the particle field is set.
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
