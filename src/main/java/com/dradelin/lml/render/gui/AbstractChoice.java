package com.dradelin.lml.render.gui;

/**
 * Base for any Choice class.
 */
public abstract class AbstractChoice 
{

}
