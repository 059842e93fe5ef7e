/*
 * Holds one particle's state: an offset position, live, sequence index, scale and alpha, which an
 * optional animator can change through interpolators bound to it. render draws it with the parent
 * system's single shared sprite. It picks a frame by idSeq, sets the sprite's position to the
 * system center plus the offset, and sets alpha and scale to its own values times the global ones
 * before drawing. Because each render fully reconfigures that shared sprite, calls must run one
 * after another.
 */
package com.dradelin.lml.render.particle;

import com.dradelin.lml.data.StaticComponent;
import com.dradelin.lml.logic.anim.AbstractAnimator;
import com.dradelin.lml.render.Renderer;
import com.dradelin.lml.render.Sprite;

//  *********************************************************************************************

public class Particle
{

//  private fields ----------------------------------------------------------------------------

  private ParticleSystem  parentSystem;

  public StaticComponent  statComp;

  private int             id;

  private float           live;       // [0f, 1f]
  private int             idSeq;
  public float            scale;        // scale factor
  private float           colorAlpha;   // [0f, 1f]

  private int             nSpritesInSeq;

  public AbstractAnimator animator;

//  constructors ------------------------------------------------------------------------------

  public Particle(ParticleSystem parentSystem, int id) throws Exception
  {
    if (parentSystem == null)
    {
      throw new Exception("[Particle.Particle] Parameter 'parentSystem' cannot be null");
    }

    this.parentSystem = parentSystem;

    this.id = id;

    // The frame count is read once here; render takes idSeq modulo it, so the sequence must hold
    // at least one sprite.
    this.nSpritesInSeq = parentSystem.getSpriteSeq().getNSprites();

    statComp = new StaticComponent();

    idSeq = 0;
    colorAlpha = 1.0f;
    scale = 1.0f;

    // Starts alive, so a particle with no animator is still drawn.
    live = 1.0f;

    animator = null;
  }

//  main methods ------------------------------------------------------------------------------

  public int getID()
  {
    return id;
  }

  @Override
  public String toString()
  {
    return String.format("id: %d; live: %f; idSeq: %d; scale: %f; colorAlpha: %f, statComp: %s", id,
                         live, idSeq, scale, colorAlpha, statComp.toString());
  }

// -------------------------------------------------------------------------------------------

  public void setAnimator(AbstractAnimator animator)
  {
    this.animator = animator;
  }

// -------------------------------------------------------------------------------------------

  public float getLive()
  {
    return live;
  }

  public void setLive(float live)
  {
    // Clamped into [0, 1]: -0.2 stores 0 and 1.5 stores 1.
    if (live < 0.0f)
    {
      live = 0.0f;
    }
    else if (live > 1.0f)
    {
      live = 1.0f;
    }

    this.live = live;
  }

  public float getColorAlpha()
  {
    return this.colorAlpha;
  }

  public void setColorAlpha(float colorAlpha)
  {
    if (colorAlpha < 0)
    {
      colorAlpha = 0;
    }
    else if (colorAlpha > 1)
    {
      colorAlpha = 1;
    }

    this.colorAlpha = colorAlpha;
  }

  public int getIdSeq()
  {
    return this.idSeq;
  }

  public void setIdSeq(int idSeq)
  {
    // Negative values are ignored and the previous index is kept.
    if (idSeq >= 0)
    {
      this.idSeq = idSeq;
    }
  }

// -------------------------------------------------------------------------------------------

  public void reset()
  {
    // With no animator, reset and update do nothing and the current values stay as they are.
    if (animator != null)
    {
      animator.reset();
    }
  }

  public void update(float dt) throws Exception
  {
    if (animator != null)
    {
      animator.update(dt);
    }
  }

  public void render(Renderer r) throws Exception
  {
    if (live > 0.0f)
    {
// get ref sprite
      parentSystem.getSpriteSeq().setIdx(Math.abs(idSeq) % nSpritesInSeq);
      Sprite  sp  = parentSystem.getSpriteSeq().getSprite();

// update position
      sp.getStatComp().set(parentSystem.getGlobalCenter());
      sp.getStatComp().add(statComp);

// update color alpha
      sp.getBitmapHandler().setGlobalAlpha(colorAlpha * parentSystem.getGlobalColorAlpha());

// update scale
      sp.setScale(scale * parentSystem.getGlobalScale());

// render
      r.render(sp);
    }
  }

//  *********************************************************************************************
}
