/*
 * Concrete game activity that installs a TestGameDirector as the director singleton and otherwise
 * keeps GameActivity's lifecycle. The Google Play sign-in callbacks do nothing, and the base game
 * state handler setup is skipped.
 */
package com.dradelin.lml;

import android.content.Context;
import android.os.Bundle;

import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.test.TestGameDirector;

/**
 * Main class.<br/>
 */
public class MainActivity extends GameActivity
{
	// @formatter:off
/* CONSTRUCTOR FUNCTIONS */
//----------------------------------------------------------------------    
	// @formatter:on

	/**
	 * Constructor.<br/>
	 * Sets the GameDirector singleton.<br/>
	 * <br/>
	 */
	public MainActivity()
	{
		super();

		// This must run before onCreate, because GameActivity.onCreate calls
		// GameDirector.getInstance().init().
		GameDirector.initSingleton(new TestGameDirector());
	}

	// @formatter:off
/* OVERRIDDEN FUNCTIONS */
//----------------------------------------------------------------------    
	// @formatter:on

	@Override
	protected void preCreate(Context context) throws Exception
	{
		super.preCreate(context);
	}

	@Override
	public void onSignInSucceeded()
	{

	}

	@Override
	public void onSignInFailed()
	{

	}

	/**
	 * Skips the base AndroidTmpFileGameState setup; onStop saves only if the director returns a
	 * non-null handler.
	 */
	@Override
	protected void initGameStateHandler(Context context) throws Exception
	{
		// nothing ...
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
