/*
 * Android entry activity for the game, built on the library's GameActivity. Construction installs
 * an SMWDirector as the GameDirector singleton; preCreate then loads saved points, sets analytics
 * flags on the director and sets up the ad manager. Actions reach manageAction after the
 * superclass has handled them, and the help action opens HelpActivity, whose return lands in
 * onActivityResult.
 */
package com.dradelin.smw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradelin.lml.GameActivity;
import com.dradelin.lml.data.AndroidTmpFileGameState;
import com.dradelin.lml.data.analytics.AndroidAnalyticsTracker;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.money.ads.AbstractAdFactory;
import com.dradelin.lml.money.ads.AbstractAdParams;
import com.dradelin.lml.money.ads.AdManager;
import com.dradelin.lml.money.ads.GoogleAdMobFactory;
import com.dradelin.lml.money.ads.GoogleAdMobParams;
import com.dradelin.smw.data.SMWPointSystem;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends GameActivity{
	
	/**
	 * Compile-time switches read only in preCreate: USE_ADS enables the ad manager,
	 * USE_ADS_FROM_GOOGLE selects the AdMob factory and DEBUG_ADS_GOOGLE turns on its debug mode.
	 */
	private static final boolean USE_ADS = true;
	private static final boolean DEBUG_ADS_GOOGLE = false;
	private static final boolean USE_ADS_FROM_GOOGLE = true;
	
	
	private void showHelp(){
		Intent intent = new Intent(this, HelpActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		AbstractLogger.getInstance().logDebug("smw", String.format("[MainActivity.onActivityResult] ReqCode: %d, RespCode: %d",
				requestCode, resultCode)); 

		// Any result, whatever its codes, sets the director's initial screen to the main one.
		// Exceptions, such as a failed cast if the director is not an SMWDirector, are swallowed.
		try{
			SMWDirector gd = (SMWDirector)SMWDirector.getInstance();
			gd.setInitScreen(SMWDirector.IDSCREEN_MAIN);
		}
		catch(Exception ex){
		}	
	}	
	
	/** IMPLEMENTATION OF GAMEACTIVITY **/
	@Override
	protected void initGameStateHandler(Context ctx) throws Exception {
		GameDirector.getInstance().setGameStateHandler(new AndroidTmpFileGameState( ctx ));
	}
	
	@Override
	protected void preCreate(Context ctx) throws Exception {
		super.preCreate(ctx);
		
		AbstractLogger.getInstance().logDebug("smw", String.format("[MainActivity.preCreate] begin"));
		
		//Create point system and load saved game
		SMWDirector.pointSystem = new SMWPointSystem(ctx);
		// A missing or unreadable points file is only logged, so the game still starts with the
		// point system as its constructor left it.
		try{
			SMWDirector.pointSystem.loadFromFile();
		}catch(Exception ex){
			AbstractLogger.getInstance().logError("smw", String.format("[MainActivity.preCreate] error loading points file: %s", ex.getMessage()));
		}
		
		//Init analytics
		GameDirector gd = GameDirector.getInstance();
		// These analytics flags are set on the director before the tracker is initialised with the
		// application context.
		gd.usingAnalytics = true;
		gd.analyticsTrackerID = "YOUR_ANALYTICS_TRACKER_ID";
		gd.analyticsDebugModeOn = false;
		gd.analyticsSendEnabled = true;
		AndroidAnalyticsTracker.init( getApplicationContext() );
		
		//Init ads
		if(USE_ADS){
			AdManager adMngr = gd.getAdsManager();
			AbstractAdFactory factory = null;
			if(USE_ADS_FROM_GOOGLE){
				// The AdMob parameters place the ad view at the top right and go to the factory;
				// the same unit ID is also passed to MobileAds.initialize.
				GoogleAdMobParams adParams = new GoogleAdMobParams();
				adParams.admobUnitID = "YOUR_ADMOB_UNIT_ID";
				adParams.admobDebugModeOn = DEBUG_ADS_GOOGLE;
				adParams.admobTestDeviceID = "YOUR_TEST_DEVICE_ID";
				adParams.adsviewLocation = AbstractAdParams.ADSVIEW_LOCATION_TOP;
				adParams.adsviewAlign = AbstractAdParams.ADSVIEW_ALIGN_RIGHT;
				factory = new GoogleAdMobFactory(adParams);
				MobileAds.initialize(this, adParams.admobUnitID);
			}
			adMngr.setAdFactory(factory);
			adMngr.setEnabled(true);
		}
		else{
			// With ads off, the ad manager is only disabled and no factory is set.
			gd.getAdsManager().setEnabled(false);
		}
		
		AbstractLogger.getInstance().logDebug("smw", String.format("[MainActivity.preCreate] end"));
	}

	
	
	public MainActivity(){
		AbstractLogger.getInstance().logDebug("smw", String.format("[MainActivity.MainActivity] begin"));

		// preCreate and onActivityResult both read the director through getInstance, so it is
		// installed here in the constructor, ahead of onCreate.
		GameDirector.initSingleton(new SMWDirector());
		AbstractLogger.getInstance().logDebug("smw", String.format("[MainActivity.MainActivity] end"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSignInFailed() {
		// No use
	}
	@Override
	public void onSignInSucceeded() {
		// No use
	}
	
	
	@Override
	public void manageAction(AbstractAction action) throws Exception {
		// The superclass handles every action first. This class then only reacts to AppAction with
		// IDEVENT_GAME_SHOW_HELP, and other IDs are ignored here.
		super.manageAction(action);
	
		if(action instanceof AppAction){
			switch(action.idEvent){
			case SMWDirector.IDEVENT_GAME_SHOW_HELP:
				showHelp();
				break;
			}
		}
	}
}
