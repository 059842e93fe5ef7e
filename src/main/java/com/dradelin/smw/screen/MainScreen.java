package com.dradelin.smw.screen;

import com.dradelin.lml.data.AbstractKVGameState;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.data.analytics.AbstractAnalyticsTracker;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.AppAction;
import com.dradelin.lml.render.screen.layer.AbstractLayer;
import com.dradelin.lml.render.screen.layer.AbstractLayeredScreen;
import com.dradelin.smw.SMWDirector;
import com.dradelin.smw.screen.layer.BeginLayer;
import com.dradelin.smw.screen.layer.DoExerciseLayer;
import com.dradelin.smw.screen.layer.DoRestLayer;
import com.dradelin.smw.screen.layer.FinishedLayer;
import com.dradelin.smw.screen.layer.GetReadyLayer;
import com.dradelin.smw.screen.layer.WarningLayer;

public class MainScreen extends AbstractLayeredScreen {

	/**
	 * Only state 2 (entered when exercising starts) counts as interrupted. This flag is saved so a
	 * reload can show the warning layer.
	 */
	private boolean isInterrupted() {
		boolean result = false;

		switch (SMWDirector.idMainState) {
		case 2:
			result = true;
			break;
		}

		return result;
	}

	public MainScreen() throws Exception {
	}

	/**
	 * The guard skips hide() on a layer that is already hidden.
	 */
	private void hideIfVisible(int idLayer) throws Exception {
		AbstractLayer layer = this.getLayer(idLayer);
		if (layer.isVisible()) {
			layer.hide();
		}
	}

	@Override
	public void beforeStart(GameAssetsManager am) throws Exception {
		// The ids are passed explicitly and differ from insertion order. getLayer below is called
		// with these ids.
		this.addLayer(new BeginLayer(0, true));
		this.addLayer(new GetReadyLayer(4, false));
		this.addLayer(new DoExerciseLayer(1, false));
		this.addLayer(new DoRestLayer(2, false));
		this.addLayer(new FinishedLayer(3, false));
		this.addLayer(new WarningLayer(5, false));

		// Each start of this screen resets to state 1, the start state.
		SMWDirector.idMainState = 1;

		GameDirector.getInstance().notifyAdsShow();
		GameDirector.getInstance().notifyAdsRefresh();
		
		AbstractAnalyticsTracker.getInstance().sendScreen("Main");
	}

	@Override
	public void manageAction(AbstractAction action) throws Exception {
		super.manageAction(action);

		GameDirector gd = GameDirector.getInstance();

		if (action instanceof AppAction) {
			switch (action.idEvent) {
			case 20:
				// update state
				SMWDirector.idMainState = 4;
				// State 4 is the get-ready phase; ads are hidden while it runs.
				this.getLayer(4).show();

				gd.notifyAdsHide();
				break;

			case 21:
				// This returns to start from any running phase. Layers 0 and 3 are left untouched.
				this.hideIfVisible(1);
				this.hideIfVisible(2);
				this.hideIfVisible(4);
				this.hideIfVisible(5);

				// back to START-State
				SMWDirector.idMainState = 1;

				gd.notifyAdsShow();
				gd.notifyAdsRefresh();
				break;

			case 22:
				this.postAction(new AppAction(26));
				break;

			// The exercise layer is swapped for the rest layer.
			case 27:
				this.getLayer(1).hide();
				this.getLayer(2).show();
				SMWDirector.playSoundToRest();
				break;

			// The exercise layer gives way to the finished layer, in state 3.
			case 28:
				this.getLayer(1).hide();
				this.getLayer(3).show();

				SMWDirector.playSoundDone();

				// update state
				SMWDirector.idMainState = 3;
				break;

			case 29:
				this.postAction(new AppAction(31));
				break;

			case 32:
				// The rest layer is swapped back to the exercise layer.
				this.getLayer(2).hide();

				this.postAction(new AppAction(25));

				this.getLayer(1).show();
				SMWDirector.playSoundToExercise();
				break;

			case 33:
				this.postAction(new AppAction(35));
				break;

			case 36:
				this.getLayer(3).hide();

				// back to START-State
				SMWDirector.idMainState = 1;
				gd.notifyAdsShow();
				gd.notifyAdsRefresh();
				break;

			case 38:
				// The screen ends, with 38 handed on as its result.
				this.notifyScreenDone(Integer.valueOf(38));
				break;

			case 42:
				this.postAction(new AppAction(41));
				break;

			// Get-ready is over and exercising starts. This is the only place state 2 is set.
			case 44:
				this.postAction(new AppAction(24));
				this.getLayer(1).show();
				this.getLayer(4).hide();
				SMWDirector.playSoundToExercise();

				// update state
				SMWDirector.idMainState = 2;
				break;

			case 48:
				this.postAction(new AppAction(49));
				// Layer 5 is the warning shown after an interrupted session.
				this.getLayer(5).show();

				gd.notifyAdsShow();
				gd.notifyAdsRefresh();
				break;

			default:
				break; // nothing
			}
		}
	}

	@Override
	public void elapsedTime(float dt) throws Exception {
		super.elapsedTime(dt);
	}

	@Override
	public void dispose() throws Exception {
		super.dispose();
	}

	@Override
	protected void saveGameState() throws Exception {
		AbstractKVGameState hndState = GameDirector.getInstance()
				.getGameStateHandler();

		// MAIN
		hndState.putInt("idMainState",
				SMWDirector.idMainState);
		hndState.putBoolean("isInterrupted",
				this.isInterrupted());
	}

	@Override
	protected void loadGameState() throws Exception {
		// load GLOBAL-DATA from State
		AbstractKVGameState hndState = GameDirector.getInstance()
				.getGameStateHandler();

		// A missing or invalid stored id leaves idMainState as it is.
		Integer id = hndState.getInt("idMainState");
		if (id != null && SMWDirector.isIdStateValid(id)) {
			SMWDirector.idMainState = id;
		}

		Boolean flag = hndState
				.getBoolean("isInterrupted");
		if (flag != null && flag) {
			AbstractLogger.getInstance().logDebug("smw",
					"Exercising was interrupted! -> show Warning screen");
			// This is posted as an action, so the warning layer is shown by case 48 rather than
			// here.
			GameDirector.getInstance().postAction(
					new AppAction(48));
		} else {
			AbstractLogger.getInstance().logDebug("smw",
					"Exercising was NOT interrupted");
		}
	}

}
