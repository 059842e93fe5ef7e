package com.dradelin.lml.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dradelin.lml.constants.PhysicsConstants;
import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.AndroidAssetsManager;
import com.dradelin.lml.log.AbstractLogger;
import com.dradelin.lml.logic.GameDirector;
import com.dradelin.lml.logic.action.AbstractAction;
import com.dradelin.lml.logic.action.ActionManager;
import com.dradelin.lml.logic.action.AppAction;

/**
 *	Vista para renderizar el juego.
 */
public class		GameView
				extends SurfaceView
				implements SurfaceHolder.Callback, ActionManager
{
	/**	Momentos de tiempo medido, para calcular las diferencias y manejar el
	 *	tiempo. */
	private long	time = 0, time0 = 0;

	/**	Incremento de tiempo entre las llamadas, para controlar el tiempo. */
	private float	dtime = 0.0f;

	/**	Acumulador de actualización, para controlar el tiempo */
	private float	updateAccumTime = 0.0f;

	/**	Cuando el juego está o no visible (renderizando) */
	private boolean	drawEnabled;

	/**	Flag de un mensaje de warning a avisar */
	private boolean	flagOneWarnMsg = false;

	/**
	 * Drawing stays disabled until surfaceCreated finishes, so render does nothing before the
	 * surface exists.
	 */
	public		GameView(Context context)
				throws Exception
	{
		super(context);
		Log.d("lml", "[GameView.GameView] begin");

		drawEnabled = false;

		// Especificamos que el GameView puede tomar el foco
		setFocusable(true);

		// Registramos esta clase como la notificadora de los eventos
		// por ejemplo, cambios de tamaño, alteraciones, etc.
		getHolder().addCallback(this);

		// Registers this view as the one the director works with, before any surface callback can
		// arrive.
		GameDirector.getInstance().setGameView(this);

		Log.d("lml", "[GameView.GameView] end");
	}

	/**
	 *	Envía una acción al GameDirector.
	 */
	private void	postAction(AbstractAction action)
					throws Exception
	{
		GameDirector.getInstance().postAction(action);
	}

	private void	notifyGameViewSurfaceCreated()
					throws Exception
	{
		Log.d("lml", "[GameView.notifyGameViewSurfaceCreated] " +
				"notifying to 'gameLoop'");

		// Crear una acción específica para mandar una notificación o
		// proceso al GameLoop via eventos
		AppAction action = new AppAction(AppAction.IDEVENT_GAMEVIEW_CREATED,
				AbstractAction.IDOBJ_VIEW, AbstractAction.IDOBJ_LOOP, this);

		// enviar esta acción via eventos desde el Handler hasta el GameLoop
		postAction(action);

		Log.d("lml", "[GameView.notifyGameViewSurfaceCreated] action posted");
	}

	private void	exitGame()
					throws Exception
	{
		Log.d("lml", "[GameView.exitGame] exiting");
		GameDirector.getInstance().notifyExitGame();
	}

	/**
	 *	Actualiza el estado de la física del juego y/o aplicación. El tiempo
	 *	transcurrido desde la última actualización hasta el momento ya está
	 *	calculado y se pasa en segundos.
	 *
	 *	@param	gd	- GameLoop (GameDirector)
	 *	@param	dt	- tiempo transcurrido en segundos desde la última actualización
	 */
	private void	updatePhysics(GameDirector gd, float dt)
					throws Exception
	{
		// 40 fotogramas/segundo, como mínimo
		if (dt > PhysicsConstants.MAX_DELTA_TIME)
			dt = PhysicsConstants.MAX_DELTA_TIME;
		// With dt capped at 0.025 s, one frame runs at most 5 fixed steps of 0.005 s. The leftover
		// is always under one step, so 0.0049 + 0.025 still gives only 5. Time beyond the cap
		// after a stall is dropped, not caught up.
		updateAccumTime += dt;

		// Realizar una o más actualizaciones dependiendo del incremento de
		// tiempo entre llamadas y el paso de tiempo elegido estadicamente.
		while (updateAccumTime >= PhysicsConstants.DELTA_TIME)
		{
			// A constant step keeps the physics result independent of the frame rate.
			gd.updatePhysics(PhysicsConstants.DELTA_TIME);

			updateAccumTime -= PhysicsConstants.DELTA_TIME;
		}

		// IMPORTANTE: requerido para llamar al método de interpolación entre
		// estados
		if (updateAccumTime > 0.0f)
		{
			// Representar la interpolación:
			// 'tiempo actual' - 'último tiempo completo del bucle de actualiz.'
			float dt2 = updateAccumTime / PhysicsConstants.DELTA_TIME;

			// dt2 is the fraction of an unfinished step, in the range 0..1. For example, 0.002 s
			// left over gives 0.4.
			gd.interpolateUpdatedState(dt2);
		}
	}

	/**
	 *	Actualización solamente del tiempo transcurrido en base a la diferencia
	 *	de tiempos entre la invocación anterior y la actual.
	 *
	 *	@param	gd	- GameLoop (GameDirector)
	 *	@param	dt	- tiempo en segundos entre la anterior invocación y la actual
	 */
	private void	updateElapsedTime(GameDirector gd, float dt)
					throws Exception
	{
		// Receives the raw dt, without the 0.025 s cap that updatePhysics applies.
		gd.elapsedTime(dt);
	}

	/**	Liberación de recursos del GameDirector y de los assets */
	public void		dispose() {
		Log.d("lml", "[GameView.dispose] begin");

		try
		{
			// The director is released before the assets. Errors are logged and reported but not
			// rethrown.
			GameDirector.getInstance().dispose();
			AndroidAssetsManager.dispose();
		}
		catch (Exception ex) {
			Log.e("lml", ex.getMessage(), ex);
			GameDirector.analyticsSendError("GameView.dispose", ex.getMessage());
		}

		Log.d("lml", "[GameView.dispose] end");
	}

	/**	Called right after the surface is first created */
	@Override
	public void		surfaceCreated(SurfaceHolder holder) {
		Log.d("lml", "[GameView.surfaceCreated] begin");

		try {
			// El tamaño de la vista se toma como tamaño de pantalla de
			// referencia para el juego.
			RenderConstants.SCREEN_WIDTH = getWidth();
			RenderConstants.SCREEN_HEIGHT = getHeight();

			// Corrección forzada a modo landscape, por si el canvas de pantalla
			// se ajusta a modo portrait
			if (RenderConstants.FLAG_ONLY_LANDSCAPE)
			{
				// A portrait-shaped view takes the last landscape size when one is known.
				// Otherwise width and height are swapped, so 720x1280 becomes 1280x720.
				if (RenderConstants.SCREEN_WIDTH < RenderConstants.SCREEN_HEIGHT)
				{
					if (RenderConstants.FLAG_LAST_SCREEN)
					{
						RenderConstants.SCREEN_WIDTH = RenderConstants.LAST_SCREEN_WIDTH;
						RenderConstants.SCREEN_HEIGHT = RenderConstants.LAST_SCREEN_HEIGHT;
					}
					else
					{
						int aux = RenderConstants.SCREEN_WIDTH;
						RenderConstants.SCREEN_WIDTH = RenderConstants.SCREEN_HEIGHT;
						RenderConstants.SCREEN_HEIGHT = aux;
					}
				}
				else
				{
					// Remembers a true landscape size for later portrait-shaped surfaces.
					RenderConstants.LAST_SCREEN_WIDTH = RenderConstants.SCREEN_WIDTH;
					RenderConstants.LAST_SCREEN_HEIGHT = RenderConstants.SCREEN_HEIGHT;
					RenderConstants.FLAG_LAST_SCREEN = true;
				}
			}

			// Almacenar el aspecto de la pantalla y su inverso
			RenderConstants.SCREEN_ASPECT = (float) RenderConstants.SCREEN_WIDTH
					/ (float) RenderConstants.SCREEN_HEIGHT;
			// For 1280x720 the aspect is about 1.78 and the inverse 0.5625. DELTA_TOUCH uses
			// integer division, so 720 / 30 gives 24 px.
			RenderConstants.INV_SCREEN_ASPECT = 1.0f / RenderConstants.SCREEN_ASPECT;

			// Calcular el delta de establecimiento de "touch" según la altura
			// de la pantalla, que será 1/30 parte de esta.
			RenderConstants.DELTA_TOUCH = RenderConstants.SCREEN_HEIGHT / 30;

			Log.d("lml", String.format(
					"[GameView.surfaceCreated] " +
					"surface: %d x %d px [aspect = %.2f ; delta_touch = %d px]",
					RenderConstants.SCREEN_WIDTH,
					RenderConstants.SCREEN_HEIGHT,
					RenderConstants.SCREEN_ASPECT,
					RenderConstants.DELTA_TOUCH));

			// Notificar que se ha creado el canvas para pintar
			Log.d("lml", "[GameView.surfaceCreated] notify listeners");

			// Drawing is enabled only after the notification is posted; if posting throws, drawing
			// stays off.
			notifyGameViewSurfaceCreated();

			drawEnabled = true;

			// valores por defecto para las fixed-steps
			time0 = 0;
			// With time0 back at 0, the first frame after the surface is created measures dt as 0,
			// not the time the surface was gone.
			updateAccumTime = 0.0f;
		}
		catch (Exception ex)
		{
			Log.e("lml", ex.getMessage(), ex);
			GameDirector.analyticsSendError("GameView.surfaceCreated", ex.getMessage());

			// Any failure while setting up the surface stops drawing and asks the director to
			// exit.
			drawEnabled = false;

			try {
				// Parar el juego
				exitGame();
			} catch (Exception internal_ex) {
				Log.e("lml", ex.getMessage(), internal_ex);
			}
		}
		finally {
			Log.d("lml", "[GameView.surfaceCreated] end");
		}
	}

	/* Called immediately after any structural changes (format or size) have
	 * been made to the surface */
	@Override
	public void 	surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height)
	{
	}

	/* Called just before the surface is destroyed */
	@Override
	public void 	surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.d("lml", "[GameView.surfaceDestroyed] begin");

		// render checks this flag, so no frame touches the canvas once the surface is going away.
		drawEnabled = false;

		Log.d("lml", "[GameView.surfaceDestroyed] end");
	}

	/**
	 * The lifecycle forwarders log and report errors but never rethrow them to the caller.
	 */
	public void onStart() {
		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("lml", "[GameView.onStart] begin");
		try {
			GameDirector.getInstance().onStart();
		}
		catch (Exception ex) {
			log.logError("lml", "[GameView.onStart] error", ex);
			GameDirector.analyticsSendError("GameView.onStart", ex.getMessage());
		}
		log.logDebug("lml", "[GameView.onStart] end");
	}

	public void onRestart() {
		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("lml", "[GameView.onRestart] begin");
		try {
			GameDirector.getInstance().onRestart();
		}
		catch (Exception ex) {
			log.logError("lml", "[GameView.onRestart] error", ex);
			GameDirector.analyticsSendError("GameView.onRestart", ex.getMessage());
		}
		log.logDebug("lml", "[GameView.onRestart] end");
	}

	public void onPause() {
		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("lml", "[GameView.onPause] begin");
		try {
			GameDirector.getInstance().onPause();
		}
		catch (Exception ex) {
			log.logError("lml", "[GameView.onPause] error", ex);
			GameDirector.analyticsSendError("GameView.onPause", ex.getMessage());
		}
		log.logDebug("lml", "[GameView.onPause] end");
	}

	public void onResume() {
		AbstractLogger log = AbstractLogger.getInstance();
		log.logDebug("lml", "[GameView.onResume] begin");
		try {
			GameDirector.getInstance().onResume();
		}
		catch (Exception ex) {
			log.logError("lml", "[GameView.onResume] error", ex);
			GameDirector.analyticsSendError("GameView.onResume", ex.getMessage());
		}
		log.logDebug("lml", "[GameView.onResume] end");
	}

	/**
	 * Renderiza un fotograma del juego sobre el canvas indicado.
	 */
	@Override
	public void 	onDraw(Canvas canvas) {
		render(canvas);
	}

	public void		render(Canvas canvasIn)
	{
		if (!drawEnabled)
		{
			if (flagOneWarnMsg)
			{
				flagOneWarnMsg = false;
				Log.d("lml", "[GameView.onDraw] draw not enabled !!!!");
			}
		}
		else if (canvasIn != null)
		{
			// The Renderer singleton must be an AndroidRenderer. Otherwise the cast throws, which
			// lands in the catch below, disables drawing and exits the game.
			try {
				((AndroidRenderer) Renderer.getInstance()).setCanvas(canvasIn);

				GameDirector gd = GameDirector.getInstance();

				// Inicializar tiempos para la primera invocación
				if (time0 == 0) {
					// On the first frame time0 equals now, so dtime is 0.
					time0 = System.currentTimeMillis();
				}

				// Cálculo del incremento de tiempo entre fotogramas
				time = System.currentTimeMillis();
				// Converts milliseconds to seconds: 16 ms gives 0.016 s.
				dtime = (float)(time - time0) * 0.001f;
				time0 = time;

				// Actualizar el tiempo transcurrido
				updateElapsedTime(gd, dtime);

				// Bucle de actualización con tiempos muestreados
				updatePhysics(gd, dtime);

				// Rendering comes after the physics update and interpolation, so it draws the
				// state they produced.
				gd.render();
			}
			catch (Exception ex)
			{
				Log.e("lml", ex.getMessage(), ex);

				// Any error in a frame stops drawing for good and exits the game.
				drawEnabled = false;

				try {
					exitGame();
				} catch (Exception internal_ex) {
					Log.e("lml", ex.getMessage(), internal_ex);
				}
			}
		}
	}

	/**
	 * Manejo de acciones genéricas especificado por la interfaz. En esta clase
	 * no implementada.
	 */
	@Override
	public void 	manageAction(AbstractAction action)
						throws Exception
	{
	}
}
