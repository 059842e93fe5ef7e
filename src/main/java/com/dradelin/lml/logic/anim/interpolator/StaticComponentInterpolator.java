/*
 * Blends a target StaticComponent between two endpoint components. reset copies the start endpoint
 * into the target, and interpolate has the target combine the two endpoints by alpha. Direction is
 * kept in a flag instead of swapping references. All three components are held by reference, so
 * later changes to an endpoint show up at the next call.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.data.StaticComponent;

//**********************************************************************
//INTERPOLADOR DE COMPONENTES ESTÁTICOS
//**********************************************************************

public class StaticComponentInterpolator extends AbstractInterpolator {
	
	//---------------------------------------------------
	//### Atributos
	//---------------------------------------------------
	
	protected StaticComponent	statComp, statComp0, statComp1;
	/**
	 * False makes statComp0 the start and true makes statComp1 the start; flip toggles it, so two
	 * flips restore the original direction.
	 */
	protected boolean 			flipped;
	
	//---------------------------------------------------
	//### Constructora
	//---------------------------------------------------

	public StaticComponentInterpolator(StaticComponent statComp, 
									   StaticComponent statComp0, 
									   StaticComponent statComp1) throws Exception {
		setStatComp(statComp);
		setStatComp0(statComp0);
		setStatComp1(statComp1);
		flipped = false;
		// All three setters have validated their arguments by this point, so reset can copy an
		// endpoint into the target.
		reset();
	}
	
	//---------------------------------------------------
	//### Getters y Setters
	//---------------------------------------------------

	public StaticComponent getStatComp() { return statComp; }
	
	public void setStatComp(StaticComponent statComp) throws Exception {
		if (statComp == null) throw new Exception("[StaticComponentInterpolator.setStatComp] " + 
												  "Parameter 'statComp' cannot be null");
		this.statComp = statComp;
	}
	
	public void setStatComp0(StaticComponent statComp0) throws Exception {
		if (statComp0 == null) throw new Exception("[StaticComponentInterpolator.setStatComp0] " + 
												   "Parameter 'statComp0' cannot be null");
		this.statComp0 = statComp0;
	}
	
	public void setStatComp1(StaticComponent statComp1) throws Exception {
		if (statComp1 == null) throw new Exception("[StaticComponentInterpolator.setStatComp1] " + 
												   "Parameter 'statComp1' cannot be null");
		this.statComp1 = statComp1;
	}
	
	//-----------------------------------------------------
	//### Método abstracto AbstractInterpolator
	//-----------------------------------------------------
	
	@Override
	public void reset() {
		if (flipped) 
			statComp.set(statComp1);
		else 
			statComp.set(statComp0);
	}

	@Override
	public void flip() {
		// Only the flag changes; the target keeps its values until the next reset or interpolate.
		flipped = !flipped;
	}

	@Override
	public void interpolate(float alpha) {
		if (flipped) 
			statComp.linearComb(statComp1, alpha, statComp0);
		else 
			statComp.linearComb(statComp0, alpha, statComp1);
	}

}
