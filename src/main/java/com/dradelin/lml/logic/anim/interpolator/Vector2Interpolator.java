/*
 * Moves a target Vector2 between two endpoint vectors. reset copies the current start endpoint
 * into the target, and interpolate passes start, alpha and end to the target's lerp. A flag
 * records which endpoint is the start. The three vectors are held by reference, so the target is
 * updated in place for whoever shares it.
 */
package com.dradelin.lml.logic.anim.interpolator;

import com.dradelin.lml.math.Vector2;

//**********************************************************************
//INTERPOLADOR DE VECTORES
//**********************************************************************

public class Vector2Interpolator extends AbstractInterpolator {
	
	//---------------------------------------------------
	//### Atributos
	//---------------------------------------------------
	
	protected Vector2	vector, vector0, vector1;
	/**
	 * False makes vector0 the start; flip toggles it, and after one flip reset copies vector1
	 * instead.
	 */
	protected boolean 	flipped;
	
	//---------------------------------------------------
	//### Constructora
	//---------------------------------------------------

	public Vector2Interpolator(Vector2 vector, 
							   Vector2 vector0, 
							   Vector2 vector1) throws Exception {
		setVector(vector);
		setVector0(vector0);
		setVector1(vector1);
		flipped = false;
		// This runs only after all three setters have passed their null checks, so reset has a
		// target and both endpoints.
		reset();
	}
	
	//---------------------------------------------------
	//### Getters y Setters
	//---------------------------------------------------
	
	public void setVector(Vector2 vector) throws Exception {
		if (vector == null) throw new Exception("[Vector2Interpolator.setVector] " + 
												"Parameter 'vector' cannot be null");
		this.vector = vector;
	}
	
	public void setVector0(Vector2 vector0) throws Exception {
		if (vector0 == null) throw new Exception("[Vector2Interpolator.setVector0] " + 
												 "Parameter 'vector0' cannot be null");
		this.vector0 = vector0;
	}
	
	public void setVector1(Vector2 vector1) throws Exception {
		if (vector1 == null) throw new Exception("[Vector2Interpolator.setVector1] " + 
												 "Parameter 'vector1' cannot be null");
		this.vector1 = vector1;
	}
	
	//-----------------------------------------------------
	//### Método abstracto AbstractInterpolator
	//-----------------------------------------------------

	@Override
	public void reset() {
		if (flipped) 
			vector.set(vector1);
		else 
			vector.set(vector0);
	}

	@Override
	public void flip() {
		// Leaves the target as it is until the next reset or interpolate.
		flipped = !flipped;
	}

	@Override
	public void interpolate(float alpha) {
		if (flipped) 
			vector.lerp(vector1, alpha, vector0);
		else 
			vector.lerp(vector0, alpha, vector1);
	}

}
