/*
 * Binds a StaticComponentInterpolator to one particle's position offset, so each interpolation
 * step moves that particle relative to the system center. It adds no behaviour of its own; the
 * whole binding happens in the constructor.
 */
package com.dradelin.lml.render.particle;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.anim.interpolator.StaticComponentInterpolator;

//  *********************************************************************************************

public class ParticleStaticComponentInterpolator extends StaticComponentInterpolator
{
//  protected fields --------------------------------------------------------------------------

  protected Particle particle;

//  protected methods -------------------------------------------------------------------------

// nothing

//  constructors ------------------------------------------------------------------------------

  public ParticleStaticComponentInterpolator(Particle particle,
                                             StaticComponent pos0,
                                             StaticComponent pos1) throws Exception
  {
    super(pos0, pos0, pos1);

    if (particle == null)
    {
      throw new Exception("[ParticleStaticComponentInterpolator.ParticleStaticComponentInterpolator] " +
                                  "Parameter 'particle' cannot be null");
    }

    this.particle = particle;

    // Points the interpolator at the particle's statComp. It runs before reset, so the first
    // computed position already lands on the particle, and after the null check, so
    // particle.statComp can be read.
    this.setStatComp(particle.statComp);

    this.reset();
  }

//  main methods ------------------------------------------------------------------------------

// nothing

//  *********************************************************************************************
}
