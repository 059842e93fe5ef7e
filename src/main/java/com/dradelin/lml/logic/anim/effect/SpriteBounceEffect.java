package com.dradelin.lml.logic.anim.effect;

import com.dradelin.lml.logic.anim.AbstractAnimator;
import com.dradelin.lml.logic.anim.AnimGroupSequence;
import com.dradelin.lml.logic.anim.AnimGroupSequenceListener;
import com.dradelin.lml.logic.anim.LinearTimeAnimator;
import com.dradelin.lml.logic.anim.alphamapper.AccelAlphaMapper;
import com.dradelin.lml.logic.anim.alphamapper.DeccelAlphaMapper;
import com.dradelin.lml.logic.anim.interpolator.SpriteScaleInterpolator;
import com.dradelin.lml.render.Sprite;

/** Implementa un efecto que simula un "bounce" (como si fuera una bola que rebota en el suelo) en la entrada/salida de un
 * sprite en pantalla.
 * Se aplica al Sprite un efecto de aumento de tamaño progresivo, hasta un factor predeterminado, y luego se consigue
 * un cambio de tamaño mediante otro factor diferente hasta la escala final. Como los tiempos y los
 * factores son configurables, se pueden llegar a obtener efectos muy variados.
 *
 */

public class SpriteBounceEffect extends AbstractAnimator implements AnimGroupSequenceListener
{
	/**
	 * Parámetros del rebote.
	 */
	static public class BounceInParams
	{
		/** Escala al principio del rebote.
		 */
		public float scaleStart;
		/** Escala alcanzada en el máximo del rebote.
		 */
		public float scaleAtMax;
		/** Escala al final del rebote.
		 */
		public float scaleEnd;
		/** Tiempo hasta alcanzar el máximo.
		 */
		public float timeToMax;
		/** Tiempo de rebote.
		 */
		public float timeBounce;
	};
	
	/**
	 * Only assigned after checkParams() has passed.
	 */
	private BounceInParams params;
	private AnimGroupSequence anim;
	
	/**
	 * Index of the deceleration animator. onAfterAnim() compares against it to know when the whole
	 * effect is done.
	 */
	private int idxLastAnim;
	private Sprite sprite;
	
	private void checkParams(BounceInParams params) throws Exception
	{
		if ( params.timeBounce <= 0)
			throw new Exception("[SpriteBounceInEffect.checkParams] Parameter 'timeBounce' must be > 0");
		if ( params.timeToMax <= 0)
			throw new Exception("[SpriteBounceInEffect.checkParams] Parameter 'timeToMax' must be > 0");
		// Together with the positive timeToMax check, this makes timeMaxToEnd strictly positive.
		if ( params.timeToMax >= params.timeBounce)
			throw new Exception("[SpriteBounceInEffect.checkParams] Parameter 'timeToMax' must be < 'timeBounce'");
		if ( params.scaleStart < 0)
			throw new Exception("[SpriteBounceInEffect.checkParams] Parameter 'scaleStart' must be >= 0");
		if ( params.scaleAtMax < 0)
			throw new Exception("[SpriteBounceInEffect.checkParams] Parameter 'scaleAtMax' must be >= 0");
		if ( params.scaleEnd < 0)
			throw new Exception("[SpriteBounceInEffect.checkParams] Parameter 'scaleEnd' must be >= 0");
	}
	/**
	 * Builds a two-step sequence: an accelerated scale from scaleStart to scaleAtMax over
	 * timeToMax, then a decelerated scale from scaleAtMax to scaleEnd over timeBounce - timeToMax.
	 */
	private void buildAnims() throws Exception
	{
		float timeMaxToEnd = params.timeBounce - params.timeToMax;
		anim = new AnimGroupSequence();
		// Registered so onAfterAnim() can mark this effect finished.
		anim.setListener(this);
		
		//----Aceleración 1
		LinearTimeAnimator animator = new LinearTimeAnimator(	new AccelAlphaMapper(0, params.timeToMax), 
																new SpriteScaleInterpolator(sprite, params.scaleStart, params.scaleAtMax),
																params.timeToMax);
		// Both interpolators share the same sprite, so the second step continues from the scale
		// the first one reached.
		anim.addAnimator(animator);

		//----Deceleración
		LinearTimeAnimator animator1 = new LinearTimeAnimator(new DeccelAlphaMapper(0, timeMaxToEnd, 2),
																   new SpriteScaleInterpolator(sprite, params.scaleAtMax, params.scaleEnd),
																   timeMaxToEnd);
		idxLastAnim = anim.addAnimator(animator1);

		// The effect is reset and started at construction, so callers do not need to call
		// startAnim().
		reset();
		startAnim();
	}
	/**
	 * 	Constructor.
	 * 	@param sprite Sprite sobre el que se aplicará el efecto.
	 * 	@param params Parámetros del efecto. Deben cumplir los siguientes requisitos:
	 * 		<ul>
	 * 			<li>timeToMax > 0
	 * 			<li>timeBounce > timeToMax
	 * 			<li>scaleStart, scaleAtMax y scaleEnd deben ser >= 0
	 * 		</ul>
	 * 	En caso contrario, se lanzará una Exception.
	 * 	@throws Exception 
	 */
	public SpriteBounceEffect(Sprite sprite, BounceInParams params) throws Exception
	{
		super();
		
		if ( sprite == null)
			throw new Exception("[SpriteBounceInEffect.SpriteBounceInEffect] Parameter 'sprite' cannot be null");
		// Assigned before buildAnims(), which passes the sprite to the interpolators.
		this.sprite = sprite;
		
		if ( params == null)
			throw new Exception("[SpriteBounceInEffect.SpriteBounceInEffect] Parameter 'params' cannot be null");

		// Validated before being stored, so an invalid object is never kept.
		checkParams(params);
		this.params = params;
		buildAnims();
	}
	

	@Override
	public void startAnim()
	{
		super.startAnim();
		anim.startAnim();
	}

	@Override
	public void stopAnim()
	{
		super.stopAnim();
		anim.stopAnim();
	}

	@Override
	public void reset()
	{
		super.reset();
		anim.reset();		
	}

	/**
	 * The update is delegated to the sequence only. Completion is signalled through onAfterAnim().
	 */
	@Override
	public void update(float dt) throws Exception
	{
		anim.update(dt);
	}
	@Override
	public void onBeforeAnim(AnimGroupSequence parent, int idxAnim, AbstractAnimator anim) throws Exception
	{
	}
	@Override
	public void onAfterAnim(AnimGroupSequence parent, int idxAnim, AbstractAnimator anim) throws Exception
	{
		// Earlier steps finishing does not end the effect; only the last one does.
		if ( idxAnim == idxLastAnim)
			setFinished();
	}
}
