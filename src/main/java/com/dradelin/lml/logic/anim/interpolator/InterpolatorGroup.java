/*
 * Composite interpolator that forwards every reset, flip and interpolate call, with the same
 * alpha, to each child in the order it was added, so several targets move as one animation. An
 * empty group does nothing on any call.
 */
package com.dradelin.lml.logic.anim.interpolator;

import java.util.ArrayList;

//**********************************************************************
//GRUPO DE INTERPOLADORES ABSTRACTOS
//**********************************************************************

public class InterpolatorGroup extends AbstractInterpolator {
	
	//-----------------------------
	//### Atributos
	//-----------------------------
	
	private ArrayList<AbstractInterpolator> lstInterpolator;
	
	//-----------------------------
	//### Constructora
	//-----------------------------

	public InterpolatorGroup() {
		lstInterpolator = new ArrayList<>();
	}

	//--------------------------
	//### Métodos propios
	//--------------------------
	
	//-----------------------------------------------
	//Añade un interpolador al grupo
	//-----------------------------------------------
	
	public void addInterpolator(AbstractInterpolator interpolator) throws Exception {
		// Null children are rejected here, so the forwarding loops never meet a null.
		if (interpolator == null) throw new Exception("[ComponentGroupInterpolator.addInterpolator] " + 
													  "Parameter 'interpolator' cannot be null");
		// Duplicates are allowed; a child added twice gets every call twice, so with the swap or
		// toggle flips used by these interpolators it ends unflipped.
		lstInterpolator.add(interpolator);
	}
	
	//--------------------------
	//Interpolador abstracto
	//--------------------------

	@Override
	public void reset() {
		for (AbstractInterpolator interpolator: lstInterpolator) 
			interpolator.reset();
	}

	@Override
	public void flip() {
		for (AbstractInterpolator interpolator: lstInterpolator) 
			interpolator.flip();
	}
	
	@Override
	public void interpolate(float alpha) {
		for (AbstractInterpolator interpolator: lstInterpolator) 
			interpolator.interpolate(alpha);
	}
	
}
