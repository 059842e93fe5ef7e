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
	 * Only IDMAINSTATE_DOING_EXERCISES (entered when exercising starts) counts as interrupted.
	 * This flag is saved so a reload can show the warning layer.
	 */
	private boolean isInterrupted() {
		boolean result = false;

		switch (SMWDirector.idMainState) {
		case SMWDirector.IDMAINSTATE_DOING_EXERCISES:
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
		this.addLayer(new BeginLayer(SMWDirector.IDLAYER_BEGIN, true));
		this.addLayer(new GetReadyLayer(SMWDirector.IDLAYER_GETREADY, false));
		this.addLayer(new DoExerciseLayer(SMWDirector.IDLAYER_DOEXCERCISE, false));
		this.addLayer(new DoRestLayer(SMWDirector.IDLAYER_DOREST, false));
		this.addLayer(new FinishedLayer(SMWDirector.IDLAYER_FINISHED, false));
		this.addLayer(new WarningLayer(SMWDirector.IDLAYER_WARNING, false));

		// Each start of this screen resets to the start state.
		SMWDirector.idMainState = SMWDirector.IDMAINSTATE_BEFORE_BEGIN;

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
			case SMWDirector.IDEVENT_BTN_BEGIN_PRESSED:
				// update state
				SMWDirector.idMainState = SMWDirector.IDMAINSTATE_GETREADY;
				// Ads are hidden while getting ready.
				this.getLayer(SMWDirector.IDLAYER_GETREADY).show();

				gd.notifyAdsHide();
				break;

			case SMWDirector.IDEVENT_BTN_CLOSE_PRESSED:
				// This returns to start from any running phase. The begin and finished layers are
				// left untouched.
				this.hideIfVisible(SMWDirector.IDLAYER_DOEXCERCISE);
				this.hideIfVisible(SMWDirector.IDLAYER_DOREST);
				this.hideIfVisible(SMWDirector.IDLAYER_GETREADY);
				this.hideIfVisible(SMWDirector.IDLAYER_WARNING);

				// back to START-State
				SMWDirector.idMainState = SMWDirector.IDMAINSTATE_BEFORE_BEGIN;

				gd.notifyAdsShow();
				gd.notifyAdsRefresh();
				break;

			case SMWDirector.IDEVENT_DOEXERCISE_VISIBLE:
				this.postAction(new AppAction(SMWDirector.IDEVENT_DOEXERCISE_START));
				break;

			// The exercise layer is swapped for the rest layer.
			case SMWDirector.IDEVENT_DOEXERCISE_DONE:
				this.getLayer(SMWDirector.IDLAYER_DOEXCERCISE).hide();
				this.getLayer(SMWDirector.IDLAYER_DOREST).show();
				SMWDirector.playSoundToRest();
				break;

			// The exercise layer gives way to the finished layer, in IDMAINSTATE_DONE.
			case SMWDirector.IDEVENT_DOEXERCISE_LAST_DONE:
				this.getLayer(SMWDirector.IDLAYER_DOEXCERCISE).hide();
				this.getLayer(SMWDirector.IDLAYER_FINISHED).show();

				SMWDirector.playSoundDone();

				// update state
				SMWDirector.idMainState = SMWDirector.IDMAINSTATE_DONE;
				break;

			case SMWDirector.IDEVENT_DORESTING_VISIBLE:
				this.postAction(new AppAction(SMWDirector.IDEVENT_DORESTING_START));
				break;

			case SMWDirector.IDEVENT_DORESTING_DONE:
				// The rest layer is swapped back to the exercise layer.
				this.getLayer(SMWDirector.IDLAYER_DOREST).hide();

				this.postAction(new AppAction(SMWDirector.IDEVENT_DOEXERCISE_SELECT_NEXT));

				this.getLayer(SMWDirector.IDLAYER_DOEXCERCISE).show();
				SMWDirector.playSoundToExercise();
				break;

			case SMWDirector.IDEVENT_FINISHED_VISIBLE:
				this.postAction(new AppAction(SMWDirector.IDEVENT_FINISHED_START));
				break;

			case SMWDirector.IDEVENT_FINISHED_DONE:
				this.getLayer(SMWDirector.IDLAYER_FINISHED).hide();

				// back to START-State
				SMWDirector.idMainState = SMWDirector.IDMAINSTATE_BEFORE_BEGIN;
				gd.notifyAdsShow();
				gd.notifyAdsRefresh();
				break;

			case SMWDirector.IDEVENT_BTN_BADGES_PRESSED:
				// The screen ends, with this event id handed on as its result.
				this.notifyScreenDone(Integer.valueOf(SMWDirector.IDEVENT_BTN_BADGES_PRESSED));
				break;

			case SMWDirector.IDEVENT_GETREADY_VISIBLE:
				this.postAction(new AppAction(SMWDirector.IDEVENT_GETREADY_START));
				break;

			// Get-ready is over and exercising starts. This is the only place
			// IDMAINSTATE_DOING_EXERCISES is set.
			case SMWDirector.IDEVENT_GETREADY_DONE:
				this.postAction(new AppAction(SMWDirector.IDEVENT_DOEXERCISE_SELECT_FIRST));
				this.getLayer(SMWDirector.IDLAYER_DOEXCERCISE).show();
				this.getLayer(SMWDirector.IDLAYER_GETREADY).hide();
				SMWDirector.playSoundToExercise();

				// update state
				SMWDirector.idMainState = SMWDirector.IDMAINSTATE_DOING_EXERCISES;
				break;

			case SMWDirector.IDEVENT_SHOW_WARNING:
				this.postAction(new AppAction(SMWDirector.IDEVENT_STOP_TIME));
				// The warning layer is shown after an interrupted session.
				this.getLayer(SMWDirector.IDLAYER_WARNING).show();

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
		hndState.putInt(SMWDirector.KEY_I_MAINSCREEN_MAIN_STATE,
				SMWDirector.idMainState);
		hndState.putBoolean(SMWDirector.KEY_B_MAINSCREEN_INTERRUPTED,
				this.isInterrupted());
	}

	@Override
	protected void loadGameState() throws Exception {
		// load GLOBAL-DATA from State
		AbstractKVGameState hndState = GameDirector.getInstance()
				.getGameStateHandler();

		// A missing or invalid stored id leaves idMainState as it is.
		Integer id = hndState.getInt(SMWDirector.KEY_I_MAINSCREEN_MAIN_STATE);
		if (id != null && SMWDirector.isIdStateValid(id)) {
			SMWDirector.idMainState = id;
		}

		Boolean flag = hndState
				.getBoolean(SMWDirector.KEY_B_MAINSCREEN_INTERRUPTED);
		if (flag != null && flag) {
			AbstractLogger.getInstance().logDebug("smw",
					"Exercising was interrupted! -> show Warning screen");
			// This is posted as an action, so the warning layer is shown by IDEVENT_SHOW_WARNING
			// rather than here.
			GameDirector.getInstance().postAction(
					new AppAction(SMWDirector.IDEVENT_SHOW_WARNING));
		} else {
			AbstractLogger.getInstance().logDebug("smw",
					"Exercising was NOT interrupted");
		}
	}

}
