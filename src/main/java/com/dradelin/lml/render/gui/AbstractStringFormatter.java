/*
 * Declares one abstract hook that turns a float into a string.
 */
package com.dradelin.lml.render.gui;

public abstract class AbstractStringFormatter 
{
	/**
	 * Each subclass chooses how a value is written as text.
	 */
	public abstract String format(float value)  ;

}
