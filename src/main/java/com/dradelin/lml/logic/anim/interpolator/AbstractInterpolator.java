package com.dradelin.lml.logic.anim.interpolator;

//**********************************************************************
//INTERPOLATOR ABSTRACTO
//**********************************************************************

public abstract class AbstractInterpolator {
	
	//-----------------------------------------------
	//Debe restaurar los valores a los iniciales
	//-----------------------------------------------
	
	public abstract void reset();
	
	//-----------------------------------------------
	//Intercamba los extremos sobre los que
	//interpola
	//-----------------------------------------------
	
	public abstract void flip();
	
	//-----------------------------------------------
	//Calcula los valores interpolados a partir
	//del parámetro "alpha" (0..1)
	//-----------------------------------------------
	
	public abstract void interpolate(float alpha);

}
